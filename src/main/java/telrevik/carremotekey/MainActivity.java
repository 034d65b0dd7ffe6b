/*
 * Wires each of the three buttons in activity_main to start its own screen. Back starts
 * BackActivity instead of leaving.
 */
package telrevik.carremotekey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import telrevik.carremotekey.Activity.BackActivity;
import telrevik.carremotekey.Activity.Settings;
import telrevik.carremotekey.Activity.SplashActivity;
import telrevik.carremotekey.Activity.WebActivity;

/**
 * Main screen: opens the key chooser, the key screen and the privacy page. Back opens the
 * more-apps/exit screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before openOnClick runs, because findViewById searches the
        // content view; an id missing from the layout would return null there.
        setContentView(R.layout.activity_main);
        openOnClick(R.id.btn_keys, Settings.class);
        openOnClick(R.id.btn_key, SplashActivity.class);
        openOnClick(R.id.btn_privacy, WebActivity.class);
    }

    /**
     * The screen class is final so the anonymous listener can capture it, and each click starts a
     * fresh Intent for it.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity does not finish and stays beneath
        // BackActivity.
        startActivity(new Intent(MainActivity.this, BackActivity.class));
    }
}
