// Stand-in for Unity Ads' SDK: initialize with a game id reports ready on the main looper, an empty id an error;
// a named placement of an initialized game is ready, and show reports started then finished. Nothing is drawn.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class UnityAds {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean initialized;

    private UnityAds() {
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized && !TextUtils.isEmpty(placementId);
    }

    public static void initialize(Activity activity, final String gameId, final IUnityAdsListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(gameId)) {
                listener.onUnityAdsError("Invalid game id");
                return;
            }
            initialized = true;
            listener.onUnityAdsReady();
        });
    }

    public static void show(Activity activity, final String placementId) {
        handler.post(() -> {
            if (listener == null) return;
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId);
        });
    }
}
