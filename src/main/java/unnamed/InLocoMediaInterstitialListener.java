/*
 * Maps In Loco Media interstitial callbacks to the ad view's received, failed, closed and clicked
 * reports; opening is ignored.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.interstitial.InterstitialAd;
import com.inlocomedia.android.ads.interstitial.InterstitialAdListener;

/**
 * Reports an In Loco Media interstitial's load result, errors, clicks and closing to the ad
 * view's listeners.
 */
class InLocoMediaInterstitialListener extends AdFailureNotifier implements InterstitialAdListener {

    private final AbstractAdClientView adClientView;

    InLocoMediaInterstitialListener(AbstractAdClientView adClientView) {
        super(AdNetwork.IN_LOCO_MEDIA);
        this.adClientView = adClientView;
    }

    @Override
    public void onAdReady(InterstitialAd interstitialAd) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onAdError(InterstitialAd interstitialAd, AdError adError) {
        // The error text is "Interstitial error: " followed by the AdError's string form.
        onFailedToReceiveAd(adClientView, "Interstitial error: " + adError);
    }

    /**
     * Opening is not reported, so after a successful load the next report is the close or the
     * click.
     */
    @Override
    public void onAdOpened(InterstitialAd interstitialAd) {
    }

    @Override
    public void onAdClosed(InterstitialAd interstitialAd) {
        onClosedAd(adClientView);
    }

    @Override
    public void onAdLeftApplication(InterstitialAd interstitialAd) {
        // Leaving the application is reported as a click, since no separate click callback is
        // handled.
        onClickedAd(adClientView);
    }
}
