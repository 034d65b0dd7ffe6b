/*
 * Maps Chartboost interstitial delegate callbacks onto AdFailureNotifier. A cached interstitial
 * reports received, a load failure logs the location and impression error, a click reports
 * clicked, and closing reports closed. The location appears only in log text, so every location
 * reports to the same view.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

/**
 * Chartboost delegate that reports the interstitial callbacks to the ad view's listeners.
 */
class ChartboostInterstitialListener extends AdFailureNotifier implements ChartboostDelegate {

    private final AbstractAdClientView adClientView;

    ChartboostInterstitialListener(AbstractAdClientView adClientView) {
        super(AdNetwork.CHARTBOOST);
        this.adClientView = adClientView;
    }

    @Override
    public void didCacheInterstitial(String location) {
        // Caching the interstitial, not showing it, counts as receiving the ad.
        onReceivedAd(adClientView);
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        onFailedToReceiveAd(adClientView, "Error loading interstitial at " + location + ": " + error);
    }

    @Override
    public void didClickInterstitial(String location) {
        onClickedAd(adClientView);
    }

    @Override
    public void didCloseInterstitial(String location) {
        onClosedAd(adClientView);
    }
}
