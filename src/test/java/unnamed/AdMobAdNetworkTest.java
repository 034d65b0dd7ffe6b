/*
 * Tests the adapter that AdNetwork.AD_MOB builds from APPLICATION_ID and PUBLISHER_ID, with
 * PUBLISHER_ID serving as the ad unit. It covers loading and showing each format, mapping AdType
 * to AdSize with pooled banner views, and copying consent into Google's consent SDK. It also
 * covers failures for an early show or an empty unit, and the RequestTargeting helper. Callbacks
 * reach heard from AdapterTestBase, and idle between steps lets each step's callbacks land before
 * the next one starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.location.Location;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class AdMobAdNetworkTest extends AdapterTestBase {
    private NetworkSupport support(String adUnitId) throws Exception {
        return AdNetwork.AD_MOB.getSupport(new JSONObject().put("APPLICATION_ID", "app").put("PUBLISHER_ID", adUnitId));
    }

    @Test
    public void servesBannerInterstitialRewardedAndNative() throws Exception {
        NetworkSupport support = support("unit");
        support.getProvidedView(activity, AdType.BANNER_320X50, view, false);
        idle();
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        ProvidedRewarded rewarded = support.getProvidedRewarded(activity, view);
        idle();
        rewarded.showAd();
        idle();
        // Expected order: the banner's received, then received and closed for the interstitial and
        // again for the rewarded ad.
        assertEquals(Arrays.asList("received", "received", "closed", "received", "closed"), heard);

        // Native results land in the AdClientNativeAd's own assets, not in heard, which is why the
        // list was checked first.
        AdClientNativeAd nativeAd = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, nativeAd).loadAd();
        idle();
        assertEquals("Test ad", nativeAd.getTextAsset(AssetType.TITLE_TEXT));
        assertEquals("http://localhost/icon.png", nativeAd.getImageAsset(AssetType.ICON_IMAGE).getUrl());
    }

    private AdSize size(NetworkSupport support, AdType adType) throws Exception {
        // Casts to AdView to read the size it was given, so only sizes that yield a view can go
        // through this helper.
        return ((AdView) support.getProvidedView(activity, adType, view, false).getView()).getAdSize();
    }

    @Test
    public void mapsFourBannerSizesAndReusesThePooledViewOnlyForTheSameSize() throws Exception {
        NetworkSupport support = support("unit");
        // BANNER_120X600 has no mapped size and gives null instead of a view.
        assertNull(support.getProvidedView(activity, AdType.BANNER_120X600, view, false));
        assertSame(AdSize.FULL_BANNER, size(support, AdType.BANNER_468X60));
        assertSame(AdSize.LEADERBOARD, size(support, AdType.BANNER_728X90));
        assertSame(AdSize.MEDIUM_RECTANGLE, size(support, AdType.BANNER_300X250));
        // The same size twice must return the same pooled object, while a request for 320X50 must
        // build a different one.
        ProvidedView banner = support.getProvidedView(activity, AdType.BANNER_300X250, view, false);
        assertSame(banner, support.getProvidedView(activity, AdType.BANNER_300X250, view, false));
        assertSame(AdSize.BANNER, size(support, AdType.BANNER_320X50));
        assertNotSame(banner, support.getProvidedView(activity, AdType.BANNER_320X50, view, false));
    }

    @Test
    public void consentReachesTheConsentSdkAndTestModeForcesTheGeography() throws Exception {
        ConsentInformationManager manager = ConsentInformationManager.getInstance(activity);
        manager.setLocationStatus(LocationStatus.NOT_IN_EEA);
        manager.setConsentStatus(com.epomapps.android.consent.model.ConsentStatus.NON_PERSONALIZED);
        // Test mode and the EEA flag are static on AbstractAdClientView, so finally resets them
        // even if the request throws, keeping them out of other tests.
        AbstractAdClientView.setTestMode(true);
        AbstractAdClientView.setADMOB_GEOGRAPHY_EEA(true);
        try {
            support("unit").getProvidedInterstitial(activity, view);
        } finally {
            AbstractAdClientView.setTestMode(false);
            AbstractAdClientView.setADMOB_GEOGRAPHY_EEA(false);
        }
        ConsentInformation google = ConsentInformation.getInstance(activity);
        // NON_PERSONALIZED carries across, and test mode forces the EEA debug geography even
        // though the location was NOT_IN_EEA.
        assertEquals(ConsentStatus.NON_PERSONALIZED, google.getConsentStatus());
        assertEquals(DebugGeography.DEBUG_GEOGRAPHY_EEA, google.getDebugGeography());

        manager.setConsentStatus(com.epomapps.android.consent.model.ConsentStatus.PERSONALIZED);
        // A rewarded request must also push consent, now PERSONALIZED, after the static flags were
        // reset.
        support("unit").getProvidedRewarded(activity, view);
        assertEquals(ConsentStatus.PERSONALIZED, google.getConsentStatus());
    }

    @Test
    public void showingBeforeTheLoadOrWithAnEmptyAdUnitFails() throws Exception {
        // Each show comes before any idle, while its load is still pending, so both fail at once.
        support("unit").getProvidedInterstitial(activity, view).showAd();
        support("unit").getProvidedRewarded(activity, view).showAd();
        assertEquals(Arrays.asList("failed", "failed"), heard);
        // Drains the callbacks of the two pending loads and then clears heard, so only the
        // banner's result is counted next.
        idle();
        heard.clear();
        // An empty ad unit must make the banner load fail exactly once.
        support("").getProvidedView(activity, AdType.BANNER_320X50, view, false);
        idle();
        assertEquals(Arrays.asList("failed"), heard);
    }

    @Test
    public void targetingPrefersItsOwnLocationOverTheWatchersAndMapsGender() {
        // Two distinct Location objects let assertSame tell which one the request kept.
        Location own = new Location("own");
        Location watched = new Location("watched");
        TargetingParams params = new TargetingParams();
        params.setLocation(own);
        params.setGender(Gender.FEMALE);
        params.setKeywords(Arrays.asList("cars", "keys"));
        // The params' own location beats the watched one, FEMALE maps to GENDER_FEMALE, and both
        // keywords are copied.
        AdRequest request = AdMobAdNetwork.RequestTargeting.appendTargetParamsToRequestBuilder(params, watched, new AdRequest.Builder()).build();
        assertSame(own, request.getLocation());
        assertEquals(AdRequest.GENDER_FEMALE, request.getGender());
        assertEquals(2, request.getKeywords().size());
        // Once the params lose their location, and again when the params are null, the watched
        // location must be used, so null params are allowed.
        params.setLocation(null);
        assertSame(watched, AdMobAdNetwork.RequestTargeting.appendTargetParamsToRequestBuilder(params, watched, new AdRequest.Builder()).build().getLocation());
        assertSame(watched, AdMobAdNetwork.RequestTargeting.appendTargetParamsToRequestBuilder(null, watched, new AdRequest.Builder()).build().getLocation());
    }
}
