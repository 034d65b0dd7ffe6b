/*
 * Maps AdMob rewarded video callbacks onto AdFailureNotifier. Loaded reports received, failure to
 * load logs the error code and reports the failure, and closed reports closed.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Reports an AdMob rewarded video's load result and its closing to the ad view's listeners.
 */
class AdMobRewardedListener extends AdFailureNotifier implements RewardedVideoAdListener {

    private final AbstractAdClientView adClientView;

    AdMobRewardedListener(AbstractAdClientView adClientView) {
        super(AdNetwork.AD_MOB);
        this.adClientView = adClientView;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        onReceivedAd(adClientView);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        onFailedToReceiveAd(adClientView, "Error loading rewarded ad, code " + errorCode);
    }

    /**
     * Opening is not passed on; only the load result and closing reach the view's listeners.
     */
    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        onClosedAd(adClientView);
    }
}
