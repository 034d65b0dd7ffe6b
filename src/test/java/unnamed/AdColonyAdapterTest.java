/*
 * Tests the adapter that AdNetwork.ADCOLONY builds from APPLICATION_ID and PLACEMENT_ID. Banners
 * are refused, and the consent state from ConsentInformationManager is copied into AdColony's
 * user-consent flag when an interstitial is requested. Load and show results reach heard through
 * the recording view from AdapterTestBase.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adcolony.sdk.AdColony;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AdClientInterstitial;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class AdColonyAdapterTest extends AdapterTestBase {
    private NetworkSupport support(String zoneId) throws Exception {
        return AdNetwork.ADCOLONY.getSupport(new JSONObject().put("APPLICATION_ID", "app").put("PLACEMENT_ID", zoneId));
    }

    @Test
    public void servesInterstitialWithConsentButNoBanner() throws Exception {
        try {
            // A banner request must throw UnsupportedOperationException; reaching the next line
            // means a banner came back.
            support("zone").getProvidedView(activity, AdType.BANNER_320X50, view, false);
            throw new AssertionError("a banner was served");
        } catch (UnsupportedOperationException expected) {
        }
        ConsentInformationManager consent = ConsentInformationManager.getInstance(activity);
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        consent.setLocationStatus(LocationStatus.IN_EEA);
        // With UNKNOWN consent inside the EEA the flag must be false, and this interstitial uses
        // its own view, so its callbacks never reach heard.
        support("zone").getProvidedInterstitial(activity, new AdClientInterstitial(activity));
        assertFalse(AdColony.getUserConsent());
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        // PERSONALIZED consent turns the flag on, and this interstitial uses the recording view,
        // giving received and then closed.
        ProvidedInterstitial interstitial = support("zone").getProvidedInterstitial(activity, view);
        assertTrue(AdColony.getUserConsent());
        idle();
        interstitial.showAd();
        idle();
        assertEquals(Arrays.asList("received", "closed"), heard);
    }

    @Test
    public void emptyZoneFailsLoadAndShow() throws Exception {
        // An empty zone id makes both the load and the show fail, so heard holds two failed
        // entries and no received.
        ProvidedInterstitial interstitial = support("").getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        assertEquals(Arrays.asList("failed", "failed"), heard);
    }

    @Test
    public void smaatoGivesANetworkSupport() throws Exception {
        // SMAATO must build a support even from an empty parameter object, with no required keys.
        assertNotNull(AdNetwork.SMAATO.getSupport(new JSONObject()));
    }
}
