/*
 * Tests the Chartboost adapter built from an application id and a fixed app signature. They check
 * that it serves interstitial and rewarded formats but no banner, and that received/closed events
 * arrive in request order. They also check that Chartboost.isDataCollectionRestricted follows the
 * consent gate: data collection is unrestricted only for personalized consent, or unknown consent
 * outside the EEA. A show before caching and a request with an empty app id must both fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adclient.android.sdk.type.AdType;
import com.chartboost.sdk.Chartboost;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class ChartboostAdapterTest extends AdapterTestBase {
    private NetworkSupport support(String appId) throws Exception {
        return AdNetwork.CHARTBOOST.getSupport(new JSONObject().put("APPLICATION_ID", appId).put("APP_SIGNATURE", "signature"));
    }

    @Test
    public void servesInterstitialAndRewardedButNoBanner() throws Exception {
        NetworkSupport support = support("app");
        // A banner request must throw UnsupportedOperationException; returning normally reaches
        // the AssertionError.
        try {
            support.getProvidedView(activity, AdType.BANNER_320X50, view, false);
            throw new AssertionError("a banner was served");
        } catch (UnsupportedOperationException expected) {
        }
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        ProvidedRewarded rewarded = support.getProvidedRewarded(activity, view);
        idle();
        rewarded.showAd();
        idle();
        // One received/closed pair per format, with the interstitial first and the rewarded
        // second.
        assertEquals(Arrays.asList("received", "closed", "received", "closed"), heard);
    }

    @Test
    public void dataCollectionIsRestrictedUnlessTheUserAllowedIt() throws Exception {
        // Each case sets consent and then makes a new request, and the assertion reads the static
        // Chartboost flag left by that request.
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        support("app").getProvidedInterstitial(activity, view);
        assertFalse(Chartboost.isDataCollectionRestricted());
        consent(ConsentStatus.UNKNOWN, LocationStatus.IN_EEA);
        support("app").getProvidedRewarded(activity, view);
        assertTrue(Chartboost.isDataCollectionRestricted());
        consent(ConsentStatus.UNKNOWN, LocationStatus.NOT_IN_EEA);
        support("app").getProvidedInterstitial(activity, view);
        assertFalse(Chartboost.isDataCollectionRestricted());
        consent(ConsentStatus.NON_PERSONALIZED, LocationStatus.NOT_IN_EEA);
        support("app").getProvidedInterstitial(activity, view);
        assertTrue(Chartboost.isDataCollectionRestricted());
    }

    @Test
    public void showingARewardedVideoBeforeItIsCachedOrCachingWithoutAnAppIdFails() throws Exception {
        // showAd runs with no idle() first, so the rewarded video is not cached yet and the
        // failure is recorded at once.
        support("app").getProvidedRewarded(activity, view).showAd();
        assertEquals(Arrays.asList("failed"), heard);
        // Lets the first request's pending callbacks run before heard is cleared.
        idle();
        heard.clear();
        // An empty app id makes the interstitial request report one failure after the looper
        // drains.
        support("").getProvidedInterstitial(activity, view);
        idle();
        assertEquals(Arrays.asList("failed"), heard);
    }
}
