/*
 * Keeps a cache of preloaded native ads so the host can take one without waiting. start stores the
 * activity and parameters and begins a load. adListener caches each successful ad with its load
 * time and chains further loads while the Listener asks for more. Failures post retryRunnable on
 * the handler with growing delays. getAd hands out the oldest ad that is still fresh and triggers
 * a refill. The no-argument Handler binds retries to the looper of the thread that constructs the
 * preloader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.adclient.android.sdk.nativeads.ClientNativeAdListener;
import com.adclient.android.sdk.nativeads.RefreshType;
import com.adclient.android.sdk.type.ParamsType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdPreloader {

    /**
     * Indexed by retryIndex. Starting from 0, each consecutive failure raises the index before the
     * delay is read, so the waits are 3000, 5000, 25000, 60000 and 300000 ms; the sixth failure in
     * a row finds the last slot, resets the index and posts nothing.
     */
    private static final int[] retryDelaysMs = new int[] {1000, 3000, 5000, 25000, 60000, 5 * 60000};

    @Nullable
    private Listener listener;

    private AdClientNativeAdRenderer renderer;

    /**
     * Weak, so an in-flight ad held by nothing else can still be collected; reset destroys it if
     * it is still reachable.
     */
    private WeakReference<AdClientNativeAd> loadingAdRef;

    @NonNull
    private final Handler handler;
    @NonNull
    private final Runnable retryRunnable;
    @NonNull
    private final List<TimedAd<AdClientNativeAd>> readyAds;
    @NonNull
    private final ClientNativeAdListener adListener;

    private Context context;
    private HashMap<ParamsType, Object> params;

    private boolean isLoading;
    /**
     * Set while a retry is posted on the handler, so getAd does not post a second one.
     */
    private boolean isScheduled;

    private boolean isPrefetching;

    private int loadedCount;
    private int retryIndex;

    public NativeAdPreloader() {
        this(new ArrayList<TimedAd<AdClientNativeAd>>(1), new Handler());
    }

    private NativeAdPreloader(@NonNull List<TimedAd<AdClientNativeAd>> readyAds,
                              @NonNull Handler handler) {
        this.readyAds = readyAds;
        this.handler = handler;
        // Serves both the delayed retries and the immediate refill posted by getAd; it loads only
        // if the listener still wants more ads.
        this.retryRunnable = new Runnable() {
            @Override
            public void run() {
                isScheduled = false;
                if (listener != null && listener.shouldLoadMore()) {
                    loadAd(context, createAd(context, params));
                }
            }
        };
        this.adListener = new ClientNativeAdListener() {
            @Override
            public void onFailedToReceiveAd(AdClientNativeAd ad,
                                            String errorMessage,
                                            boolean isColdStart) {
                isLoading = false;

                // Stop retrying once the longest delay has been used
                if (retryIndex >= retryDelaysMs.length - 1) {
                    resetRetryIndex();
                    return;
                }

                increaseRetryIndex();

                // With no listener, or one that declines more ads, nothing is posted and
                // isScheduled stays false, so the next getAd call starts a fresh attempt.
                if (listener != null && listener.shouldLoadMore()) {
                    isScheduled = true;
                    handler.postDelayed(retryRunnable, getRetryDelay());
                }
            }

            @Override
            public void onLoadingAd(AdClientNativeAd ad,
                                    boolean success,
                                    String message,
                                    boolean isColdStart) {
                if (ad == null) {
                    return;
                }

                if (success) {
                    isLoading = false;
                    loadedCount++;
                    resetRetryIndex();

                    readyAds.add(new TimedAd<>(ad));

                    loadingAdRef = null;

                    // Because loadAd only loads into an empty cache while getCacheSize returns 1,
                    // this fires after each successful load.
                    if (readyAds.size() == 1 && listener != null) {
                        listener.onFirstAdReady();
                    }

                    // With the default cache size of 1, loadAd refuses this chained load because
                    // the cache is now full; refilling resumes once getAd empties it.
                    if (listener != null && listener.shouldLoadMore()) {
                        loadAd(context, createAd(context, params));
                    }
                }
            }

            @Override
            public void onRefreshedAd(AdClientNativeAd ad, RefreshType refreshType,
                                      String errorMessage,
                                      boolean isColdStart) {}

            @Override
            public void onClickedAd(AdClientNativeAd ad, boolean isColdStart) {}

            @Override
            public void onImpressionAd(AdClientNativeAd ad, boolean isColdStart) {}
        };

        this.loadedCount = 0;

        resetRetryIndex();
    }

    public AdClientNativeAdRenderer getRenderer() {
        return renderer;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * Loads only if setListener was called first, since tryLoad skips the load without a listener;
     * after that, nothing loads until getAd posts retryRunnable.
     */
    public void start(@NonNull Activity activity, @NonNull HashMap<ParamsType, Object> params) {
        this.context = activity;
        this.params = params;

        tryLoad(context, createAd(context, params));
    }

    /**
     * Each load uses a new ad object wired to the shared adListener and the current renderer, so
     * setRenderer affects only ads created afterwards.
     */
    private AdClientNativeAd createAd(Context context, HashMap<ParamsType, Object> adParams) {
        AdClientNativeAd ad = new AdClientNativeAd(context);
        ad.setConfiguration(context, adParams);
        ad.setClientNativeAdListener(adListener);
        ad.setRenderer(renderer);
        return ad;
    }

    private void tryLoad(Context context, AdClientNativeAd ad) {
        if (listener != null) {
            loadAd(context, ad);
        }
    }

    public void reset() {
        if (loadingAdRef != null && loadingAdRef.get() != null) {
            loadingAdRef.get().destroy();
            loadingAdRef = null;
        }

        for (TimedAd<AdClientNativeAd> readyAd : readyAds) {
            readyAd.ad.destroy();
        }
        readyAds.clear();

        handler.removeMessages(0);

        this.isScheduled = false;
        this.isLoading = false;
        this.loadedCount = 0;
        this.isPrefetching = false;

        resetRetryIndex();
    }

    /**
     * Every call, even one that returns null, posts retryRunnable when no load or retry is
     * pending, so taking an ad starts refilling the cache.
     */
    @Nullable
    public AdClientNativeAd getAd() {
        long now = SystemClock.uptimeMillis();

        if (!isLoading && !isScheduled) {
            handler.post(retryRunnable);
        }

        // Ads older than 15 minutes are dropped and destroyed
        while (!readyAds.isEmpty()) {
            TimedAd<AdClientNativeAd> timedAd = readyAds.remove(0);
            // Example: an ad cached at uptime 1000 is returned up to uptime 900999 and destroyed
            // from 901000 on.
            long age = now - timedAd.loadedAt;
            if (age < 900000L) {
                return timedAd.ad;
            }
            timedAd.ad.destroy();
        }

        return null;
    }

    public void setRenderer(AdClientNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    private void increaseRetryIndex() {
        if (retryIndex < retryDelaysMs.length - 1) {
            retryIndex++;
        }
    }

    private void resetRetryIndex() {
        this.retryIndex = 0;
    }

    /**
     * Clamps an out-of-range index to the last slot, so the array is never overrun.
     */
    private int getRetryDelay() {
        if (retryIndex >= retryDelaysMs.length) {
            retryIndex = retryDelaysMs.length - 1;
        }
        return retryDelaysMs[retryIndex];
    }

    private void loadAd(Context context, AdClientNativeAd ad) {
        // isPrefetching is set here and cleared only by reset.
        if (!isLoading && ad != null && readyAds.size() < getCacheSize()) {
            isPrefetching = true;
            isLoading = true;

            loadingAdRef = new WeakReference<>(ad);
            ad.load(context);
        }
    }

    public int getCacheSize() {
        return 1;
    }

    public interface Listener {
        boolean shouldLoadMore();
        void onFirstAdReady();
    }

    /**
     * Pairs a ready ad with the uptime at which it was cached, which getAd uses to drop stale ads.
     */
    class TimedAd<T> {
        @NonNull
        final T ad;
        long loadedAt;

        TimedAd(@NonNull T ad) {
            this.ad = ad;
            this.loadedAt = SystemClock.uptimeMillis();
        }
    }
}
