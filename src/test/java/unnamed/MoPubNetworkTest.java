/*
 * Drives the MoPub adapter, built from AdNetwork.MO_PUB with an AD_UNIT_ID in its JSON, through
 * banner, interstitial, rewarded and native requests on the activity and view from
 * AdapterTestBase. Each test reads the base class's heard list as the ordered record of ad
 * callbacks, and calls idle() between a request and a show so that callbacks queued by the earlier
 * step have been delivered. The consent tests call consent() before each request and then read
 * MoPub's personal information manager or the built banner, so the adapter's consent handling is
 * observed at request time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class MoPubNetworkTest extends AdapterTestBase {
    /**
     * Builds a fresh adapter on each call; an empty adUnitId is used below to force failures.
     */
    private NetworkSupport support(String adUnitId) throws Exception {
        return AdNetwork.MO_PUB.getSupport(new JSONObject().put("AD_UNIT_ID", adUnitId));
    }

    @Test
    public void everyFormatLoadsAndShows() throws Exception {
        NetworkSupport support = support("unit");
        support.getProvidedView(activity, AdType.BANNER_320X50, view, true);
        idle();
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        ProvidedRewarded rewarded = support.getProvidedRewarded(activity, view);
        idle();
        rewarded.showAd();
        idle();
        // The banner adds one received, then the interstitial and the rewarded ad each add
        // received on load and closed after show, giving five entries in this order.
        assertEquals(Arrays.asList("received", "received", "closed", "received", "closed"), heard);

        AdClientNativeAd ad = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, ad).loadAd();
        idle();
        assertEquals("Test ad", ad.getTextAsset(AssetType.TITLE_TEXT));
        assertEquals("http://localhost/mopub/icon.png", ad.getImageAsset(AssetType.ICON_IMAGE).getUrl());
        assertEquals("http://localhost/mopub/click", ad.getClickUrl());
    }

    @Test
    public void notLoadedOrEmptyIdReportsFailure() throws Exception {
        support("unit").getProvidedRewarded(activity, view).showAd();
        support("").getProvidedInterstitial(activity, view).showAd();
        idle();
        // Showing the unit's rewarded ad before its load completes, and requesting with an empty
        // id, give three failures and one received, in exactly this order.
        assertEquals(Arrays.asList("failed", "received", "failed", "failed"), heard);
    }

    @Test
    public void consentIsGrantedOnlyForPersonalizedOrUnknownOutsideTheEea() throws Exception {
        NetworkSupport support = support("unit");
        consent(ConsentStatus.UNKNOWN, LocationStatus.NOT_IN_EEA);
        support.getProvidedInterstitial(activity, view);
        idle();
        // UNKNOWN outside the EEA counts as consent. The later checks run without idle(), so the
        // new status takes effect during the request itself.
        assertTrue(MoPub.getPersonalInformationManager().canCollectPersonalInformation());
        consent(ConsentStatus.UNKNOWN, LocationStatus.IN_EEA);
        support.getProvidedInterstitial(activity, view);
        // UNKNOWN inside the EEA withholds consent, while PERSONALIZED below grants it even in the
        // EEA.
        assertFalse(MoPub.getPersonalInformationManager().canCollectPersonalInformation());
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        support.getProvidedInterstitial(activity, view);
        assertTrue(MoPub.getPersonalInformationManager().canCollectPersonalInformation());
    }

    @Test
    public void keywordsAndLocationGoToBannersOnlyWithConsent() throws Exception {
        TargetingParams params = view.getParamParser().getTargetingParams();
        params.setLocation(new Location("gps"));
        params.setGender(Gender.FEMALE);
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        MoPubView banner = (MoPubView) support("unit").getProvidedView(activity, AdType.BANNER_320X50, view, true).getView();
        // With consent, gender FEMALE becomes the keyword m_gender:f and the params' location is
        // passed to the banner unchanged.
        assertEquals("m_gender:f", banner.getKeywords());
        assertEquals(params.getLocation(), banner.getLocation());
        params.setAge(25);
        params.setGender(Gender.MALE);
        banner = (MoPubView) support("unit").getProvidedView(activity, AdType.BANNER_320X50, view, true).getView();
        // Age is written before gender, and the two are joined by a comma.
        assertEquals("m_age:25,m_gender:m", banner.getKeywords());
        consent(ConsentStatus.NON_PERSONALIZED, LocationStatus.NOT_IN_EEA);
        banner = (MoPubView) support("unit").getProvidedView(activity, AdType.BANNER_320X50, view, true).getView();
        // Without personalized consent, neither keywords nor location reach the banner, even
        // though the targeting params are still set.
        assertNull(banner.getKeywords());
        assertNull(banner.getLocation());
    }
}
