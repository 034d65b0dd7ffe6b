/*
 * Maps Mobvista rewarded video callbacks to received, failed and closed reports.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.mobvista.msdk.out.RewardVideoListener;

/**
 * Reports a Mobvista rewarded video's load and show to the ad view.
 */
class MobvistaRewardedListener extends AdFailureNotifier implements RewardVideoListener {

    private final AbstractAdClientView view;

    MobvistaRewardedListener(AbstractAdClientView view) {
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
    public void onAdClose(boolean completed) {
        // The ad is reported closed whether or not the video was completed; the completed flag is
        // not passed on.
        onClosedAd(view);
    }
}
