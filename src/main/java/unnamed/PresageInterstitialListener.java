/*
 * Turns Presage interstitial callbacks into AdFailureNotifier reports for one ad view. Loaded
 * becomes received, an error code becomes a failure message and closed becomes closed, while
 * displayed reports nothing.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;

import io.presage.interstitial.PresageInterstitialCallback;

/**
 * Reports an Ogury (Presage) interstitial's load and show to the ad view.
 */
class PresageInterstitialListener extends AdFailureNotifier implements PresageInterstitialCallback {

    private final AbstractAdClientView view;

    PresageInterstitialListener(AbstractAdClientView view) {
        super(AdNetwork.OGURY);
        this.view = view;
    }

    @Override
    public void onAdLoaded() {
        onReceivedAd(view);
    }

    @Override
    public void onAdError(int code) {
        // The numeric code is passed on as text, so code 3 gives "Error 3".
        onFailedToReceiveAd(view, "Error " + code);
    }

    @Override
    public void onAdDisplayed() {
    }

    @Override
    public void onAdClosed() {
        onClosedAd(view);
    }
}
