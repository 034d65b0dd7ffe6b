/*
 * Tests the Facebook adapters. AdNetwork.FACEBOOK serves banners, interstitials and native ads.
 * AdNetwork.AVOCARROT, built from the same placement-only config, serves Facebook native ads and
 * refuses interstitials with UnsupportedOperationException. Banner sizes are checked by reading
 * the AdSize of the returned AdView, and an unmapped size gives a null ProvidedView rather than an
 * exception. An empty placement id must make every load fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.type.AdType;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class FacebookAdapterTest extends AdapterTestBase {
    /**
     * Both networks read only PLACEMENT_ID, so one helper builds either adapter.
     */
    private NetworkSupport support(AdNetwork network, String placementId) throws Exception {
        return network.getSupport(new JSONObject().put("PLACEMENT_ID", placementId));
    }

    @Test
    public void servesBannerInterstitialAndNative() throws Exception {
        NetworkSupport support = support(AdNetwork.FACEBOOK, "placement");
        support.getProvidedView(activity, AdType.BANNER_320X50, view, false);
        idle();
        ProvidedInterstitial interstitial = support.getProvidedInterstitial(activity, view);
        idle();
        interstitial.showAd();
        idle();
        // The banner adds one received and never a closed, since it is not dismissed; the
        // interstitial adds received and then closed.
        assertEquals(Arrays.asList("received", "received", "closed"), heard);

        AdClientNativeAd nativeAd = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, nativeAd).loadAd();
        idle();
        assertEquals("Test ad", nativeAd.getTextAsset(AssetType.TITLE_TEXT));
        // Assets are read back from the AdClientNativeAd after loadAd, which shows the adapter
        // copied the title and main image into it.
        assertEquals(1200, nativeAd.getImageAsset(AssetType.MAIN_IMAGE).getWidth());
    }

    @Test
    public void avocarrotServesOnlyFacebookNativeAds() throws Exception {
        NetworkSupport support = support(AdNetwork.AVOCARROT, "placement");
        AdClientNativeAd nativeAd = new AdClientNativeAd(activity);
        support.getProvidedNativeAd(activity, nativeAd).loadAd();
        idle();
        // The Avocarrot adapter fills the same native asset slots, here the call-to-action text
        // and icon URL.
        assertEquals("Install", nativeAd.getTextAsset(AssetType.CALL_TO_ACTION_TEXT));
        assertEquals("http://localhost/icon.png", nativeAd.getImageAsset(AssetType.ICON_IMAGE).getUrl());
        try {
            support.getProvidedInterstitial(activity, view);
            throw new AssertionError("an interstitial was served");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void mapsThreeBannerSizesAndRefusesTheOthers() throws Exception {
        NetworkSupport support = support(AdNetwork.FACEBOOK, "placement");
        // 320x50 maps to BANNER_HEIGHT_50, 300x250 to RECTANGLE_HEIGHT_250 and 728x90 to
        // BANNER_HEIGHT_90. assertSame works because these AdSize values are static constants.
        assertSame(AdSize.BANNER_HEIGHT_50, ((AdView) support.getProvidedView(activity, AdType.BANNER_320X50, view, false).getView()).getAdSize());
        assertSame(AdSize.RECTANGLE_HEIGHT_250, ((AdView) support.getProvidedView(activity, AdType.BANNER_300X250, view, false).getView()).getAdSize());
        assertSame(AdSize.BANNER_HEIGHT_90, ((AdView) support.getProvidedView(activity, AdType.BANNER_728X90, view, false).getView()).getAdSize());
        // 468x60 has no Facebook size, so getProvidedView returns null, unlike an unsupported
        // format, which throws.
        assertNull(support.getProvidedView(activity, AdType.BANNER_468X60, view, false));
    }

    @Test
    public void loadingWithAnEmptyPlacementFails() throws Exception {
        NetworkSupport support = support(AdNetwork.FACEBOOK, "");
        support.getProvidedView(activity, AdType.BANNER_320X50, view, false);
        support.getProvidedInterstitial(activity, view);
        idle();
        // One failure per request, with the banner's first.
        assertEquals(Arrays.asList("failed", "failed"), heard);
    }
}
