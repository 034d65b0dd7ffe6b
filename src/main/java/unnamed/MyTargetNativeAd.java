/*
 * Wraps one myTarget NativeAd for a numeric slot. load creates the ad with this object as its
 * listener, and myTarget then calls onLoad or onNoAd. onLoad copies the ad's fields into assets
 * and onNoAd reports the failure, both through abstractNativeAdListener. The NativeAd reference is
 * kept only so destroy can release it. pause, resume and view preparation do nothing, and
 * loadInUiThread asks for loading on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.my.target.nativeads.NativeAd;

/**
 * Loads a myTarget native ad and puts its fields on the AdClientNativeAd as assets.
 */
class MyTargetNativeAd extends NativeAdWrapper implements NativeAd.NativeAdListener {

    /**
     * The myTarget slot the NativeAd is built for; it is fixed at construction.
     */
    private final int slotId;
    private NativeAd nativeAd;

    MyTargetNativeAd(Context context, AdClientNativeAd adClientNativeAd, int slotId) throws Exception {
        super(AdNetwork.MY_TARGET, context, adClientNativeAd);
        this.slotId = slotId;
    }

    @Override
    protected void load() throws Exception {
        // Each load builds a new NativeAd, and the field keeps only the latest one for destroy.
        nativeAd = new NativeAd(slotId, getContext());
        nativeAd.setListener(this);
        nativeAd.load();
    }

    @Override
    public void onLoad(NativeAd ad) {
        addTextAsset(AssetType.TITLE_TEXT, ad.getTitle());
        addTextAsset(AssetType.DESCRIPTION_TEXT, ad.getDescription());
        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, ad.getCtaText());
        // The ad gives image URLs only; 0 stands for an unknown size.
        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(ad.getIconUrl(), 0, 0));
        addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(ad.getImageUrl(), 0, 0));
        // All five assets are added before this call, so the ad is complete when the client hears
        // of it.
        abstractNativeAdListener.onReceivedAd(getNativeAd());
    }

    @Override
    public void onNoAd(String reason, NativeAd ad) {
        abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), reason);
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void destroy() {
        // nativeAd is still null if destroy runs before load, so this check skips the release in
        // that case.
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
