/*
 * Maps MoPub interstitial callbacks to received, failed and closed reports; being shown produces
 * no report.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Reports a MoPub interstitial's load and show to the ad view.
 */
class MoPubInterstitialListener extends AdFailureNotifier implements MoPubInterstitial.InterstitialAdListener {

    private final AbstractAdClientView view;

    MoPubInterstitialListener(AbstractAdClientView view) {
        super(AdNetwork.MO_PUB);
        this.view = view;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        onReceivedAd(view);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, String errorMessage) {
        // The message is forwarded exactly as MoPub gives it.
        onFailedToReceiveAd(view, errorMessage);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Dismissal is the only event after the load that is reported.
        onClosedAd(view);
    }
}
