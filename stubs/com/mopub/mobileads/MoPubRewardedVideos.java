// Stand-in for MoPub's SDK rewarded videos: a load with an ad unit id reports loaded on the main looper,
// an empty one a failure; show reports started, then closed. Nothing is played.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Closed follows started in the same main-looper task, without waiting for any viewer.
 */
public final class MoPubRewardedVideos {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    private MoPubRewardedVideos() {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) listener.onRewardedVideoLoadFailure(adUnitId, "No ad unit id");
                    return;
                }
                loaded.add(adUnitId);
                if (listener != null) listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        // An id that was never loaded, or was already shown, posts nothing, so the listener hears
        // no playback error as it would from the SDK.
        if (!loaded.remove(adUnitId)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewardedVideoStarted(adUnitId);
                listener.onRewardedVideoClosed(adUnitId);
            }
        });
    }
}
