/*
 * Runs a native ad through AdResponseParser and WaterfallAdManager using a parsed response that
 * names one network, then checks the listener callbacks and the assets on the AdClientNativeAd.
 * setUp(String) builds the config and attaches a listener that records failure messages and load
 * results in heard. It then starts wrapper init, waits for it on the test thread, and drains the
 * main looper so that queued callbacks are delivered. The tests cover a successful load and three
 * failure paths: an unknown network name, a name that cannot be set up, and denied INTERNET
 * permission.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.ClientNativeAdListener;
import com.adclient.android.sdk.nativeads.RefreshType;
import com.adclient.android.sdk.nativeads.asset.AssetType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdWorkerTest {
    /**
     * Shared across setUp calls, so one test can collect several runs in order.
     */
    private final List<String> heard = new ArrayList<>();
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // INTERNET must be granted first; the last failure case denies it to reach the permission
        // path.
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET);
    }

    private AdClientNativeAd setUp(String network) throws Exception {
        // org.json accepts the unquoted keys and single quotes. The rating, click URL and video
        // come from this response, while the title and icon asserted below are not in it.
        NativeAdConfig config = new AdResponseParser(new JSONObject("{rating:'4.5', clickUrl:'http://localhost/click',"
                + " videos:[{url:'http://localhost/v.mp4'}], appNetwork:{name:'" + network + "', parameters:{PUBLISHER_ID:'unit'}}}"))
                .buildAd();
        AdClientNativeAd ad = new AdClientNativeAd(context);
        ad.setClientNativeAdListener(new ClientNativeAdListener() {
            public void onFailedToReceiveAd(AdClientNativeAd ad, String errorMessage, boolean isColdStart) {
                heard.add(errorMessage);
            }

            public void onLoadingAd(AdClientNativeAd ad, boolean success, String message, boolean isColdStart) {
                heard.add("loaded " + success);
            }

            public void onRefreshedAd(AdClientNativeAd ad, RefreshType refreshType, String errorMessage, boolean isColdStart) {
            }

            public void onClickedAd(AdClientNativeAd ad, boolean isColdStart) {
            }

            public void onImpressionAd(AdClientNativeAd ad, boolean isColdStart) {
            }
        });
        WaterfallAdManager manager = new WaterfallAdManager(null);
        manager.startWrapperInit(context, ad, config);
        // Wrapper init finishes off the test thread, so it is polled every 10 ms before the main
        // looper is drained.
        while (manager.isWrapperInitRunning()) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    @Test
    public void theNamedNetworkLoadsAndTheAssetsLandOnTheAd() throws Exception {
        AdClientNativeAd ad = setUp("AD_MOB");

        assertEquals("[loaded true]", heard.toString());
        assertEquals("Test ad", ad.getTextAsset(AssetType.TITLE_TEXT));
        assertEquals("4.5", ad.getTextAsset(AssetType.RATING));
        assertFalse(ad.getImageAsset(AssetType.ICON_IMAGE).getUrl().isEmpty());
        assertEquals("http://localhost/v.mp4", ad.getVideoAsset().getUrl());
        assertEquals("http://localhost/click", ad.getClickUrl());
    }

    @Test
    public void unknownAndUnsupportedNetworksAndAMissingPermissionReportFailure() throws Exception {
        setUp("NO_SUCH_NETWORK");
        setUp("MOB_FOX_2");
        shadowOf(context).denyPermissions(Manifest.permission.INTERNET);
        setUp("AD_MOB");

        // The unknown and the unsupported names give the same message, trailing space included,
        // while the permission check gives its own.
        assertEquals("[Cannot setup ad network , Cannot setup ad network , INTERNET permission disabled]", heard.toString());
    }
}
