/*
 * Turns InMobi banner load callbacks into received or failed reports and adds a ten-second timer
 * on the main thread that reports a failure when no load callback has arrived first.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.inmobi.ads.InMobiBanner;

/**
 * Reports an InMobi banner's load to the ad view. startTimer reports a failure when no load result
 * arrives within the timeout.
 */
class InMobiBannerListener extends AdFailureNotifier implements InMobiBanner.BannerAdListener {

    private static final long LOAD_TIMEOUT_MS = 10000;

    private final AbstractAdClientView view;
    /**
     * The handler posts the timeout on the main looper, so the timeout runs on the UI thread
     * whatever thread calls startTimer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onFailedToReceiveAd(view, "Load timed out");
        }
    };

    InMobiBannerListener(AbstractAdClientView view) {
        super(AdNetwork.IN_MOBI_V3);
        this.view = view;
    }

    void startTimer() {
        // Without a startTimer call, no timeout is ever reported.
        handler.postDelayed(timeout, LOAD_TIMEOUT_MS);
    }

    @Override
    public void onAdLoadSucceeded(InMobiBanner banner) {
        // The pending timeout is cancelled first, so a load that succeeds within ten seconds is
        // not followed by a timed-out failure.
        handler.removeCallbacks(timeout);
        onReceivedAd(view);
    }

    @Override
    public void onAdLoadFailed(InMobiBanner banner, String message) {
        handler.removeCallbacks(timeout);
        onFailedToReceiveAd(view, message);
    }
}
