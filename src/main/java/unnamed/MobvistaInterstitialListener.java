/*
 * Maps Mobvista interstitial callbacks to received, failed and closed reports.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.mobvista.msdk.out.InterstitialListener;

/**
 * Reports a Mobvista interstitial's load and show to the ad view.
 */
class MobvistaInterstitialListener extends AdFailureNotifier implements InterstitialListener {

    private final AbstractAdClientView view;

    MobvistaInterstitialListener(AbstractAdClientView view) {
        super(AdNetwork.MOBVISTA);
        this.view = view;
    }

    @Override
    public void onInterstitialLoadSuccess() {
        onReceivedAd(view);
    }

    @Override
    public void onInterstitialLoadFail(String errorMessage) {
        onFailedToReceiveAd(view, errorMessage);
    }

    /**
     * A successful show produces no report.
     */
    @Override
    public void onInterstitialShowSuccess() {
    }

    @Override
    public void onInterstitialShowFail(String errorMessage) {
        // A failure to show goes through the same failed-to-receive report as a load failure,
        // carrying Mobvista's message.
        onFailedToReceiveAd(view, errorMessage);
    }

    @Override
    public void onInterstitialClosed() {
        onClosedAd(view);
    }
}
