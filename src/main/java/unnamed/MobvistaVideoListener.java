/*
 * Maps Mobvista video interstitial callbacks to received, failed and closed reports.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.mobvista.msdk.interstitialvideo.out.InterstitialVideoListener;

/**
 * Reports a Mobvista video interstitial's load and show to the ad view.
 */
class MobvistaVideoListener extends AdFailureNotifier implements InterstitialVideoListener {

    private final AbstractAdClientView view;

    MobvistaVideoListener(AbstractAdClientView view) {
        super(AdNetwork.MOBVISTA);
        this.view = view;
    }

    @Override
    public void onVideoLoadSuccess(String unitId) {
        onReceivedAd(view);
    }

    @Override
    public void onVideoLoadFail(String errorMessage) {
        onFailedToReceiveAd(view, errorMessage);
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onShowFail(String errorMessage) {
        // A show failure after a successful load is reported as a failure to receive, with the
        // SDK's message.
        onFailedToReceiveAd(view, errorMessage);
    }

    @Override
    public void onAdClose(boolean completed) {
        // Closed is reported the same way whether completed is true or false.
        onClosedAd(view);
    }
}
