/*
 * Runnable example that drives the library in place of the SDK core and prints each step through
 * say(). It builds an AdMob adapter from a JSON config and shows an interstitial, draining the
 * main looper after the load and again after the show so callbacks run. It then starts an
 * AdServer, requests a native placement through WaterfallAdManager and waits on a latch for the
 * answer. After polling the response, it runs the wrapper init for an AdClientNativeAd and prints
 * every asset, and the server is stopped in a finally block.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.ClientNativeAdListener;
import com.adclient.android.sdk.nativeads.RefreshType;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.util.Util;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.adclient.android.sdk.view.AdClientInterstitial;
import com.adclient.server.AdServer;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's example, playing the SDK core's part: an adapter built through AdNetwork from a
 * network JSON shows an interstitial, then one native waterfall runs against the ad server
 * stand-in. Run: mvn -B test -Dtest=LibraryExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    /**
     * The "[example]" prefix sets these lines apart from other output in the test log.
     */
    private static void say(String step, Object what) {
        System.out.println("[example] " + step + ": " + what);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // With personalized consent the consent gate allows targeting for the requests that
        // follow.
        ConsentInformationManager.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);

        NetworkSupport support = AdNetwork.AD_MOB.getSupport(
                new JSONObject("{\"APPLICATION_ID\":\"test-app\",\"PUBLISHER_ID\":\"test-interstitial\"}"));
        say("AdNetwork.AD_MOB.getSupport", support.getClass().getSimpleName());

        AdClientInterstitial view = new AdClientInterstitial(activity);
        view.addClientAdListener(new ClientAdListener() {
            public void onReceivedAd(AbstractAdClientView v) { say("interstitial", "received"); }
            public void onFailedToReceiveAd(AbstractAdClientView v) { say("interstitial", "failed"); }
            public void onClickedAd(AbstractAdClientView v) { say("interstitial", "clicked"); }
            public void onLoadingAd(AbstractAdClientView v, String message) { say("interstitial", message); }
            public void onClosedAd(AbstractAdClientView v) { say("interstitial", "closed"); }
        });
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        // Prints the superclass's simple name, which still names a type when the returned object
        // is an anonymous subclass whose own simple name is empty.
        say("getProvidedInterstitial", interstitial.getClass().getSuperclass().getSimpleName());
        // Runs the load callbacks before showAd; the later idle runs the show and close callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.showAd();
        shadowOf(Looper.getMainLooper()).idle();

        AdServer server = AdServer.start();
        try {
            final CountDownLatch answered = new CountDownLatch(1);
            // The callback only counts down the latch; the response is fetched afterwards with
            // pollResponse.
            WaterfallAdManager manager = new WaterfallAdManager(context -> answered.countDown());
            manager.startRequest(activity, Util.getBaseUrl(server.getDomain(), Util.ADS_API, false) + "?placement=native-admob", true);
            // Waits at most ten seconds for the answer before polling the manager.
            answered.await(10, TimeUnit.SECONDS);
            say("ad server request", server.getRequests());
            WaterfallAdManager.WaterfallResponse response = manager.pollResponse();
            say("pollResponse", "success " + response.isSuccess + ", network " + response.ad.getNetworkName()
                    + ", placement " + response.ad.getPlacementId() + ", banner " + response.ad.getBannerId());

            AdClientNativeAd ad = new AdClientNativeAd(activity);
            ad.setClientNativeAdListener(new ClientNativeAdListener() {
                public void onFailedToReceiveAd(AdClientNativeAd a, String message, boolean cold) { say("native ad", "failed: " + message); }
                public void onLoadingAd(AdClientNativeAd a, boolean success, String message, boolean cold) { say("native ad", "loaded " + success); }
                public void onRefreshedAd(AdClientNativeAd a, RefreshType type, String message, boolean cold) { }
                public void onClickedAd(AdClientNativeAd a, boolean cold) { }
                public void onImpressionAd(AdClientNativeAd a, boolean cold) { }
            });
            manager.startWrapperInit(activity, ad, response.ad);
            // Polls every 10 ms until wrapper init reports it is done, then drains the looper so
            // callbacks posted to the main thread reach the native listener.
            while (manager.isWrapperInitRunning()) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Image asset types are recognised by the IMAGE suffix of their enum name and printed
            // as URLs; all other types are printed as text.
            for (AssetType type : AssetType.values()) {
                say("asset " + type, type.name().endsWith("IMAGE") ? ad.getImageAsset(type).getUrl() : ad.getTextAsset(type));
            }
            say("asset video", ad.getVideoAsset().getUrl());
            say("asset click URL", ad.getClickUrl());
            manager.setNextAd(response.ad);
            manager.reset();
        } finally {
            // Stops the server even when a step above throws.
            server.stop();
        }
    }
}
