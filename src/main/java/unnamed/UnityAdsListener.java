/*
 * Reports one Unity Ads placement to the ad view. startTimer arms a 30-second timeout on the main
 * thread. Readiness, reported through onUnityAdsReady or a direct onUnityAdsLoadedAd call, cancels
 * the timer before reporting, and so does an error. The finish callback reports closed without
 * comparing its placement id with this listener's.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.unity3d.ads.IUnityAdsListener;

/**
 * Hears Unity Ads for one placement: reports the load, an error, or a timeout when the SDK is not
 * ready in time, and the finish as closed.
 */
class UnityAdsListener extends AdFailureNotifier implements IUnityAdsListener {

    private static final long LOAD_TIMEOUT_MS = 30000;

    private final AbstractAdClientView adView;
    /**
     * This is used only in the timeout message.
     */
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onFailedToReceiveAd(adView, "UnityAds: placement " + placementId + " not ready in time");
        }
    };

    UnityAdsListener(AbstractAdClientView adView, String placementId) {
        super(AdNetwork.UNITY_ADS);
        this.adView = adView;
        this.placementId = placementId;
    }

    void startTimer() {
        handler.postDelayed(timeout, LOAD_TIMEOUT_MS);
    }

    /**
     * Callable from outside the Unity Ads callbacks; onUnityAdsReady also goes through it, so both
     * paths cancel the timer before reporting.
     */
    void onUnityAdsLoadedAd() {
        handler.removeCallbacks(timeout);
        onReceivedAd(adView);
    }

    @Override
    public void onUnityAdsReady() {
        onUnityAdsLoadedAd();
    }

    @Override
    public void onUnityAdsFinish(String placementId) {
        onClosedAd(adView);
    }

    @Override
    public void onUnityAdsError(String message) {
        handler.removeCallbacks(timeout);
        onFailedToReceiveAd(adView, "UnityAds: " + message);
    }
}
