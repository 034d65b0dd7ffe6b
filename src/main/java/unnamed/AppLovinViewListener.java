package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Reports an AppLovin banner's load result and clicks to the ad view's listeners.
 */
class AppLovinViewListener extends AdFailureNotifier implements AppLovinAdLoadListener,
        AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdViewEventListener {

    private final AbstractAdClientView adClientView;

    AppLovinViewListener(AbstractAdClientView adClientView) {
        super(AdNetwork.APPLOVIN);
        this.adClientView = adClientView;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        onReceivedAd(adClientView);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        onFailedToReceiveAd(adClientView, "Error loading banner ad, code " + errorCode);
    }

    // A banner stays on screen between its ads, so being displayed or hidden is not reported.
    @Override
    public void adDisplayed(AppLovinAd ad) {
    }

    @Override
    public void adHidden(AppLovinAd ad) {
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        onClickedAd(adClientView);
    }
}
