/*
 * Bridges AdColony interstitial callbacks to AdFailureNotifier. A filled request stores the
 * interstitial and reports received, no fill reports a failure naming the zone, and closing
 * reports closed. getInterstitial returns null until onRequestFilled has run, which is the null
 * that the adapter's showAd checks.
 */
package unnamed;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adclient.android.sdk.view.AbstractAdClientView;

/**
 * Reports an AdColony interstitial request and its closing to the ad view, and keeps the filled
 * interstitial for showing.
 */
class AdColonyListener extends AdFailureNotifier implements AdColonyInterstitialListener {

    private final AbstractAdClientView adClientView;
    private AdColonyInterstitial interstitial;

    AdColonyListener(AbstractAdClientView adClientView) {
        super(AdNetwork.ADCOLONY);
        this.adClientView = adClientView;
    }

    AdColonyInterstitial getInterstitial() {
        return interstitial;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial interstitial) {
        // The interstitial is stored before reporting, so a listener that shows the ad as soon as
        // it is received finds it already set.
        this.interstitial = interstitial;
        onReceivedAd(adClientView);
    }

    @Override
    public void onRequestNotFilled(String zoneId) {
        onFailedToReceiveAd(adClientView, "AdColony: no fill for zone " + zoneId);
    }

    @Override
    public void onClosed(AdColonyInterstitial interstitial) {
        onClosedAd(adClientView);
    }
}
