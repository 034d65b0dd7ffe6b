/*
 * Maps Facebook interstitial callbacks onto AdFailureNotifier. Loaded reports received, an error
 * logs its code and message and reports failure, a click reports clicked, and dismissal reports
 * closed.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Reports a Facebook interstitial's load result, errors, clicks and dismissal to the ad view's
 * listeners.
 */
class FacebookInterstitialListener extends AdFailureNotifier implements InterstitialAdListener {

    private final AbstractAdClientView adClientView;

    FacebookInterstitialListener(AbstractAdClientView adClientView) {
        super(AdNetwork.FACEBOOK);
        this.adClientView = adClientView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onFailedToReceiveAd(adClientView, "Error " + adError.getErrorCode() + ": " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        onClickedAd(adClientView);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        onClosedAd(adClientView);
    }
}
