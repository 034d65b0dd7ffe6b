/*
 * Checks WebActivity's page handling through the WebViewClient it installs. The policy address
 * from AppConfig loads at start, a load error's description appears as a toast, and back finishes
 * the screen. Links are split by scheme between the WebView and outside activities. Field
 * initializers build a fresh activity, view and client for each test.
 */
package telrevik.carremotekey.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import telrevik.carremotekey.R;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private final WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
    private final WebView webView = (WebView) activity.findViewById(R.id.wvPrivacyPolicy);
    /**
     * The client is taken from the shadow so its callbacks can be called directly, as the WebView
     * would call them during a load.
     */
    private final WebViewClient client = shadowOf(webView).getWebViewClient();

    @Test
    public void loadsThePolicyToastsALoadErrorAndBackCloses() {
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(webView).getLastLoadedUrl());
        // Reports a host lookup failure the way the WebView would, and the toast must show the
        // description string unchanged.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", AppConfig.privacyPolicyUrl);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webLinksLoadInThePageOtherSchemesGoToActionView() {
        // false lets the WebView load http and https itself, so no intent may be started for them.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://privacy.example/terms"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://privacy.example/terms"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // true means the activity took the link itself, starting ACTION_VIEW with the same Uri.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:privacy@example.com"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("mailto:privacy@example.com"), intent.getData());
    }
}
