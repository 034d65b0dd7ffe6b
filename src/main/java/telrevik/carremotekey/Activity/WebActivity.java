/*
 * Shows the privacy policy from AppConfig.privacyPolicyUrl in a WebView with JavaScript enabled.
 * Web links stay inside the view, other schemes go to any app that handles them, load errors show
 * a toast with the description, and back closes the screen.
 */
package telrevik.carremotekey.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import telrevik.carremotekey.R;

import unnamed.AppConfig;

public class WebActivity extends AppCompatActivity  {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Otherwise allow the OS to handle it
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this scheme, so the link is not followed.
                    }
                    // true stops the WebView from loading the scheme itself, whether or not an app
                    // opened it.
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();

            }

        });
        webView.loadUrl(AppConfig.privacyPolicyUrl);

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once instead of stepping back through pages opened in the
        // WebView.
        finish();
    }
}
