/*
 * Tests the Flurry adapter built from an API key and an ad space name. A separate bannerView is
 * configured as a 320x50 banner and wired to the same recorder; it receives the banner so its
 * child view and width can be checked. The Flurry session is ended before every test, so each test
 * starts with no session, and the banner test relies on this to see its first load fail. Consent
 * is checked through FlurryAgent.getFlurryConsent, and an empty key must leave no session running.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.flurry.android.FlurryAgent;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class FlurryAdapterTest extends AdapterTestBase {
    /**
     * Banner host whose ADTYPE configuration lets getAdType().getPxWidth give the expected banner
     * width.
     */
    private final AbstractAdClientView bannerView = new AbstractAdClientView(activity) { };

    {
        // Registers recorder so the banner's events appear in heard together with the other
        // formats' events.
        bannerView.addClientAdListener(recorder);
        HashMap<ParamsType, Object> configuration = new HashMap<>();
        configuration.put(ParamsType.ADTYPE, AdType.BANNER_320X50);
        bannerView.setConfiguration(configuration);
    }

    @Before
    public void endSession() {
        // FlurryAgent keeps its session in static state, so a session started by an earlier test
        // is ended here before the next one runs.
        FlurryAgent.onEndSession(activity);
    }

    private NetworkSupport support(String apiKey) throws Exception {
        return AdNetwork.FLURRY.getSupport(new JSONObject().put("API_KEY", apiKey).put("AD_SPACE_NAME", "space"));
    }

    @Test
    public void bannerFailsUntilTheSessionStartsThenInterstitialAndNativeLoad() throws Exception {
        NetworkSupport support = support("key");
        ProvidedView banner = support.getProvidedView(activity, AdType.BANNER_320X50, bannerView, false);
        // No session exists yet, so the banner request fails at once: "failed" is in heard before
        // any idle().
        assertEquals(Arrays.asList("failed"), heard);
        idle();
        // The banner view is still added as bannerView's first child, with a layout width equal to
        // the ad type's pixel width.
        assertSame(banner.getView(), bannerView.getChildAt(0));
        assertEquals(bannerView.getAdType().getPxWidth(bannerView), banner.getView().getLayoutParams().width);
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        // The first "failed" is the banner's early failure. A received follows once the looper has
        // run, then the interstitial adds its received and closed.
        assertEquals(Arrays.asList("failed", "received", "received", "closed"), heard);

        AdClientNativeAd nativeAd = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, nativeAd).loadAd();
        idle();
        assertEquals("Test ad", nativeAd.getTextAsset(AssetType.TITLE_TEXT));
        assertEquals("http://localhost/image.png", nativeAd.getImageAsset(AssetType.MAIN_IMAGE).getUrl());
    }

    @Test
    public void consentIsGivenForPersonalizedOrUnknownOutsideTheEea() throws Exception {
        // The manager is used directly, and each step changes a single status, so each assertion
        // shows the effect of one input.
        ConsentInformationManager manager = ConsentInformationManager.getInstance(activity);
        manager.setConsentStatus(ConsentStatus.UNKNOWN);
        manager.setLocationStatus(LocationStatus.NOT_IN_EEA);
        support("key").getProvidedInterstitial(activity, view);
        // Unknown consent outside the EEA counts as consent given.
        assertTrue(FlurryAgent.getFlurryConsent().isConsentGiven());
        manager.setLocationStatus(LocationStatus.IN_EEA);
        support("key").getProvidedInterstitial(activity, view);
        // Only the location changed, to IN_EEA, and unknown consent now denies.
        assertFalse(FlurryAgent.getFlurryConsent().isConsentGiven());
        manager.setConsentStatus(ConsentStatus.PERSONALIZED);
        support("key").getProvidedInterstitial(activity, view);
        assertTrue(FlurryAgent.getFlurryConsent().isConsentGiven());
        manager.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        support("key").getProvidedInterstitial(activity, view);
        assertFalse(FlurryAgent.getFlurryConsent().isConsentGiven());
    }

    @Test
    public void withoutAnApiKeyNoSessionStartsAndShowingFails() throws Exception {
        ProvidedInterstitial interstitial = support("").getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        // With an empty key no session starts, and both the load and the later show report
        // failure.
        assertFalse(FlurryAgent.isSessionActive());
        assertEquals(Arrays.asList("failed", "failed"), heard);
    }
}
