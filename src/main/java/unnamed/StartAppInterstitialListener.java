/*
 * Acts as both the load listener and the display listener of a StartApp interstitial. Each
 * callback becomes an AdFailureNotifier report for the one ad view: load becomes received and hide
 * becomes closed. Both a load failure and a failed display become a failure.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.startapp.android.publish.adsCommon.AdDisplayListener;
import com.startapp.android.publish.adsCommon.AdEventListener;

/**
 * Reports a StartApp interstitial's load and display to the ad view.
 */
class StartAppInterstitialListener extends AdFailureNotifier implements AdEventListener, AdDisplayListener {

    private final AbstractAdClientView adClientView;

    StartAppInterstitialListener(AbstractAdClientView adClientView) {
        super(AdNetwork.START_APP);
        this.adClientView = adClientView;
    }

    @Override
    public void onReceiveAd() {
        onReceivedAd(adClientView);
    }

    @Override
    public void onFailedToReceiveAd(String errorMessage) {
        onFailedToReceiveAd(adClientView, errorMessage);
    }

    @Override
    public void adHidden() {
        onClosedAd(adClientView);
    }

    @Override
    public void adNotDisplayed() {
        // An ad that loaded but could not be shown is still reported as a failure to receive.
        onFailedToReceiveAd(adClientView, "StartApp interstitial not displayed");
    }
}
