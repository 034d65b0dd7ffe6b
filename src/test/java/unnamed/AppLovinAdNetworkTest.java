/*
 * Tests the adapter that AdNetwork.APPLOVIN builds from an SDK_KEY. It covers banner sizing in
 * pixels and the load and show order of every format. It also covers how consent status and EEA
 * location set AppLovin's user-consent flag, and failures for an early show or an empty key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class AppLovinAdNetworkTest extends AdapterTestBase {
    private NetworkSupport support(String sdkKey) throws Exception {
        return AdNetwork.APPLOVIN.getSupport(new JSONObject().put("SDK_KEY", sdkKey));
    }

    @Test
    public void servesBannerInterstitialRewardedAndNative() throws Exception {
        NetworkSupport support = support("key");
        ProvidedView banner = support.getProvidedView(activity, AdType.BANNER_320X50, view, false);
        // Banner sizes are dp converted to pixels: at density 1.5, 320 by 50 becomes 480 by 75.
        float density = activity.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = banner.getView().getLayoutParams();
        assertEquals(Math.round(320 * density), params.width);
        assertEquals(Math.round(50 * density), params.height);
        idle();
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        ProvidedRewarded rewarded = support.getProvidedRewarded(activity, view);
        idle();
        rewarded.showAd();
        idle();
        assertEquals(Arrays.asList("received", "received", "closed", "received", "closed"), heard);

        AdClientNativeAd nativeAd = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, nativeAd).loadAd();
        idle();
        assertEquals("Test ad", nativeAd.getTextAsset(AssetType.TITLE_TEXT));
        assertEquals("http://localhost/image.png", nativeAd.getImageAsset(AssetType.MAIN_IMAGE).getUrl());
        assertEquals("http://localhost/click", nativeAd.getClickUrl());
    }

    @Test
    public void consentIsGivenForPersonalizedOrUnknownOutsideTheEeaEvenWhenTheBannerSizeIsRefused() throws Exception {
        // Consent is true for PERSONALIZED, or for UNKNOWN outside the EEA, and false for UNKNOWN
        // inside it or NON_PERSONALIZED anywhere; it is applied even when the 300X250 banner is
        // refused with null.
        consent(ConsentStatus.UNKNOWN, LocationStatus.NOT_IN_EEA);
        assertNull(support("key").getProvidedView(activity, AdType.BANNER_300X250, view, false));
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        consent(ConsentStatus.UNKNOWN, LocationStatus.IN_EEA);
        support("key").getProvidedInterstitial(activity, view);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        support("key").getProvidedRewarded(activity, view);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        consent(ConsentStatus.NON_PERSONALIZED, LocationStatus.NOT_IN_EEA);
        support("key").getProvidedNativeAd(activity, new AdClientNativeAd(activity));
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
    }

    @Test
    public void showingBeforeTheLoadOrWithAnEmptySdkKeyFails() throws Exception {
        // The key still loads, but each show comes before idle, while the load is pending, so both
        // report failed at once.
        support("other").getProvidedInterstitial(activity, view).showAd();
        support("other").getProvidedRewarded(activity, view).showAd();
        assertEquals(Arrays.asList("failed", "failed"), heard);
        idle();
        heard.clear();
        // An empty SDK key must make the banner load fail exactly once after idle.
        support("").getProvidedView(activity, AdType.BANNER_320X50, view, false);
        idle();
        assertEquals(Arrays.asList("failed"), heard);
    }
}
