/*
 * Maps Appnext callbacks onto AdFailureNotifier. Loaded reports received, clicked reports clicked
 * and closed reports closed. Any error string is logged and reported as a failure to receive.
 * Opening is not reported, and AppnextRewardedListener inherits this mapping.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * Reports an Appnext interstitial or full-screen video's load result, errors, clicks and closing to the ad view's
 * listeners.
 */
class AppnextInterstitialListener extends AdFailureNotifier implements OnAdLoaded, OnAdOpened,
        OnAdClicked, OnAdClosed, OnAdError {

    private final AbstractAdClientView adClientView;

    AppnextInterstitialListener(AbstractAdClientView adClientView) {
        super(AdNetwork.APPNEXT);
        this.adClientView = adClientView;
    }

    @Override
    public void adLoaded(String bannerId) {
        onReceivedAd(adClientView);
    }

    @Override
    public void adOpened() {
    }

    @Override
    public void adClicked() {
        onClickedAd(adClientView);
    }

    @Override
    public void onAdClosed() {
        onClosedAd(adClientView);
    }

    @Override
    public void adError(String error) {
        // The error text from Appnext becomes the log message as it is, after the network prefix.
        onFailedToReceiveAd(adClientView, error);
    }
}
