/*
 * Forwards a Yandex interstitial's events to the ad view through AdFailureNotifier. A load counts
 * as received, a load error as a failure with its description, and dismissal as closed. Only one
 * of the two click callbacks counts, chosen by inApp.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.yandex.mobile.ads.InterstitialEventListener;

/**
 * Reports a Yandex interstitial's load and dismissal to the ad view, and its click as
 * YandexBannerListener does.
 */
class YandexInterstitialListener extends AdFailureNotifier implements InterstitialEventListener {

    private final AbstractAdClientView adClientView;
    private final boolean inApp;

    YandexInterstitialListener(AbstractAdClientView adClientView, boolean inApp) {
        super(AdNetwork.YANDEX);
        this.adClientView = adClientView;
        this.inApp = inApp;
    }

    @Override
    public void onInterstitialLoaded() {
        onReceivedAd(adClientView);
    }

    @Override
    public void onInterstitialFailedToLoad(String errorDescription) {
        onFailedToReceiveAd(adClientView, errorDescription);
    }

    @Override
    public void onInterstitialDismissed() {
        onClosedAd(adClientView);
    }

    @Override
    public void onAdOpened() {
        // With inApp true an opened page is the click and leaving the app is ignored; with false
        // it is the reverse. So one click is never reported twice.
        if (inApp) {
            onClickedAd(adClientView);
        }
    }

    @Override
    public void onAdLeftApplication() {
        if (!inApp) {
            onClickedAd(adClientView);
        }
    }
}
