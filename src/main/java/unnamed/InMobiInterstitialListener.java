/*
 * Turns InMobi interstitial load callbacks into received or failed reports and the dismissal into
 * a closed report. It uses the same ten-second main-thread timeout as the banner listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.inmobi.ads.InMobiInterstitial;

/**
 * Reports an InMobi interstitial or rewarded ad to the ad view. startTimer reports a failure when no
 * load result arrives within the timeout.
 */
class InMobiInterstitialListener extends AdFailureNotifier implements InMobiInterstitial.InterstitialAdListener {

    private static final long LOAD_TIMEOUT_MS = 10000;

    private final AbstractAdClientView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reports "Load timed out" when it runs; it stays pending until a load callback removes it.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onFailedToReceiveAd(view, "Load timed out");
        }
    };

    InMobiInterstitialListener(AbstractAdClientView view) {
        super(AdNetwork.IN_MOBI_V3);
        this.view = view;
    }

    void startTimer() {
        // removeCallbacks drops every pending post of this runnable, so one load callback cancels
        // even repeated startTimer calls.
        handler.postDelayed(timeout, LOAD_TIMEOUT_MS);
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial interstitial) {
        handler.removeCallbacks(timeout);
        onReceivedAd(view);
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial interstitial, String message) {
        // The timer is cancelled on failure too, so the SDK's own message is the only failure
        // reported.
        handler.removeCallbacks(timeout);
        onFailedToReceiveAd(view, message);
    }

    /**
     * Display is not reported, so after a load the next report is the dismissal.
     */
    @Override
    public void onAdDisplayed(InMobiInterstitial interstitial) {
    }

    @Override
    public void onAdDismissed(InMobiInterstitial interstitial) {
        onClosedAd(view);
    }
}
