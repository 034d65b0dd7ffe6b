/*
 * Exercises the adapter that AdNetwork.START_APP builds. It checks that banner, interstitial and
 * native requests succeed and report through heard. It checks that tall sizes get no view, and
 * that banner layout sizes are converted from dp to pixels by screen density. It also checks that
 * consent and EEA location decide both the consent flag and the targeting handed to the SDK's
 * static preferences, and that an empty application id fails every step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class StartAppAdapterTest extends AdapterTestBase {
    private NetworkSupport support(String applicationId) throws Exception {
        // Only the application id varies between tests; AD_RETURN is always "true".
        return AdNetwork.START_APP.getSupport(new JSONObject().put("APPLICATION_ID", applicationId).put("AD_RETURN", "true"));
    }

    @Test
    public void servesBannerInterstitialAndNativeAd() throws Exception {
        NetworkSupport support = support("app");
        ProvidedView banner = support.getProvidedView(activity, AdType.BANNER_320X50, view, false);
        // Unlike banners that appear after a callback, this banner view exists as soon as the call
        // returns, before any idle.
        assertTrue(banner.getView() instanceof Banner);
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        assertEquals(Arrays.asList("received", "received", "closed"), heard);

        AdClientNativeAd ad = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, ad).loadAd();
        idle();
        assertEquals("Test ad", ad.getTextAsset(AssetType.TITLE_TEXT));
        assertEquals("4.5", ad.getTextAsset(AssetType.RATING));
        assertEquals("http://localhost/startapp/icon.png", ad.getImageAsset(AssetType.ICON_IMAGE).getUrl());
    }

    @Test
    @Config(qualifiers = "280dpi")
    public void tallSizesGiveNullAndBannersAreSizedInPixels() throws Exception {
        NetworkSupport support = support("app");
        // The 120x600 and 300x250 sizes get null instead of a view.
        assertNull(support.getProvidedView(activity, AdType.BANNER_120X600, view, false));
        assertNull(support.getProvidedView(activity, AdType.BANNER_300X250, view, false));
        ProvidedView banner = support.getProvidedView(activity, AdType.BANNER_728X90, view, false);
        // The width is 728 dp × 1.75 = 1274 px, and the height is 90 dp × 1.75 = 157.5, which
        // rounds to 158 px.
        assertEquals(1274, banner.getView().getLayoutParams().width);
        assertEquals(158, banner.getView().getLayoutParams().height);
    }

    @Test
    public void consentGatesTargetingAndIsPassedOn() throws Exception {
        ConsentInformationManager consent = ConsentInformationManager.getInstance(activity);
        TargetingParams targeting = view.getParamParser().getTargetingParams();
        targeting.setAge(30);
        targeting.setGender(Gender.FEMALE);

        // An UNKNOWN status outside the EEA counts as consent, so the flag is true and the age and
        // gender are passed on.
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        consent.setLocationStatus(LocationStatus.NOT_IN_EEA);
        support("app").getProvidedInterstitial(activity, view);
        assertTrue(StartAppSDK.getUserConsent());
        assertEquals(30, StartAppSDK.getAdPreferences().getAge());
        assertEquals(SDKAdPreferences.Gender.FEMALE, StartAppSDK.getAdPreferences().getGender());

        // The status is still UNKNOWN but the location is now in the EEA, so consent is withheld.
        // The preferences are replaced rather than kept from the previous call, leaving age 0 and
        // gender null.
        consent.setLocationStatus(LocationStatus.IN_EEA);
        support("app").getProvidedInterstitial(activity, view);
        assertEquals(false, StartAppSDK.getUserConsent());
        assertEquals(0, StartAppSDK.getAdPreferences().getAge());
        assertNull(StartAppSDK.getAdPreferences().getGender());
    }

    @Test
    public void emptyApplicationIdFailsLoadAndShow() throws Exception {
        NetworkSupport support = support("");
        support.getProvidedView(activity, AdType.BANNER_320X50, view, false);
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        // Three failures are recorded: the banner, the interstitial load, and showAd on the
        // interstitial that did not load.
        assertEquals(Arrays.asList("failed", "failed", "failed"), heard);
    }
}
