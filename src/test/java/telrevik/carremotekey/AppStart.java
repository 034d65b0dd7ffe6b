/*
 * Prints a text dump of the visible views rather than asserting anything, so its output is meant
 * to be read. A local MoreAppsServer is started and its address is written into the static
 * AppConfig.moreAppsBaseUrl before any activity is built. The back press then leads to the
 * more-apps grid, which is printed once it has filled.
 */
package telrevik.carremotekey;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moreapps.MoreAppsServer;
import telrevik.carremotekey.Activity.BackActivity;
import unnamed.AppConfig;

/**
 * Starts the app under Robolectric: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Prints the main screen, then presses back and prints the more-apps screen, served by the more-apps stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MoreAppsServer server = new MoreAppsServer();
        // A static field, assigned before MainActivity is built so every screen sees the local
        // address.
        AppConfig.moreAppsBaseUrl = server.getBaseUrl();
        System.out.println("More-apps stand-in at " + server.getBaseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== Main screen");
        print(main.getWindow().getDecorView());

        main.onBackPressed();
        // Robolectric records started intents instead of starting them, so the intent from back is
        // replayed to build BackActivity.
        BackActivity back = Robolectric.buildActivity(BackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) back.findViewById(R.id.grid_More_Apps);
        // The grid waits on a response from another thread, so the loop sleeps in real time and
        // drains the main looper for up to 50 rounds of 100 ms, about 5 s; if the grid never
        // fills, the loop just ends and an empty grid prints.
        for (int i = 0; i < 50 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        // Another half second and idle give late callbacks a chance to reach the grid before it is
        // printed.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        System.out.println("== More apps (back on the main screen)");
        print(grid);
        server.stop();
    }

    private static void print(View view) {
        // A hidden view ends the recursion, so nothing inside a GONE or INVISIBLE container
        // prints.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextView subclasses such as Button are matched here too, and a view that is neither
        // text, image nor group prints nothing.
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println("  ImageView: " + (((ImageView) view).getDrawable() == null ? "(no image)" : "image"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
