/*
 * Maps Facebook banner callbacks onto AdFailureNotifier. Loaded reports received, an error logs
 * its code and message and reports failure, and a click reports clicked.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Reports a Facebook banner's load result and clicks to the ad view's listeners.
 */
class FacebookBannerListener extends AdFailureNotifier implements AdListener {

    private final AbstractAdClientView adClientView;

    FacebookBannerListener(AbstractAdClientView adClientView) {
        super(AdNetwork.FACEBOOK);
        this.adClientView = adClientView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Listeners only learn that loading failed; the code and message go to the log.
        onFailedToReceiveAd(adClientView, "Error " + adError.getErrorCode() + ": " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        onClickedAd(adClientView);
    }
}
