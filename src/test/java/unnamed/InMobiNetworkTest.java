/*
 * Tests the InMobi adapter from AdNetwork.IN_MOBI_V3, configured with a placement id, an
 * application id and a display manager. They check banner sizing and attachment, the display
 * manager extra, and event order across three formats. They also check the failure paths, the GDPR
 * consent JSON built by getConsentObject, and that InMobiSdk targeting is set only with consent.
 * InMobiSdk keeps these settings in static state, so the targeting test resets location and year
 * of birth first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class InMobiNetworkTest extends AdapterTestBase {
    private NetworkSupport support(String placementId) throws Exception {
        return AdNetwork.IN_MOBI_V3.getSupport(new JSONObject()
                .put("PLACEMENT_ID", placementId).put("APPLICATION_ID", "app").put("DISPLAY_MANAGER", "dm"));
    }

    @Test
    public void bannerInterstitialAndRewardedLoadAndShow() throws Exception {
        NetworkSupport support = support("1234567890123");
        ProvidedView banner = support.getProvidedView(activity, AdType.BANNER_300X250, view, true);
        float density = activity.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = banner.getView().getLayoutParams();
        // Width and height are the dp size times the density, cast to int: at density 1.0 this is
        // 300 by 250 px, and at 1.5 it is 450 by 375.
        assertEquals((int) (300 * density), params.width);
        assertEquals((int) (250 * density), params.height);
        // The banner was added to view as its first child.
        assertSame(banner.getView(), view.getChildAt(0));
        // DISPLAY_MANAGER from the config is passed to the banner as the "displaymanager" extra.
        assertEquals("dm", ((InMobiBanner) banner.getView()).getExtras().get("displaymanager"));
        idle();
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        ProvidedRewarded rewarded = support.getProvidedRewarded(activity, view);
        idle();
        rewarded.showAd();
        idle();
        // The banner adds one received, and the interstitial and rewarded each add received and
        // then closed.
        assertEquals(Arrays.asList("received", "received", "closed", "received", "closed"), heard);
    }

    @Test
    public void showBeforeReadyAndBadPlacementReportFailure() throws Exception {
        // Showing with no idle() first fails at once, before the load has finished.
        support("1").getProvidedInterstitial(activity, view).showAd();
        assertEquals(Arrays.asList("failed"), heard);
        support("0").getProvidedView(activity, AdType.BANNER_320X50, view, true);
        idle();
        // After the early show's failure, draining the looper adds a received and then a failed;
        // the test name ties the failure to the "0" placement.
        assertEquals(Arrays.asList("failed", "received", "failed"), heard);
    }

    @Test
    public void consentObjectFollowsStatusAndLocation() throws Exception {
        // The cast exposes getConsentObject, so later cases can read the consent JSON without
        // making a request.
        InMobiNetwork adapter = (InMobiNetwork) support("1");
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        adapter.getProvidedView(activity, AdType.BANNER_320X50, view, true);
        // A banner request pushes the consent object into InMobiSdk, where personalized consent
        // gives "gdpr" as "1".
        assertEquals("1", InMobiSdk.getConsent().getString("gdpr"));
        consent(ConsentStatus.UNKNOWN, LocationStatus.NOT_IN_EEA);
        // Unknown consent outside the EEA also gives "1"; unknown consent inside the EEA and
        // non-personalized consent give "0".
        assertEquals("1", adapter.getConsentObject(activity).getString("gdpr"));
        consent(ConsentStatus.UNKNOWN, LocationStatus.IN_EEA);
        assertEquals("0", adapter.getConsentObject(activity).getString("gdpr"));
        consent(ConsentStatus.NON_PERSONALIZED, LocationStatus.NOT_IN_EEA);
        assertEquals("0", adapter.getConsentObject(activity).getString("gdpr"));
    }

    @Test
    public void targetingOnlyWithConsentAndLocationFallsBackToTheDevice() throws Exception {
        // A GPS fix with time 1000 is installed as the last known location, so the device fallback
        // can be recognised by that time.
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setTime(1000);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, device);
        TargetingParams params = view.getParamParser().getTargetingParams();
        params.setGender(Gender.FEMALE);
        params.setInterests(Arrays.asList("sports", "music"));
        // Clears static InMobiSdk values left by other tests, so a null location and a year of 0
        // mean the request set nothing.
        InMobiSdk.setLocation(null);
        InMobiSdk.setYearOfBirth(0);
        consent(ConsentStatus.NON_PERSONALIZED, LocationStatus.IN_EEA);
        support("1").getProvidedInterstitial(activity, view);
        // With non-personalized consent no location is pushed to InMobiSdk.
        assertNull(InMobiSdk.getLocation());
        consent(ConsentStatus.PERSONALIZED, LocationStatus.IN_EEA);
        support("1").getProvidedInterstitial(activity, view);
        // With personalized consent the location is the device fix, gender is copied, interests
        // are joined with commas, and the year of birth stays 0.
        assertEquals(1000, InMobiSdk.getLocation().getTime());
        assertEquals(InMobiSdk.Gender.FEMALE, InMobiSdk.getGender());
        assertEquals("sports,music", InMobiSdk.getInterests());
        assertEquals(0, InMobiSdk.getYearOfBirth());
    }
}
