/*
 * Exercises the adapter that AdNetwork.VUNGLE builds. It checks that banners throw, and that an
 * interstitial and a rewarded ad on separate placements each load and close. It checks that one
 * support object can serve a second interstitial after the first, and that an empty placement id
 * fails both load and show.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AdClientInterstitial;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class VungleAdapterTest extends AdapterTestBase {
    private NetworkSupport support(String placementId) throws Exception {
        // The application id is fixed and the placement id is a parameter, so each request can use
        // its own placement.
        return AdNetwork.VUNGLE.getSupport(new JSONObject().put("APPLICATION_ID", "app").put("PLACEMENT_ID", placementId));
    }

    @Test
    public void servesInterstitialAndRewardedButNoBanner() throws Exception {
        try {
            support("p1").getProvidedView(activity, AdType.BANNER_320X50, view, false);
            throw new AssertionError("a banner was served");
        } catch (UnsupportedOperationException expected) {
        }
        ProvidedInterstitial interstitial = support("p1").getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        // The rewarded ad uses a new support object on a separate placement, p2.
        ProvidedRewarded rewarded = support("p2").getProvidedRewarded(activity, view);
        idle();
        rewarded.showAd();
        idle();
        assertEquals(Arrays.asList("received", "closed", "received", "closed"), heard);
    }

    @Test
    public void secondRequestOnTheSameAdapterLoadsAndShows() throws Exception {
        NetworkSupport support = support("p3");
        ProvidedInterstitial first = support.getProvidedInterstitial(activity, view);
        idle();
        first.showAd();
        idle();
        // The second request goes through the same support object but a new interstitial view. The
        // recorder is attached to that view so its events land in heard alongside the first
        // view's.
        AdClientInterstitial secondView = new AdClientInterstitial(activity);
        secondView.addClientAdListener(recorder);
        ProvidedInterstitial second = support.getProvidedInterstitial(activity, secondView);
        idle();
        second.showAd();
        idle();
        assertEquals(Arrays.asList("received", "closed", "received", "closed"), heard);
    }

    @Test
    public void emptyPlacementFailsLoadAndShow() throws Exception {
        ProvidedInterstitial interstitial = support("").getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        // Two failures are recorded: one for the load and one for showAd on the interstitial that
        // did not load.
        assertEquals(Arrays.asList("failed", "failed"), heard);
    }
}
