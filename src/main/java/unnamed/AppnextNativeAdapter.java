/*
 * Wraps an Appnext native ad. load creates the ad for the placement and attaches a listener. On
 * load, the listener copies title, description, call to action, icon and wide image onto the
 * wrapper and reports received; on error, it passes the error string on. Loading starts after
 * that. The ad is kept in a field so destroy can release it, and both callbacks return early when
 * isNativeAdAlive is false.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;

/**
 * Loads an Appnext native ad and puts its title, description, call to action, icon and wide
 * image on the AdClientNativeAd.
 */
class AppnextNativeAdapter extends NativeAdWrapper {

    private final String placementId;
    private NativeAd nativeAd;

    AppnextNativeAdapter(Context context, AdClientNativeAd adClientNativeAd, String placementId) throws Exception {
        super(AdNetwork.APPNEXT, context, adClientNativeAd);
        this.placementId = placementId;
    }

    @Override
    protected void load() {
        // Each load creates a new NativeAd and replaces any earlier one in the field, so destroy
        // releases only the latest.
        nativeAd = new NativeAd(getContext(), placementId);
        // The listener is attached before loadAd, so the load result has a receiver.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                if (!isNativeAdAlive()) return;
                addTextAsset(AssetType.TITLE_TEXT, ad.getAdTitle());
                addTextAsset(AssetType.DESCRIPTION_TEXT, ad.getAdDescription());
                addTextAsset(AssetType.CALL_TO_ACTION_TEXT, ad.getCTAText());
                addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(ad.getIconURL(), 0, 0));
                addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(ad.getWideImageURL(), 0, 0));
                abstractNativeAdListener.onReceivedAd(getNativeAd());
            }

            @Override
            public void onError(NativeAd ad, String error) {
                if (!isNativeAdAlive()) return;
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), error);
            }
        });
        nativeAd.loadAd();
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void destroy() {
        // The field is null until load has run, so there is nothing to destroy before then.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    protected void prepareView(@NonNull View supportView) {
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
