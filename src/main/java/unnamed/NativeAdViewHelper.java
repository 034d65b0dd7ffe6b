package unnamed;

import android.content.Context;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;

import java.util.List;
import java.util.Map;

/**
 * Puts the assets that came with the ad server's response on the ad before its network wrapper
 * loads; the wrapper's own assets then replace them where it has any.
 */
final class NativeAdViewHelper {

    private NativeAdViewHelper() {
    }

    /**
     * The ad has one main image and one video, so the first of each list is used.
     */
    @SuppressWarnings("unchecked")
    static void prepare(Context context, AdClientNativeAd ad, Map<String, Object> extras) {
        Map<AssetType, String> texts = (Map<AssetType, String>) extras.get(NativeAdConfig.EXTRA_TEXT_ASSETS);
        for (Map.Entry<AssetType, String> text : texts.entrySet()) {
            ad.a(text.getKey(), text.getValue());
        }
        ImageAsset icon = (ImageAsset) extras.get(NativeAdConfig.EXTRA_ICON);
        if (icon != null) {
            ad.a(AssetType.ICON_IMAGE, icon);
        }
        List<ImageAsset> images = (List<ImageAsset>) extras.get(NativeAdConfig.EXTRA_IMAGES);
        if (!images.isEmpty()) {
            ad.a(AssetType.MAIN_IMAGE, images.get(0));
        }
        List<VideoAsset> videos = (List<VideoAsset>) extras.get(NativeAdConfig.EXTRA_VIDEOS);
        if (!videos.isEmpty()) {
            ad.a(videos.get(0));
        }
        String clickUrl = (String) extras.get(NativeAdConfig.EXTRA_CLICK_URL);
        if (clickUrl != null) {
            ad.a(clickUrl);
        }
    }
}
