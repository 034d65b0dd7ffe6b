/*
 * Exercises the Mobvista adapter, built from AdNetwork.MOBVISTA with application id, unit, API key
 * and an INTERSTITIAL_TYPE chosen per call. The SDK is a process-wide object from
 * MobVistaSDKFactory whose start completes on the main looper, so @Before makes one request and
 * idles before any test runs. Tests then check the heard callback list, the consent value passed
 * to the SDK on later requests, that banners throw, and how an APP_WALL request waits for SDK
 * completion over looper time before reporting failure.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AdClientInterstitial;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class MobvistaAdapterTest extends AdapterTestBase {
    private NetworkSupport support(String interstitialType) throws Exception {
        return AdNetwork.MOBVISTA.getSupport(new JSONObject().put("APPLICATION_ID", "app").put("AD_UNIT_ID", "unit")
                .put("API_KEY", "key").put("INTERSTITIAL_TYPE", interstitialType));
    }

    /** The first request of the process starts the SDK, which completes on the main looper. */
    @Before
    public void startSdk() throws Exception {
        // Uses its own AdClientInterstitial rather than the base view, and none of the expected
        // lists below contain events from this startup request.
        support("INTERSTITIAL").getProvidedInterstitial(activity, new AdClientInterstitial(activity));
        idle();
    }

    @Test
    public void everyFormatLoadsAndShows() throws Exception {
        // UNKNOWN_TYPE is not a recognised type, yet it still loads and closes like the two known
        // types.
        for (String type : Arrays.asList("INTERSTITIAL", "VIDEO_INTERSTITIAL", "UNKNOWN_TYPE")) {
            ProvidedInterstitial interstitial = support(type).getProvidedInterstitial(activity, view);
            idle();
            interstitial.showAd();
            idle();
        }
        ProvidedRewarded rewarded = support("INTERSTITIAL").getProvidedRewarded(activity, view);
        idle();
        rewarded.showAd();
        idle();
        // Three interstitial types plus one rewarded ad, each giving received then closed, make
        // eight entries.
        assertEquals(Arrays.asList("received", "closed", "received", "closed", "received", "closed",
                "received", "closed"), heard);

        AdClientNativeAd ad = new AdClientNativeAd(activity);
        support("INTERSTITIAL").getProvidedNativeAd(activity, ad).loadAd();
        idle();
        assertEquals("Test ad", ad.getTextAsset(AssetType.TITLE_TEXT));
        assertEquals("http://localhost/mobvista/image.png", ad.getImageAsset(AssetType.MAIN_IMAGE).getUrl());
    }

    @Test
    public void everyRequestAfterTheFirstPassesTheCurrentConsent() throws Exception {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        support("INTERSTITIAL").getProvidedInterstitial(activity, view);
        // Asserted without idle(), so after startup the consent value is set during the request
        // itself: 1 for PERSONALIZED, 0 for NON_PERSONALIZED.
        assertEquals(Integer.valueOf(1), sdk.getUserPrivateInfoType("authority_all_info"));
        consent(ConsentStatus.NON_PERSONALIZED, LocationStatus.NOT_IN_EEA);
        support("INTERSTITIAL").getProvidedRewarded(activity, view);
        assertEquals(Integer.valueOf(0), sdk.getUserPrivateInfoType("authority_all_info"));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void bannersAreNotServed() throws Exception {
        support("INTERSTITIAL").getProvidedView(activity, AdType.BANNER_320X50, view, true);
    }

    @Test
    public void rewardedShownBeforeLoadReportsFailure() throws Exception {
        support("INTERSTITIAL").getProvidedRewarded(activity, view).showAd();
        // The failure arrives synchronously, with no idle() needed.
        assertEquals(Arrays.asList("failed"), heard);
    }

    @Test
    public void appWallChecksAgainUntilTheSdkCompletesThenGivesUp() throws Exception {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        ProvidedInterstitial wall = support("APP_WALL").getProvidedInterstitial(activity, view);
        assertNotNull(wall);
        // The SDK falls back to loading: the first check finds it incomplete and waits.
        sdk.init(sdk.getMVConfigurationMap("", ""), activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(heard.isEmpty());
        // Once init is given the real ids, a check within the next second finds the SDK complete,
        // so the wall loads and can be shown.
        sdk.init(sdk.getMVConfigurationMap("app", "key"), activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wall.showAd();
        assertEquals(Arrays.asList("received", "closed"), heard);

        support("APP_WALL").getProvidedInterstitial(activity, view);
        sdk.init(sdk.getMVConfigurationMap("", ""), activity);
        // Ten seconds of an incomplete SDK use up the checks, and a single failed is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("received", "closed", "failed"), heard);
        // Restores a completed SDK so that the shared instance is not left incomplete for later
        // tests.
        sdk.init(sdk.getMVConfigurationMap("app", "key"), activity);
        idle();
    }
}
