/*
 * Wraps an AdMob unified native ad for NativeAdWrapper. load may first initialise MobileAds, then
 * builds an AdLoader with two callbacks: the native callback copies text and image assets and
 * reports received, and the AdListener reports load failures. The loaded ad is kept in a field so
 * destroy can release it. Both callbacks return without touching assets or listeners when
 * isNativeAdAlive is false. pause, resume and prepareView do nothing, and loadInUiThread returns
 * true.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads an AdMob native ad and puts its headline, body, call to action, icon and image on the
 * AdClientNativeAd.
 */
class AdMobNativeAd extends NativeAdWrapper {

    private final String applicationId;
    private final String adUnitId;
    private UnifiedNativeAd unifiedNativeAd;

    AdMobNativeAd(Context context, AdClientNativeAd nativeAd, String applicationId, String adUnitId) throws Exception {
        super(AdNetwork.AD_MOB, context, nativeAd);
        this.applicationId = applicationId;
        this.adUnitId = adUnitId;
    }

    @Override
    protected void load() {
        // Only a non-empty application id triggers initialisation; TextUtils.isEmpty treats null
        // as empty.
        if (!TextUtils.isEmpty(applicationId)) {
            MobileAds.initialize(getContext(), applicationId);
        }
        AdLoader adLoader = new AdLoader.Builder(getContext(), adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        if (!isNativeAdAlive()) return;
                        unifiedNativeAd = ad;
                        addTextAsset(AssetType.TITLE_TEXT, ad.getHeadline());
                        addTextAsset(AssetType.DESCRIPTION_TEXT, ad.getBody());
                        addTextAsset(AssetType.CALL_TO_ACTION_TEXT, ad.getCallToAction());
                        // Icon and main image are optional and are passed with width and height 0,
                        // while the text assets are always added.
                        if (ad.getIcon() != null) {
                            addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(ad.getIcon().getUri().toString(), 0, 0));
                        }
                        // Only the first image becomes the main image; an empty list adds none.
                        if (!ad.getImages().isEmpty()) {
                            addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(ad.getImages().get(0).getUri().toString(), 0, 0));
                        }
                        // Received is reported only after all assets are added, so the receiver
                        // sees the complete set.
                        abstractNativeAdListener.onReceivedAd(getNativeAd());
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (!isNativeAdAlive()) return;
                        abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), "Error loading native ad, code " + errorCode);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void destroy() {
        // The field stays null until an ad has loaded, in which case there is nothing to release.
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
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
