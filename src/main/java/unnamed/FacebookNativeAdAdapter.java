/*
 * Wraps a Facebook native ad. load creates it for the placement, sets a listener that copies texts
 * and images on load and reports received, errors and clicks, then starts loading. The ad is kept
 * in a field because the callbacks read assets from it, destroy releases it, and prepareView
 * registers the shown view with it for clicks. Each callback returns early when isNativeAdAlive is
 * false.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Loads a Facebook native ad and puts its title, body, call to action, icon and cover image on
 * the AdClientNativeAd; the shown view is registered with the ad for its clicks.
 */
class FacebookNativeAdAdapter extends NativeAdWrapper {

    private final String placementId;
    private NativeAd nativeAd;

    FacebookNativeAdAdapter(Context context, AdClientNativeAd adClientNativeAd, String placementId) throws Exception {
        super(AdNetwork.FACEBOOK, context, adClientNativeAd);
        this.placementId = placementId;
    }

    @Override
    protected void load() {
        nativeAd = new NativeAd(getContext(), placementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (!isNativeAdAlive()) return;
                // Assets are read from the field rather than from the callback's argument, which
                // only has the base Ad type.
                addTextAsset(AssetType.TITLE_TEXT, nativeAd.getAdTitle());
                addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAd.getAdBody());
                addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAd.getAdCallToAction());
                // Unlike the other wrappers, the images keep their own width and height; a missing
                // icon or cover adds no asset.
                addImage(AssetType.ICON_IMAGE, nativeAd.getAdIcon());
                addImage(AssetType.MAIN_IMAGE, nativeAd.getAdCoverImage());
                abstractNativeAdListener.onReceivedAd(getNativeAd());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (!isNativeAdAlive()) return;
                // Only the error message reaches the listener; the error code is not passed on.
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (!isNativeAdAlive()) return;
                abstractNativeAdListener.onClickedAd(getNativeAd());
            }
        });
        nativeAd.loadAd();
    }

    private void addImage(AssetType type, NativeAd.Image image) {
        if (image != null) {
            // For example, a 1200 by 628 cover becomes an ImageAsset with its URL, width 1200 and
            // height 628.
            addImageAsset(type, new ImageAsset(image.getUrl(), image.getWidth(), image.getHeight()));
        }
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    protected void prepareView(@NonNull View supportView) {
        // Before load has run there is no ad to register the view with, so nothing happens.
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(supportView);
        }
    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        return false;
    }

    @Override
    public boolean isHasOwnMediaViewLogic() {
        return false;
    }

    @Override
    protected boolean loadInUiThread() {
        return true;
    }
}
