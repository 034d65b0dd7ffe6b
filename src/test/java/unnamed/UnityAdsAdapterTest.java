/*
 * Exercises the adapter that AdNetwork.UNITY_ADS builds. It checks that interstitial and rewarded
 * ads load, show and close, and that banners throw. It checks that the value written to the SDK's
 * "gdpr.consent" metadata follows consent status and EEA location. It also checks that showing
 * without a placement id reports failure. Every idle here advances a full minute, so a late
 * timeout would show up in heard.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adclient.android.sdk.type.AdType;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.unity3d.ads.metadata.MetaData;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class UnityAdsAdapterTest extends AdapterTestBase {
    /** Unlike the shared idle(), lets a minute pass, so a load timeout would fire. */
    protected static void idle() {
        // Being static with the same signature, this hides the base class's idle() for every call
        // in this class, including the calls in the tests below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    @Test
    public void servesInterstitialAndRewardedButNoBanner() throws Exception {
        NetworkSupport support = AdNetwork.UNITY_ADS.getSupport(
                new JSONObject().put("GAME_ID", "game").put("PLACEMENT_ID_UNITY_ADS", "video"));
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
        // No timeout failure follows a load that arrived in time.
        assertEquals(Arrays.asList("received", "closed", "received", "closed"), heard);
    }

    @Test
    public void consentIsGivenForPersonalizedOrUnknownOutsideTheEea() throws Exception {
        // Only GAME_ID is set, with no placement id, which is enough for consent to be written
        // when an interstitial is requested.
        NetworkSupport support = AdNetwork.UNITY_ADS.getSupport(new JSONObject().put("GAME_ID", "game"));
        ConsentInformationManager consent = ConsentInformationManager.getInstance(activity);
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        consent.setLocationStatus(LocationStatus.NOT_IN_EEA);
        support.getProvidedInterstitial(activity, view);
        // An UNKNOWN status outside the EEA is written as consent given (true).
        assertEquals(true, MetaData.get("gdpr.consent"));

        consent.setLocationStatus(LocationStatus.IN_EEA);
        support.getProvidedInterstitial(activity, view);
        // The same UNKNOWN status inside the EEA is written as false.
        assertEquals(false, MetaData.get("gdpr.consent"));
    }

    @Test
    public void showWithoutPlacementFails() throws Exception {
        NetworkSupport support = AdNetwork.UNITY_ADS.getSupport(new JSONObject().put("GAME_ID", "game"));
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        // Whatever the load without a placement reported is discarded here, so the assertion sees
        // only the outcome of showAd.
        heard.clear();
        interstitial.showAd();
        idle();
        assertEquals(Arrays.asList("failed"), heard);
    }
}
