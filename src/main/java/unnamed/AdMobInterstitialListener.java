/*
 * Maps AdMob interstitial callbacks onto AdFailureNotifier. Loaded reports received, failure to
 * load reports a failure with the error code in the log message, and closed reports closed.
 * Callbacks not overridden here, such as clicks, are not reported to the view's listeners.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Reports an AdMob interstitial's load result and its closing to the ad view's listeners.
 */
class AdMobInterstitialListener extends AdFailureNotifier implements AdListener {

    private final AbstractAdClientView adClientView;

    AdMobInterstitialListener(AbstractAdClientView adClientView, InterstitialAd interstitialAd) {
        super(AdNetwork.AD_MOB);
        this.adClientView = adClientView;
    }

    @Override
    public void onAdLoaded() {
        onReceivedAd(adClientView);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        onFailedToReceiveAd(adClientView, "Error loading interstitial ad, code " + errorCode);
    }

    @Override
    public void onAdClosed() {
        onClosedAd(adClientView);
    }
}
