/*
 * Maps MoPub rewarded video callbacks to received, failed and closed reports. The ad unit id that
 * each callback carries is ignored, so one listener treats every unit alike.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.mopub.mobileads.MoPubRewardedVideoListener;

/**
 * Reports MoPub's rewarded video load and show to the ad view.
 */
class MoPubRewardedListener extends AdFailureNotifier implements MoPubRewardedVideoListener {

    private final AbstractAdClientView view;

    MoPubRewardedListener(AbstractAdClientView view) {
        super(AdNetwork.MO_PUB);
        this.view = view;
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        onReceivedAd(view);
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, String errorMessage) {
        onFailedToReceiveAd(view, errorMessage);
    }

    /**
     * The start of the video is not reported.
     */
    @Override
    public void onRewardedVideoStarted(String adUnitId) {
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        onClosedAd(view);
    }
}
