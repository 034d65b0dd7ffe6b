/*
 * Drives one Tapjoy load. The caller sets the placement and calls startTimer, which arms a
 * 30-second timeout on the main thread. A successful connect requests the placement's content.
 * Content ready, connect failure and request failure each cancel the timer before they report, and
 * if none of them arrives first, the timer reports a failure. The placement must be set before
 * onConnectSuccess, which uses it without a null check.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;

/**
 * Hears Tapjoy's connect and its placement: requests the placement's content once connected, and
 * reports the load, a failure, or a timeout when no content is ready in time, and the dismissal.
 */
class TapjoyListener extends AdFailureNotifier implements TJConnectListener, TJPlacementListener, TJPlacementVideoListener {

    private static final long LOAD_TIMEOUT_MS = 30000;

    private final AbstractAdClientView adClientView;
    /**
     * The handler is bound to the main looper, so the timeout runs on the UI thread whichever
     * thread calls startTimer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onFailedToReceiveAd(adClientView, "Tapjoy: no content in time");
        }
    };
    private TJPlacement placement;

    TapjoyListener(AbstractAdClientView adClientView) {
        super(AdNetwork.TAPJOY);
        this.adClientView = adClientView;
    }

    void setPlacement(TJPlacement placement) {
        this.placement = placement;
    }

    void startTimer() {
        handler.postDelayed(timeout, LOAD_TIMEOUT_MS);
    }

    @Override
    public void onConnectSuccess() {
        // The timer is not cancelled here; it keeps running until content or a failure arrives.
        placement.requestContent();
    }

    @Override
    public void onConnectFailure() {
        handler.removeCallbacks(timeout);
        onFailedToReceiveAd(adClientView, "Tapjoy: connect failed");
    }

    @Override
    public void onRequestFailure(TJPlacement placement, String errorMessage) {
        handler.removeCallbacks(timeout);
        onFailedToReceiveAd(adClientView, errorMessage);
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        handler.removeCallbacks(timeout);
        onReceivedAd(adClientView);
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        onClosedAd(adClientView);
    }
}
