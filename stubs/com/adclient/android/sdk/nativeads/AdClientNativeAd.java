// Stand-in for the AdClient SDK core's native ad: holds its configuration, listener and the assets that
// the project's wrappers put on it, and loads plainly (a placement key set reports loaded on the main
// looper, none reports a failure).
package com.adclient.android.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.adclient.android.sdk.nativeads.asset.AssetType;
import com.adclient.android.sdk.nativeads.asset.ImageAsset;
import com.adclient.android.sdk.type.ParamsType;

import java.util.HashMap;
import java.util.Map;

import unnamed.MediaControllerCallback;
import unnamed.VideoAsset;
import unnamed.VisibilityTrackable;

public class AdClientNativeAd implements VisibilityTrackable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AssetType, String> textAssets = new HashMap<>();
    private final Map<AssetType, ImageAsset> imageAssets = new HashMap<>();
    private Map<ParamsType, Object> configuration = new HashMap<>();
    private ClientNativeAdListener listener;
    private AdClientNativeAdRenderer renderer;
    private MediaControllerCallback mediaControllerCallback;
    private VideoAsset videoAsset;
    private String clickUrl;
    private boolean showedMinimalTime;
    private boolean recordedImpression;
    private boolean destroyed;

    public AdClientNativeAd(Context context) {
    }

    public void setConfiguration(Context context, HashMap<ParamsType, Object> params) {
        configuration = params;
    }

    public void setClientNativeAdListener(ClientNativeAdListener listener) {
        this.listener = listener;
    }

    public ClientNativeAdListener getClientNativeAdListener() {
        return listener;
    }

    public void setRenderer(AdClientNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public AdClientNativeAdRenderer getRenderer() {
        return renderer;
    }

    public void load(Context context) {
        final Object key = configuration.get(ParamsType.AD_PLACEMENT_KEY);
        postRunnableInUIThread(new Runnable() {
            @Override
            public void run() {
                if (listener == null || destroyed) return;
                if (key != null && !TextUtils.isEmpty(key.toString())) {
                    listener.onLoadingAd(AdClientNativeAd.this, true, null, false);
                } else {
                    listener.onFailedToReceiveAd(AdClientNativeAd.this, "No placement key", false);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void postRunnableInUIThread(Runnable runnable) {
        handler.post(runnable);
    }

    /** The ad whose asset setters NativeAdViewHelper.prepare fills from the ad server's response. */
    public AdClientNativeAd a() {
        return this;
    }

    /** Puts a text asset. */
    public void a(AssetType type, String text) {
        textAssets.put(type, text);
    }

    /** Puts an image asset. */
    public void a(AssetType type, ImageAsset image) {
        imageAssets.put(type, image);
    }

    /** Puts the video asset. */
    public void a(VideoAsset video) {
        videoAsset = video;
    }

    /** Sets the click URL. */
    public void a(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /** Sets whether the support network reports the minimal showing time itself. */
    public void a(boolean showedMinimalTime) {
        this.showedMinimalTime = showedMinimalTime;
    }

    /** Reports a failure to the listener. */
    public void a(Context context, int errorCode, String message, Throwable error, boolean fire) {
        final String text = message;
        postRunnableInUIThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(AdClientNativeAd.this, text, false);
                }
            }
        });
    }

    /** The media controller callback of the ad's media view, if any. */
    public MediaControllerCallback f() {
        return mediaControllerCallback;
    }

    public String getTextAsset(AssetType type) {
        return textAssets.get(type);
    }

    public ImageAsset getImageAsset(AssetType type) {
        return imageAssets.get(type);
    }

    public VideoAsset getVideoAsset() {
        return videoAsset;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public int getMinVisiblePercent() {
        return 50;
    }

    @Override
    public int getMinVisibleDurationMs() {
        return 1000;
    }

    @Override
    public boolean hasRecordedImpression() {
        return recordedImpression;
    }

    @Override
    public boolean isImpressionLocked() {
        return false;
    }

    @Override
    public boolean isInvalid() {
        return destroyed;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void onImpression(View view) {
        recordedImpression = true;
        if (listener != null) {
            listener.onImpressionAd(this, false);
        }
    }
}
