/*
 * Fetches one Yandex native ad with a NativeAdLoader built on the block id. It activates Yandex
 * Metrica with the API key before each load. On success it copies title, body, call to action and
 * icon URL into the wrapped AdClientNativeAd as assets, then tells the native ad listener. On
 * failure it passes on Yandex's error description. The pause, resume, destroy and view preparation
 * hooks do nothing for this network.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.yandex.metrica.YandexMetrica;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;

/**
 * Loads one Yandex native ad and puts its fields on the AdClientNativeAd as assets.
 */
class YandexNativeAd extends NativeAdWrapper {

    private final String apiKey;
    private final String blockId;

    YandexNativeAd(Context context, AdClientNativeAd adClientNativeAd, String apiKey, String blockId) throws Exception {
        super(AdNetwork.YANDEX, context, adClientNativeAd);
        this.apiKey = apiKey;
        this.blockId = blockId;
    }

    @Override
    protected void load() {
        // Activated on the application context every time load runs.
        YandexMetrica.activate(getContext().getApplicationContext(), apiKey);
        NativeAdLoader loader = new NativeAdLoader(getContext(), blockId);
        loader.setOnLoadListener(new NativeAdLoader.OnLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                // Results that arrive after the native ad is no longer alive are dropped, so
                // neither assets nor callbacks reach it.
                if (!isNativeAdAlive()) return;
                addTextAsset(AssetType.TITLE_TEXT, nativeAd.getTitle());
                addTextAsset(AssetType.DESCRIPTION_TEXT, nativeAd.getBody());
                addTextAsset(AssetType.CALL_TO_ACTION_TEXT, nativeAd.getCallToAction());
                // The icon is passed with 0 for both width and height.
                addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(nativeAd.getIconUrl(), 0, 0));
                // The assets are added first, so the listener sees them already set.
                abstractNativeAdListener.onReceivedAd(getNativeAd());
            }

            @Override
            public void onAdFailedToLoad(String errorDescription) {
                if (!isNativeAdAlive()) return;
                abstractNativeAdListener.onFailedToReceiveAd(getNativeAd(), errorDescription);
            }
        });
        // A request with no options; its result arrives at the OnLoadListener set above.
        loader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The loader is local to load, so nothing is held here to pause, resume or destroy.
     */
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
