/*
 * Wraps AppLovin's native ad service. load gets the SDK instance for the stored key and requests a
 * single native ad. On success it copies the texts, icon, image and click URL onto the wrapper and
 * reports received; on failure it reports the error code. Both callbacks return early when
 * isNativeAdAlive is false. Nothing is kept for destroy, and clicks are carried by setClickUrl
 * rather than by a registered view.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.List;

/**
 * Loads one AppLovin native ad and puts its title, description, call to action, icon, image and
 * click URL on the AdClientNativeAd.
 */
class AppLovinNativeAd extends NativeAdWrapper {

    private final String sdkKey;

    AppLovinNativeAd(Context context, AdClientNativeAd nativeAd, String sdkKey) throws Exception {
        super(AdNetwork.APPLOVIN, context, nativeAd);
        this.sdkKey = sdkKey;
    }

    @Override
    protected void load() {
        // The SDK instance is looked up by key on every load, with settings and lookup using the
        // same context.
        AppLovinSdk sdk = AppLovinSdk.getInstance(sdkKey, new AppLovinSdkSettings(getContext()), getContext());
        sdk.getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List<com.applovin.nativeAds.AppLovinNativeAd> nativeAds) {
                if (!isNativeAdAlive()) return;
                // Only the first ad in the list is used; the request above asks for exactly one.
                com.applovin.nativeAds.AppLovinNativeAd ad = nativeAds.get(0);
                addTextAsset(AssetType.TITLE_TEXT, ad.getTitle());
                addTextAsset(AssetType.DESCRIPTION_TEXT, ad.getDescriptionText());
                addTextAsset(AssetType.CALL_TO_ACTION_TEXT, ad.getCtaText());
                // Icon and main image URLs are passed with width and height 0, and are added
                // without a null check.
                addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(ad.getIconUrl(), 0, 0));
                addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(ad.getImageUrl(), 0, 0));
                setClickUrl(ad.getClickUrl());
                abstractNativeAdListener.onReceivedAd(getNativeAd());
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                if (!isNativeAdAlive()) return;
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), "Error loading native ad, code " + errorCode);
            }
        });
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void destroy() {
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
