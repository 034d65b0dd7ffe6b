/*
 * Maps Chartboost rewarded video delegate callbacks onto AdFailureNotifier. A cached video reports
 * received, a load failure logs the location and impression error, a click reports clicked, and
 * closing reports closed. The location appears only in log text, so every location reports to the
 * same view.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

/**
 * Chartboost delegate that reports the rewarded video callbacks to the ad view's listeners.
 */
class ChartboostRewardedListener extends AdFailureNotifier implements ChartboostDelegate {

    private final AbstractAdClientView adClientView;

    ChartboostRewardedListener(AbstractAdClientView adClientView) {
        super(AdNetwork.CHARTBOOST);
        this.adClientView = adClientView;
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        // Caching the rewarded video, not playing it, counts as receiving the ad.
        onReceivedAd(adClientView);
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        onFailedToReceiveAd(adClientView, "Error loading rewarded video at " + location + ": " + error);
    }

    @Override
    public void didClickRewardedVideo(String location) {
        onClickedAd(adClientView);
    }

    @Override
    public void didCloseRewardedVideo(String location) {
        onClosedAd(adClientView);
    }
}
