/*
 * Wraps a Pubnative PNRequest for one app token and placement name. load starts the request with
 * this object as its listener. On success, onPNRequestSuccess copies the ad model's texts and
 * image URLs into assets and then reports; on failure, onPNRequestFail reports the exception's
 * message. The request is kept only so destroy can release it. pause, resume and view preparation
 * do nothing.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;

import net.pubnative.sdk.core.request.PNAdModel;
import net.pubnative.sdk.core.request.PNRequest;

/**
 * Requests a Pubnative native ad and puts its fields on the AdClientNativeAd as assets.
 */
class PubnativeNativeAd extends NativeAdWrapper implements PNRequest.Listener {

    private final String appToken;
    private final String placementName;
    /**
     * This is null until load runs, and each load replaces it.
     */
    private PNRequest request;

    PubnativeNativeAd(Context context, AdClientNativeAd nativeAd, String appToken, String placementName) throws Exception {
        super(AdNetwork.PUBNATIVE_SDK, context, nativeAd);
        this.appToken = appToken;
        this.placementName = placementName;
    }

    @Override
    protected void load() throws Exception {
        request = new PNRequest();
        request.start(getContext(), appToken, placementName, this);
    }

    @Override
    public void onPNRequestSuccess(PNRequest request, PNAdModel ad) {
        addTextAsset(AssetType.TITLE_TEXT, ad.getTitle());
        addTextAsset(AssetType.DESCRIPTION_TEXT, ad.getDescription());
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, ad.getCallToAction());
        // The ad gives image URLs only; 0 stands for an unknown size.
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(ad.getIconUrl(), 0, 0));
        // The banner URL fills the main image slot.
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(ad.getBannerUrl(), 0, 0));
        // The ad is reported only after all five assets have been added.
        abstractNativeAdListener.onReceivedAd(getNativeAd());
    }

    @Override
    public void onPNRequestFail(PNRequest request, Exception exception) {
        // Exception.getMessage is null for an exception built without a message, and that null is
        // passed on as the reason.
        abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), exception.getMessage());
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void destroy() {
        // This check skips the release when destroy runs before any load.
        if (request != null) {
            request.destroy();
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
