/*
 * Wraps an In Loco Media native ad for the AdClient native ad. load first configures and
 * initialises the SDK with the ads key, then builds a request for the ad unit and a NativeAd whose
 * listener either copies the ad's texts, images and click URL or reports the error. Every load
 * call runs the initialisation again. destroy releases the NativeAd when load has created one,
 * while pause, resume and prepareView do nothing.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.AdRequest;
import com.inlocomedia.android.ads.InLocoMedia;
import com.inlocomedia.android.ads.InLocoMediaOptions;
import com.inlocomedia.android.ads.nativeads.NativeAd;
import com.inlocomedia.android.ads.nativeads.NativeAdListener;

/**
 * Initialises In Loco Media with the app's ads key, loads a native ad for the ad unit and puts its
 * title, description, call to action, icon, main image and click URL on the AdClientNativeAd.
 */
class InLocoMediaNativeAd extends NativeAdWrapper {

    /**
     * Passed to the SDK as its ads key.
     */
    private final String appId;
    private final String adUnitId;
    /**
     * Created by load; destroy checks it for null in case load never ran.
     */
    private NativeAd nativeAd;

    InLocoMediaNativeAd(Context context, AdClientNativeAd adClientNativeAd, String appId, String adUnitId) throws Exception {
        super(AdNetwork.IN_LOCO_MEDIA, context, adClientNativeAd);
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    @Override
    protected void load() {
        // The options are obtained and given the key before init is called with them, so init
        // receives the key.
        InLocoMediaOptions options = InLocoMediaOptions.getInstance(getContext());
        options.setAdsKey(appId);
        InLocoMedia.init(getContext(), options);

        AdRequest adRequest = new AdRequest();
        adRequest.setAdUnitId(adUnitId);
        nativeAd = new NativeAd(getContext());
        nativeAd.setNativeAdListener(new NativeAdListener() {
            @Override
            public void onNativeAdReady(NativeAd ad) {
                // A result for a native ad that is no longer alive is ignored.
                if (!isNativeAdAlive()) return;
                addTextAsset(AssetType.TITLE_TEXT, ad.getTitle());
                addTextAsset(AssetType.DESCRIPTION_TEXT, ad.getDescription());
                addTextAsset(AssetType.CALL_TO_ACTION_TEXT, ad.getCallToAction());
                // Icon and main image are passed by URL with width and height 0.
                addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(ad.getIconUrl(), 0, 0));
                addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(ad.getMainImageUrl(), 0, 0));
                // The click URL is set before onReceivedAd, so the ad already carries it when it
                // is reported.
                setClickUrl(ad.getClickUrl());
                abstractNativeAdListener.onReceivedAd(getNativeAd());
            }

            @Override
            public void onNativeAdError(NativeAd ad, AdError adError) {
                if (!isNativeAdAlive()) return;
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), "Native error: " + adError);
            }
        });
        // Loading starts only after the listener is attached, so the result has a listener to
        // reach.
        nativeAd.loadAd(adRequest);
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
