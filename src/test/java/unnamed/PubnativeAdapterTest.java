/*
 * Exercises the adapter that AdNetwork.PUBNATIVE_SDK builds from a JSON config. It checks that
 * banners, interstitials and native ads load and report through the base class's heard list. It
 * checks that an empty placement name turns every request into a failure. It also checks that the
 * targeting and COPPA mode written to the SDK's static state follow consent and the for-children
 * flag. Each test builds a fresh support object with the same token, so only the placement name
 * varies.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

import java.util.Arrays;

import net.pubnative.sdk.core.Pubnative;
import net.pubnative.sdk.core.request.PNAdTargetingModel;
import net.pubnative.sdk.layouts.PNSmallLayoutView;

import org.json.JSONObject;
import org.junit.Test;

public class PubnativeAdapterTest extends AdapterTestBase {
    /**
     * The token is fixed and only the placement name is a parameter, so a test can make the
     * placement alone empty.
     */
    private NetworkSupport support(String placement) throws Exception {
        return AdNetwork.PUBNATIVE_SDK.getSupport(new JSONObject().put("PUBNATIVE_APP_TOKEN", "token")
                .put("PLACEMENT_NAME", placement));
    }

    @Test
    public void everyFormatLoadsAndShows() throws Exception {
        NetworkSupport support = support("placement");
        ProvidedView banner = support.getProvidedView(activity, AdType.BANNER_320X50, view, true);
        // The banner is null straight after the call and exists only once the main looper has
        // idled, so the view is created by an asynchronous load callback.
        assertNull(banner.getView());
        idle();
        assertTrue(banner.getView() instanceof PNSmallLayoutView);
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        // The three entries are: banner received, interstitial received, then interstitial closed
        // after showAd.
        assertEquals(Arrays.asList("received", "received", "closed"), heard);

        AdClientNativeAd ad = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, ad).loadAd();
        idle();
        assertEquals("This is a test ad.", ad.getTextAsset(AssetType.DESCRIPTION_TEXT));
        assertEquals("http://localhost/pubnative/banner.png", ad.getImageAsset(AssetType.MAIN_IMAGE).getUrl());
    }

    @Test
    public void emptyPlacementReportsFailure() throws Exception {
        support("").getProvidedView(activity, AdType.BANNER_320X50, view, true);
        support("").getProvidedInterstitial(activity, view).showAd();
        idle();
        // Three failures are recorded: one for the banner, one for the interstitial load, and one
        // more when showAd is called on that failed interstitial.
        assertEquals(Arrays.asList("failed", "failed", "failed"), heard);
    }

    @Test
    public void targetingFollowsConsentAndChildren() throws Exception {
        TargetingParams params = view.getParamParser().getTargetingParams();
        params.setAge(30);
        params.setGender(Gender.MALE);
        params.setInterests(Arrays.asList("cars"));
        // The SDK's static targeting is cleared first, so the null check below proves that the
        // non-personalized request set nothing, rather than seeing a model left over from earlier.
        Pubnative.setTargeting(null);
        consent(ConsentStatus.NON_PERSONALIZED, LocationStatus.NOT_IN_EEA);
        support("placement").getProvidedInterstitial(activity, view);
        // With non-personalized consent, no targeting model is handed to the SDK at all.
        assertNull(Pubnative.getTargeting());
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        Pubnative.setCoppaMode(false);
        support("placement").getProvidedView(activity, AdType.BANNER_320X50, view, true);
        PNAdTargetingModel model = Pubnative.getTargeting();
        assertEquals(Integer.valueOf(30), model.age);
        // Gender.MALE reaches the SDK as the string "m".
        assertEquals("m", model.gender);
        assertEquals(Arrays.asList("cars"), model.interests);
        assertFalse(Pubnative.isCoppaMode());
        params.setForChildren(true);
        support("placement").getProvidedInterstitial(activity, view);
        // The for-children flag turns COPPA mode on and drops the age from the model, even though
        // consent is still personalized.
        assertTrue(Pubnative.isCoppaMode());
        assertNull(Pubnative.getTargeting().age);
    }
}
