/*
 * Wraps a MoPub native ad for the AdClient native ad. load creates a MoPubNative for the ad unit
 * with this object as its listener and makes the request. onNativeLoad then copies the title,
 * text, call to action, images and click URL before reporting the ad received. destroy releases
 * the MoPubNative when load has created one.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;

/**
 * Loads a MoPub native ad and puts its fields on the AdClientNativeAd as assets.
 */
class MoPubNativeAd extends NativeAdWrapper implements MoPubNative.MoPubNativeNetworkListener {

    private final String adUnitId;
    /**
     * Null until load runs; destroy checks for that.
     */
    private MoPubNative moPubNative;

    MoPubNativeAd(Context context, AdClientNativeAd nativeAd, String adUnitId) throws Exception {
        super(AdNetwork.MO_PUB, context, nativeAd);
        this.adUnitId = adUnitId;
    }

    @Override
    protected void load() throws Exception {
        // This wrapper is the network listener, so the results come back to onNativeLoad or
        // onNativeFail.
        moPubNative = new MoPubNative(getContext(), adUnitId, this);
        moPubNative.makeRequest();
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        addTextAsset(AssetType.TITLE_TEXT, nativeAd.getTitle());
        // MoPub's body text becomes the description asset.
        addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAd.getText());
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAd.getCallToAction());
        // MoPub gives image URLs only; 0 stands for an unknown size.
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(nativeAd.getIconImageUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(nativeAd.getMainImageUrl(), 0, 0));
        // The click destination URL is set before the ad is reported, so listeners get the ad with
        // it already present.
        setClickUrl(nativeAd.getClickDestinationUrl());
        abstractNativeAdListener.onReceivedAd(getNativeAd());
    }

    @Override
    public void onNativeFail(String errorMessage) {
        abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), errorMessage);
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void destroy() {
        if (moPubNative != null) {
            moPubNative.destroy();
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
