/*
 * Tests the In Loco Media adapter, built from an ad unit id and an application id. They cover the
 * formats it serves and the order of their events, and the mapping from SDK banner sizes to In
 * Loco ad types. They also cover the static AdRequestTargeting helper, which copies
 * TargetingParams into an AdRequest and its UserProfile. A show before the load and an empty ad
 * unit id must both fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.inlocomedia.android.ads.AdRequest;
import com.inlocomedia.android.ads.AdView;
import com.inlocomedia.android.ads.profile.UserProfile;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;

public class InLocoMediaNetworkTest extends AdapterTestBase {
    private NetworkSupport support(String adUnitId) throws Exception {
        return AdNetwork.IN_LOCO_MEDIA.getSupport(new JSONObject().put("AD_UNIT_ID", adUnitId).put("APPLICATION_ID", "app"));
    }

    /**
     * Returns the AdView inside the ProvidedView so its In Loco ad type can be read.
     */
    private AdView banner(NetworkSupport support, AdType adType) throws Exception {
        return (AdView) support.getProvidedView(activity, adType, view, false).getView();
    }

    @Test
    public void servesBannerInterstitialAndNative() throws Exception {
        NetworkSupport support = support("unit");
        support.getProvidedView(activity, AdType.BANNER_320X50, view, false);
        idle();
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        assertEquals(Arrays.asList("received", "received", "closed"), heard);

        AdClientNativeAd nativeAd = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, nativeAd).loadAd();
        idle();
        assertEquals("Test ad", nativeAd.getTextAsset(AssetType.TITLE_TEXT));
        // The click URL from the native response is copied into the AdClientNativeAd along with
        // the text assets.
        assertEquals("http://localhost/click", nativeAd.getClickUrl());
    }

    @Test
    public void mapsFourBannerSizesAndLeavesOthersWithoutAType() throws Exception {
        NetworkSupport support = support("unit");
        // 320x50 maps to small, 300x250 to medium rectangle, 468x60 to full IAB and 728x90 to
        // tablet. The fully qualified name separates In Loco's AdType from the SDK's.
        assertSame(com.inlocomedia.android.ads.AdType.DISPLAY_BANNER_SMALL, banner(support, AdType.BANNER_320X50).getType());
        assertSame(com.inlocomedia.android.ads.AdType.DISPLAY_BANNER_MEDIUM_RECTANGLE, banner(support, AdType.BANNER_300X250).getType());
        assertSame(com.inlocomedia.android.ads.AdType.DISPLAY_BANNER_FULL_IAB, banner(support, AdType.BANNER_468X60).getType());
        assertSame(com.inlocomedia.android.ads.AdType.DISPLAY_BANNER_TABLET, banner(support, AdType.BANNER_728X90).getType());
        // An unmapped size such as 120x600 still yields a view, but no type is set on it.
        assertNull(banner(support, AdType.BANNER_120X600).getType());
    }

    @Test
    public void targetingFillsTheProfileAndSkipsAnUnsetBirthday() {
        TargetingParams params = new TargetingParams();
        params.setGender(Gender.FEMALE);
        // The range 18 to 30 becomes the profile's minimum and maximum age.
        params.setAgeRange(18, 30);
        params.setLanguage("pt");
        params.setForChildren(true);
        AdRequest request = InLocoMediaNetwork.AdRequestTargeting.addTargetingToAdRequest(params, new AdRequest());
        UserProfile profile = request.getUserProfile();
        assertEquals(UserProfile.Gender.FEMALE, profile.getGender());
        // No birthday was set, so the profile has no birthdate.
        assertNull(profile.getBirthdate());
        assertEquals(18, profile.getMinAge());
        assertEquals(30, profile.getMaxAge());
        assertEquals(new Locale("pt"), request.getLocale());
        assertEquals(true, request.isTaggedForChildren());

        // 86400000 ms is one day after the epoch and comes back unchanged as the birthdate's time.
        params.setBirthday(86400000L);
        params.setGender(Gender.MALE);
        profile = InLocoMediaNetwork.AdRequestTargeting.addTargetingToAdRequest(params, new AdRequest()).getUserProfile();
        assertEquals(86400000L, profile.getBirthdate().getTime());
        assertEquals(UserProfile.Gender.MALE, profile.getGender());
        // Null params leave the request with no user profile.
        assertNull(InLocoMediaNetwork.AdRequestTargeting.addTargetingToAdRequest(null, new AdRequest()).getUserProfile());
    }

    @Test
    public void showingBeforeTheLoadOrLoadingWithAnEmptyAdUnitFails() throws Exception {
        // showAd is called before idle(), yet heard ends as received and then failed, so the
        // show's failure is delivered after the load's callback rather than at once.
        support("unit").getProvidedInterstitial(activity, view).showAd();
        idle();
        assertEquals(Arrays.asList("received", "failed"), heard);
        heard.clear();
        // An empty ad unit id makes the banner load report one failure after the looper drains.
        support("").getProvidedView(activity, AdType.BANNER_320X50, view, false);
        idle();
        assertEquals(Arrays.asList("failed"), heard);
    }
}
