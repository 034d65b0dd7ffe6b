/*
 * Maps myTarget interstitial callbacks to received, failed and closed reports; display is not
 * reported.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.my.target.ads.InterstitialAd;

/**
 * Reports a myTarget interstitial or rewarded ad's load and show to the ad view.
 */
class MyTargetInterstitialListener extends AdFailureNotifier implements InterstitialAd.InterstitialAdListener {

    private final AbstractAdClientView view;

    MyTargetInterstitialListener(AbstractAdClientView view) {
        super(AdNetwork.MY_TARGET);
        this.view = view;
    }

    @Override
    public void onLoad(InterstitialAd ad) {
        onReceivedAd(view);
    }

    @Override
    public void onNoAd(String reason, InterstitialAd ad) {
        // The no-ad reason is forwarded as the failure message.
        onFailedToReceiveAd(view, reason);
    }

    @Override
    public void onDisplay(InterstitialAd ad) {
    }

    @Override
    public void onDismiss(InterstitialAd ad) {
        // Dismissal is reported as the ad being closed.
        onClosedAd(view);
    }
}
