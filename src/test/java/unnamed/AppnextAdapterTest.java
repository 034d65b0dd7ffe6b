/*
 * Tests the Appnext adapter that AdNetwork.APPNEXT builds from a JSON config with a placement id
 * and an interstitial type. Each test asks the adapter for a format and drains the main looper
 * with idle(). It then checks the listener events collected in heard, the "consent" param set on
 * Appnext, or the categories on the RewardedVideo the adapter holds. The consent rule checked is
 * personalized consent, or unknown consent outside the EEA, gives "true"; the other cases give
 * "false".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.base.Appnext;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AppnextAdapterTest extends AdapterTestBase {
    /**
     * A new adapter is built on every call, so after each consent() change the consent test makes
     * a fresh getProvided call to have the new status applied.
     */
    private NetworkSupport support(String placementId, String type) throws Exception {
        return AdNetwork.APPNEXT.getSupport(new JSONObject().put("PLACEMENT_ID", placementId).put("APPNEXT_INTERSTITIAL_TYPE", type));
    }

    @Test
    public void servesInterstitialVideoRewardedAndNativeButNoBanner() throws Exception {
        NetworkSupport support = support("placement", "interstitial");
        // The banner request must throw UnsupportedOperationException; reaching the next line
        // means a banner was returned, and the test fails.
        try {
            support.getProvidedView(activity, AdType.BANNER_320X50, view, false);
            throw new AssertionError("a banner was served");
        } catch (UnsupportedOperationException expected) {
        }
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        // idle() between requesting and showing lets the load callbacks run first, so each show
        // comes after that format's "received".
        idle();
        interstitial.showAd();
        idle();
        ProvidedInterstitial video = support("placement", "Video").getProvidedInterstitial(activity, view);
        idle();
        video.showAd();
        idle();
        ProvidedRewarded rewarded = support.getProvidedRewarded(activity, view);
        idle();
        rewarded.showAd();
        idle();
        // Each of the three requests adds one received/closed pair, in request order:
        // interstitial, video interstitial, rewarded.
        assertEquals(Arrays.asList("received", "closed", "received", "closed", "received", "closed"), heard);

        AdClientNativeAd nativeAd = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, nativeAd).loadAd();
        idle();
        assertEquals("Test ad", nativeAd.getTextAsset(AssetType.TITLE_TEXT));
        assertEquals("http://localhost/icon.png", nativeAd.getImageAsset(AssetType.ICON_IMAGE).getUrl());
    }

    @Test
    public void consentParamIsTrueForPersonalizedOrUnknownOutsideTheEea() throws Exception {
        consent(ConsentStatus.UNKNOWN, LocationStatus.NOT_IN_EEA);
        support("placement", "video").getProvidedInterstitial(activity, view);
        assertEquals("true", Appnext.getParam("consent"));
        consent(ConsentStatus.UNKNOWN, LocationStatus.IN_EEA);
        support("placement", "video").getProvidedRewarded(activity, view);
        assertEquals("false", Appnext.getParam("consent"));
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        support("placement", "interstitial").getProvidedInterstitial(activity, view);
        assertEquals("true", Appnext.getParam("consent"));
        consent(ConsentStatus.NON_PERSONALIZED, LocationStatus.NOT_IN_EEA);
        support("placement", "interstitial").getProvidedInterstitial(activity, view);
        assertEquals("false", Appnext.getParam("consent"));
    }

    @Test
    public void rewardedVideoCarriesTheTargetingCategoriesOnlyWithConsent() throws Exception {
        view.getParamParser().getTargetingParams().setCategories(Arrays.asList("games"));
        consent(ConsentStatus.NON_PERSONALIZED, LocationStatus.NOT_IN_EEA);
        ProvidedRewarded rewarded = support("placement", "video").getProvidedRewarded(activity, view);
        // The RewardedVideo is read through val$rewardedVideo, the field that holds the captured
        // local inside the anonymous ProvidedRewarded. With non-personalized consent no categories
        // are set, so the getter returns null.
        assertNull(ReflectionHelpers.<RewardedVideo>getField(rewarded, "val$rewardedVideo").getCategories());
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        rewarded = support("placement", "video").getProvidedRewarded(activity, view);
        // With personalized consent, the one-element category list ["games"] comes back as the
        // string "games".
        assertEquals("games", ReflectionHelpers.<RewardedVideo>getField(rewarded, "val$rewardedVideo").getCategories());
    }

    @Test
    public void showingARewardedVideoBeforeItsLoadOrLoadingWithAnEmptyPlacementFails() throws Exception {
        // showAd is called with no idle() before it, so the load has not finished and "failed" is
        // already in heard with no looper work.
        support("placement", "video").getProvidedRewarded(activity, view).showAd();
        assertEquals(Arrays.asList("failed"), heard);
        // Runs the first request's queued callbacks before heard is cleared, so they are not
        // counted in the second assertion.
        idle();
        heard.clear();
        // An empty placement id makes the load report one failure once the looper is drained.
        support("", "video").getProvidedInterstitial(activity, view);
        idle();
        assertEquals(Arrays.asList("failed"), heard);
    }
}
