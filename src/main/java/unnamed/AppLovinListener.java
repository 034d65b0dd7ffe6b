/*
 * Maps AppLovin load, display and click callbacks onto AdFailureNotifier for interstitials and
 * rewarded ads. A received ad is reported, and a load failure is reported with its error code in
 * the log. Hiding counts as closing, and a click is reported as clicked.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Reports an AppLovin interstitial's or rewarded ad's load result, clicks and closing to the ad
 * view's listeners.
 */
class AppLovinListener extends AdFailureNotifier implements AppLovinAdLoadListener,
        AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener,
        AppLovinAdRewardListener {

    private final AbstractAdClientView adClientView;

    AppLovinListener(AbstractAdClientView adClientView) {
        super(AdNetwork.APPLOVIN);
        this.adClientView = adClientView;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        onReceivedAd(adClientView);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        onFailedToReceiveAd(adClientView, "Error loading ad, code " + errorCode);
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        onClosedAd(adClientView);
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        onClickedAd(adClientView);
    }
}
