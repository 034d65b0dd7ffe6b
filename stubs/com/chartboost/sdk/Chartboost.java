// Stand-in for the Chartboost SDK: once started with an app id and signature, caching a location reports
// it cached on the main looper (without them, a failure); showing a cached location reports displayed, then
// closed, and an uncached one a failure. Holds the data-collection restriction it is given. Nothing is drawn.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final Set<String> cachedInterstitials = new HashSet<>();
    private static final Set<String> cachedRewardedVideos = new HashSet<>();
    private static boolean started;
    private static ChartboostDelegate delegate;
    private static boolean dataCollectionRestricted;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        // Only checks that both strings are non-empty in this stub, while Chartboost checks the
        // credentials with its servers, so wrong but non-empty ones still cache here.
        started = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature);
    }

    public static void restrictDataCollection(Context context, boolean restrict) {
        dataCollectionRestricted = restrict;
    }

    public static boolean isDataCollectionRestricted() {
        return dataCollectionRestricted;
    }

    /**
     * The level is ignored in this stub, which logs nothing, unlike Chartboost, which logs at the
     * level given.
     */
    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
        // The stand-in caches only on request, as with auto-caching off.
    }

    /**
     * This and the four hooks below do nothing in this stub; Chartboost uses them to follow the
     * host activity.
     */
    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void cacheInterstitial(final String location) {
        post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    cachedInterstitials.add(location);
                    if (delegate != null) delegate.didCacheInterstitial(location);
                } else if (delegate != null) {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INVALID_CREDENTIALS);
                }
            }
        });
    }

    public static void showInterstitial(final String location) {
        final boolean cached = cachedInterstitials.remove(location);
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null) return;
                if (cached) {
                    delegate.didDisplayInterstitial(location);
                    delegate.didCloseInterstitial(location);
                } else {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    cachedRewardedVideos.add(location);
                    if (delegate != null) delegate.didCacheRewardedVideo(location);
                } else if (delegate != null) {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.INVALID_CREDENTIALS);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return cachedRewardedVideos.contains(location);
    }

    public static void showRewardedVideo(final String location) {
        final boolean cached = cachedRewardedVideos.remove(location);
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null) return;
                if (cached) {
                    delegate.didDisplayRewardedVideo(location);
                    delegate.didCloseRewardedVideo(location);
                } else {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
