/*
 * Tests the Ogury adapter from AdNetwork.OGURY, configured with an API_KEY, through the
 * AdapterTestBase helpers. It checks that an interstitial loads and closes, and that banners throw
 * UnsupportedOperationException. It also checks that showing before load or using an empty key
 * reports failure, and that Presage's user consent follows the consent status and EEA location at
 * request time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adclient.android.sdk.type.AdType;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

import io.presage.Presage;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class PresageAdapterTest extends AdapterTestBase {
    private NetworkSupport support(String apiKey) throws Exception {
        return AdNetwork.OGURY.getSupport(new JSONObject().put("API_KEY", apiKey));
    }

    @Test
    public void oguryInterstitialLoadsAndShows() throws Exception {
        ProvidedInterstitial interstitial = support("key").getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        // The load gives received, and the show, once idled, gives closed.
        assertEquals(Arrays.asList("received", "closed"), heard);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void bannersAreNotServed() throws Exception {
        support("key").getProvidedView(activity, AdType.BANNER_320X50, view, true);
    }

    @Test
    public void notLoadedOrEmptyKeyReportsFailure() throws Exception {
        support("key").getProvidedInterstitial(activity, view).showAd();
        idle();
        support("").getProvidedInterstitial(activity, view);
        idle();
        // Showing the keyed ad before it loads, its later load, and the empty key yield failed,
        // received and failed in this order.
        assertEquals(Arrays.asList("failed", "received", "failed"), heard);
    }

    @Test
    public void consentFollowsStatusAndLocation() throws Exception {
        consent(ConsentStatus.UNKNOWN, LocationStatus.NOT_IN_EEA);
        support("key").getProvidedInterstitial(activity, view);
        // UNKNOWN outside the EEA counts as consent. Inside the EEA it does not, and PERSONALIZED
        // grants it there; each change takes effect during the request without idle().
        assertTrue(Presage.getInstance().hasUserConsent());
        consent(ConsentStatus.UNKNOWN, LocationStatus.IN_EEA);
        support("key").getProvidedInterstitial(activity, view);
        assertFalse(Presage.getInstance().hasUserConsent());
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        support("key").getProvidedInterstitial(activity, view);
        assertTrue(Presage.getInstance().hasUserConsent());
    }
}
