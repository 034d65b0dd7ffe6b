/*
 * Tests the myTarget adapter, which takes a numeric SLOT_ID, across banner, interstitial, rewarded
 * and native formats, using the activity, view and heard list from AdapterTestBase. Beyond the
 * order of callbacks, it checks that a banner's layout size is given in pixels and that slot 0
 * yields failures. It also checks that a non-numeric slot is refused while the settings are
 * parsed. Consent status and EEA location must decide both MyTargetPrivacy's consent flag and
 * which targeting values reach the banner's CustomParams.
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
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.my.target.ads.MyTargetView;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetPrivacy;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class MyTargetAdapterTest extends AdapterTestBase {
    private NetworkSupport support(String slotId) throws Exception {
        return AdNetwork.MY_TARGET.getSupport(new JSONObject().put("SLOT_ID", slotId));
    }

    @Test
    public void everyFormatLoadsAndShows() throws Exception {
        NetworkSupport support = support("123");
        ViewGroup.LayoutParams params = support.getProvidedView(activity, AdType.BANNER_728X90, view, true)
                .getView().getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        // Layout size is the dp size times the display density, truncated to int: at density 2.0
        // the 728x90 banner measures 1456 by 180 pixels.
        assertEquals((int) (728 * density), params.width);
        assertEquals((int) (90 * density), params.height);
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
        // received and closed.
        assertEquals(Arrays.asList("received", "received", "closed", "received", "closed"), heard);

        AdClientNativeAd ad = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, ad).loadAd();
        idle();
        assertEquals("Install", ad.getTextAsset(AssetType.CALL_TO_ACTION_TEXT));
        assertEquals("http://localhost/mytarget/icon.png", ad.getImageAsset(AssetType.ICON_IMAGE).getUrl());
    }

    @Test
    public void emptySlotReportsFailureAndBadSlotIsRejected() throws Exception {
        support("0").getProvidedInterstitial(activity, view).showAd();
        idle();
        // Slot 0 fails both the load and the show.
        assertEquals(Arrays.asList("failed", "failed"), heard);
        try {
            // getSupport throws JSONException for a slot that cannot be read as a number, so no
            // adapter is built.
            support("abc");
            throw new AssertionError("a non-numeric slot id must be rejected");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void consentAndCustomParamsFollowTheConsentStatus() throws Exception {
        TargetingParams targeting = view.getParamParser().getTargetingParams();
        targeting.setAge(30);
        targeting.setGender(Gender.FEMALE);
        targeting.setLanguage("de");
        consent(ConsentStatus.UNKNOWN, LocationStatus.NOT_IN_EEA);
        CustomParams custom = ((MyTargetView) support("1")
                .getProvidedView(activity, AdType.BANNER_320X50, view, true).getView()).getCustomParams();
        // UNKNOWN outside the EEA counts as consent, and age, gender and language all pass into
        // CustomParams, with FEMALE encoded as 2.
        assertTrue(MyTargetPrivacy.isUserConsent());
        assertEquals(30, custom.getAge());
        assertEquals(2, custom.getGender());
        assertEquals("de", custom.getLang());
        consent(ConsentStatus.UNKNOWN, LocationStatus.IN_EEA);
        custom = ((MyTargetView) support("1")
                .getProvidedView(activity, AdType.BANNER_320X50, view, true).getView()).getCustomParams();
        assertFalse(MyTargetPrivacy.isUserConsent());
        // Inside the EEA with an UNKNOWN status there is no consent, and the language is no longer
        // set.
        assertNull(custom.getLang());
    }
}
