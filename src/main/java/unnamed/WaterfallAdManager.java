/*
 * Runs one AdRequestTask at a time for a waterfall and queues the outcomes for the host to drain
 * with pollResponse. The task's callback runs on that task's thread. It retries failures not
 * marked end-of-waterfall until three attempts are used, queues a WaterfallResponse for a success
 * or a final failure, and then calls the WaterfallListener. The manager also tracks a
 * NativeAdWorker for wrapper setup and a current and next NativeAdConfig that promoteNextAd
 * rotates. Request methods are synchronized, and the queue is a CopyOnWriteArrayList.
 */
package unnamed;

import android.content.Context;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.util.AdClientLog;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class WaterfallAdManager {

    private static final String TAG = "AdClientSDK";

    private String requestUrl;
    /**
     * Counts request starts since the last cancelRequest; the failure callback ends the waterfall
     * once this reaches 3.
     */
    private int requestAttempts;

    private NativeAdWorker wrapperInitTask;
    private AtomicBoolean wrapperInProgress;

    private AdRequestTask requestTask;
    private AtomicBoolean requestInProgress;
    private CopyOnWriteArrayList<WaterfallResponse> responseQueue;

    private WaterfallListener listener;

    private NativeAdConfig currentAd;
    private NativeAdConfig nextAd;
    /**
     * Set only through setHasNextAd; discardNextAd (when a next ad exists) and promoteNextAd clear
     * it.
     */
    private boolean hasNextAd;

    public WaterfallAdManager(WaterfallListener listener) {
        super();

        responseQueue = new CopyOnWriteArrayList<>();
        requestInProgress = new AtomicBoolean(false);
        wrapperInProgress = new AtomicBoolean(false);
        hasNextAd = false;

        this.listener = listener;
    }

    /**
     * A fresh request first drops queued responses and the next ad. A new task starts only while
     * the queue is empty, so a non-fresh call with responses still waiting starts nothing. Each
     * start raises requestAttempts and remembers the url for retries.
     */
    public synchronized void startRequest(Context context, String url, boolean freshAd) {
        AdClientLog.d(TAG, String.format(
                "[Smart waterfall] NativeAdDataManager doRequestTask url %s fresh %s", url, freshAd));

        if (freshAd) {
            responseQueue.clear();
            discardNextAd();
        }

        if (responseQueue.size() < 1) {
            requestAttempts++;
            requestUrl = url;
            requestInProgress.set(true);
            requestTask = new AdRequestTask(context, url, freshAd, responseListener);
            requestTask.start();
        }
    }

    /**
     * Responses come out in arrival order; null means none are waiting.
     */
    public synchronized WaterfallResponse pollResponse() {
        if (responseQueue.isEmpty()) {
            return null;
        }

        WaterfallResponse response = responseQueue.remove(0);

        if (response.ad != null) {
            AdClientLog.d(TAG, String.format(
                    "[Smart waterfall] NativeAdDataManager dequeResponse() id:%s %s",
                    response.ad.getPlacementId(), response.ad.getBannerId()));
        }

        return response;
    }

    public synchronized void clearResponses() {
        AdClientLog.d(TAG, "[Smart waterfall] NativeAdDataManager clearCache() ");
        responseQueue.clear();
    }

    public synchronized boolean isRequesting() {
        return requestInProgress.get();
    }

    /**
     * Also resets requestAttempts, and both the success path and the end-of-waterfall path call
     * this, so the next request starts with a fresh count.
     */
    public synchronized void cancelRequest() {
        AdClientLog.d(TAG, "[Smart waterfall] NativeAdDataManager cancelRequestTask() ");
        requestAttempts = 0;
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }

        requestInProgress.set(false);
    }

    private AdRequestTask.Callback responseListener = new AdRequestTask.Callback() {
        @Override
        public void onRequestSuccess(Context context, NativeAdConfig nativeAdConfig) {
            WaterfallResponse response = new WaterfallResponse();
            response.isSuccess = true;
            response.ad = nativeAdConfig;

            responseQueue.add(response);

            AdClientLog.d(TAG, String.format(
                    "[Smart waterfall] NativeAdDataManager onResponseSuccess() id:%s %s",
                    nativeAdConfig.getPlacementId(), nativeAdConfig.getBannerId()));

            // Request state is cleared before notifying, so isRequesting already reports false and
            // the listener may start the next request from onNextRequest.
            cancelRequest();

            WaterfallListener listener = WaterfallAdManager.this.listener;
            if (listener != null) {
                listener.onNextRequest(context);
            }
        }

        @Override
        public void onRequestFailed(Context context, int type, Throwable error, boolean endOfWaterfall) {
            // Example: startRequest sets the count to 1, and the first two retryable failures
            // restart the request at counts 2 and 3. The third failure finds the count at 3 and is
            // forced to end the waterfall.
            if (!endOfWaterfall && requestAttempts >= 3) {
                endOfWaterfall = true;
            }

            if (!endOfWaterfall) {
                // Retry the same request url
                synchronized (WaterfallAdManager.this) {
                    if (requestTask != null) {
                        requestTask.cancel();
                        requestTask = null;
                    }
                }
                startRequest(context, requestUrl, false);
            } else {
                // Only final failures are queued, so every failed response in the queue has
                // endOfWaterfall set.
                WaterfallResponse response = new WaterfallResponse();
                response.isSuccess = false;
                response.endOfWaterfall = endOfWaterfall;
                response.error = error;

                if (error != null) {
                    response.errorMessage = error.getMessage();
                } else {
                    response.errorMessage = "Unknown error";
                }

                responseQueue.add(response);

                AdClientLog.d(TAG, String.format(
                        "[Smart waterfall] NativeAdDataManager onResponseFailed() endOfWaterfall:%s msg:%s",
                        endOfWaterfall, response.errorMessage));

                cancelRequest();

                WaterfallListener listener = WaterfallAdManager.this.listener;
                if (listener != null) {
                    listener.onNextRequest(context);
                }
            }
        }
    };

    public synchronized void startWrapperInit(Context context, AdClientNativeAd ad, NativeAdConfig config) {
        AdClientLog.d(TAG, String.format(
                "[Smart waterfall] NativeAdDataManager doAdWrapperInitializationTask() id:%s %s",
                config.getPlacementId(), config.getBannerId()));

        wrapperInProgress.set(true);

        wrapperInitTask = new NativeAdWorker(context, ad, config);
        wrapperInitTask.start();
    }

    /**
     * wrapperInProgress is cleared only by cancelWrapperInit, so a finished worker shows up here
     * through its thread no longer being alive.
     */
    public synchronized boolean isWrapperInitRunning() {
        return wrapperInProgress.get() && wrapperInitTask != null
                && wrapperInitTask.isAlive() && !wrapperInitTask.isInterrupted();
    }

    public synchronized void cancelWrapperInit() {
        AdClientLog.d(TAG, "[Smart waterfall] NativeAdDataManager cancelAdWrapperInitializationTask() ");
        if (wrapperInitTask != null) {
            wrapperInitTask.cancel();
            wrapperInitTask = null;
        }

        wrapperInProgress.set(false);
    }

    public NativeAdConfig getCurrentAd() {
        return currentAd;
    }

    void releaseCurrentAd() {
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
    }

    public void setHasNextAd(boolean hasNextAd) {
        this.hasNextAd = hasNextAd;
    }

    public boolean hasNextAd() {
        return hasNextAd;
    }

    public NativeAdConfig getNextAd() {
        return nextAd;
    }

    public void setNextAd(NativeAdConfig nextAd) {
        this.nextAd = nextAd;
    }

    public void discardNextAd() {
        if (nextAd != null) {
            hasNextAd = false;
            nextAd.destroy();
            nextAd = null;
        }
    }

    /**
     * When there is no next ad, the current one is still destroyed and currentAd ends up null.
     */
    public void promoteNextAd() {
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }

        currentAd = nextAd;
        nextAd = null;
        hasNextAd = false;
    }

    public void pauseAds() {
        if (nextAd != null) {
            nextAd.pause();
        }
        if (currentAd != null) {
            currentAd.pause();
        }
    }

    public void resumeAds() {
        if (nextAd != null) {
            nextAd.resume();
        }
        if (currentAd != null) {
            currentAd.resume();
        }
    }

    /**
     * The listener is dropped first, so a callback still arriving from the cancelled request
     * cannot call onNextRequest; both held ads are destroyed.
     */
    public void reset() {
        listener = null;

        cancelRequest();
        cancelWrapperInit();
        clearResponses();
        discardNextAd();
        releaseCurrentAd();
    }

    public interface WaterfallListener {
        void onNextRequest(Context context);
    }

    /**
     * A success response carries ad; a failure response carries error, errorMessage and
     * endOfWaterfall instead.
     */
    public class WaterfallResponse {
        public boolean isSuccess;
        public NativeAdConfig ad;
        public Throwable error;
        public String errorMessage;
        public boolean endOfWaterfall;

        WaterfallResponse() {}
    }
}
