/*
 * Exercises the adapter that AdNetwork.YANDEX builds. It checks that banner, interstitial and
 * native requests succeed, and that native assets are copied onto the AdClient native ad. It
 * checks that three banner sizes map to the SDK's sizes while others get no view. It checks that
 * location, search queries and keywords reach the ad request only with personalized consent, and
 * that an empty block id makes requests fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class YandexAdapterTest extends AdapterTestBase {
    private NetworkSupport support(String blockId) throws Exception {
        // The API key is fixed; the block id is a parameter so the empty-id case can be built.
        return AdNetwork.YANDEX.getSupport(new JSONObject().put("API_KEY", "key").put("BLOCK_ID", blockId));
    }

    /**
     * Returns null when the adapter serves no view for the size. Otherwise the view is cast to
     * AdView so the test can read its size and request.
     */
    private AdView banner(NetworkSupport support, AdType adType, AbstractAdClientView view) throws Exception {
        ProvidedView provided = support.getProvidedView(activity, adType, view, false);
        return provided == null ? null : (AdView) provided.getView();
    }

    @Test
    public void servesBannerInterstitialAndNativeAd() throws Exception {
        NetworkSupport support = support("block");
        // The banner is not inspected here; it only contributes the first "received" entry.
        banner(support, AdType.BANNER_320X50, view);
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        assertEquals(Arrays.asList("received", "received", "closed"), heard);

        AdClientNativeAd ad = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, ad).loadAd();
        idle();
        assertEquals("Test ad", ad.getTextAsset(AssetType.TITLE_TEXT));
        assertEquals("Open", ad.getTextAsset(AssetType.CALL_TO_ACTION_TEXT));
        assertEquals("http://localhost/yandex/icon.png", ad.getImageAsset(AssetType.ICON_IMAGE).getUrl());
    }

    @Test
    public void mapsThreeBannerSizesAndGivesNullForOthers() throws Exception {
        NetworkSupport support = support("block");
        assertEquals(AdSize.BANNER_320x50, banner(support, AdType.BANNER_320X50, view).getAdSize());
        assertEquals(AdSize.BANNER_300x250, banner(support, AdType.BANNER_300X250, view).getAdSize());
        assertEquals(AdSize.BANNER_728x90, banner(support, AdType.BANNER_728X90, view).getAdSize());
        // 468x60 has no matching SDK size, so the adapter returns null.
        assertNull(banner(support, AdType.BANNER_468X60, view));
    }

    @Test
    public void targetingReachesTheRequestOnlyWithConsent() throws Exception {
        ConsentInformationManager consent = ConsentInformationManager.getInstance(activity);
        TargetingParams targeting = view.getParamParser().getTargetingParams();
        Location location = new Location("gps");
        // Targeting is set on the view's param parser, where the adapter reads it when it builds
        // the request.
        targeting.setLocation(location);
        targeting.setSearchQueries(Arrays.asList("cars", "boats"));
        targeting.setKeywords(Arrays.asList("sport"));

        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        consent.setLocationStatus(LocationStatus.IN_EEA);
        AdRequest request = banner(support("block"), AdType.BANNER_320X50, view).getAdRequest();
        assertEquals(location, request.getLocation());
        // The search queries are joined with commas and no spaces: ["cars", "boats"] becomes
        // "cars,boats".
        assertEquals("cars,boats", request.getContextQuery());
        assertEquals(Arrays.asList("sport"), request.getContextTags());

        // Non-personalized consent inside the EEA leaves all three fields null rather than empty.
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        request = banner(support("block"), AdType.BANNER_320X50, view).getAdRequest();
        assertNull(request.getLocation());
        assertNull(request.getContextQuery());
        assertNull(request.getContextTags());
    }

    @Test
    public void emptyBlockIdFails() throws Exception {
        NetworkSupport support = support("");
        banner(support, AdType.BANNER_320X50, view);
        support.getProvidedInterstitial(activity, view);
        idle();
        // Two failures are recorded, one for the banner and one for the interstitial load; showAd
        // is never called.
        assertEquals(Arrays.asList("failed", "failed"), heard);
    }
}
