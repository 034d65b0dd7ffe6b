/*
 * Exercises the adapter that AdNetwork.TAPJOY builds. It checks that interstitial and rewarded ads
 * load, show and close, and that a banner request throws UnsupportedOperationException. It checks
 * how consent status and EEA location turn into the SDK's consent string and GDPR flag. It also
 * checks that an empty placement name reports a single failure.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adclient.android.sdk.type.AdType;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.tapjoy.Tapjoy;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class TapjoyAdapterTest extends AdapterTestBase {
    private NetworkSupport support(String placementName) throws Exception {
        return AdNetwork.TAPJOY.getSupport(new JSONObject().put("SDK_KEY", "key").put("PLACEMENT_NAME", placementName));
    }

    @Test
    public void servesInterstitialAndRewardedButNoBanner() throws Exception {
        NetworkSupport support = support("video");
        // A banner request must throw; the AssertionError is reached only if getProvidedView
        // returns normally.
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
        // A full minute of simulated time passes here instead of the shared idle, so any pending
        // load timeout would already have fired before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // No timeout failure follows a load that arrived in time.
        assertEquals(Arrays.asList("received", "closed", "received", "closed"), heard);
    }

    @Test
    public void consentIsGivenOnlyForPersonalizedAndGdprOnlyInTheEea() throws Exception {
        ConsentInformationManager consent = ConsentInformationManager.getInstance(activity);
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        consent.setLocationStatus(LocationStatus.IN_EEA);
        support("video").getProvidedInterstitial(activity, view);
        // Personalized consent inside the EEA gives the consent string "1" and marks the user as
        // subject to GDPR.
        assertEquals("1", Tapjoy.getUserConsent());
        assertTrue(Tapjoy.isSubjectToGDPR());

        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        consent.setLocationStatus(LocationStatus.UNKNOWN);
        support("video").getProvidedInterstitial(activity, view);
        // With an UNKNOWN status the string is "0". An UNKNOWN location is not treated as the EEA,
        // so GDPR does not apply.
        assertEquals("0", Tapjoy.getUserConsent());
        assertEquals(false, Tapjoy.isSubjectToGDPR());
    }

    @Test
    public void emptyPlacementNameFails() throws Exception {
        support("").getProvidedInterstitial(activity, view);
        // The minute of idling lets a timeout run; exactly one "failed" entry means the empty
        // placement fails once and nothing reports it a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(Arrays.asList("failed"), heard);
    }
}
