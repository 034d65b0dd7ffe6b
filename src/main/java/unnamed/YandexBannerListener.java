package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.yandex.mobile.ads.AdEventListener;

/**
 * Reports a Yandex banner's load to the ad view. A click opens the page in the app when inApp is
 * set, and leaves the app otherwise: the matching callback is reported as the click.
 */
class YandexBannerListener extends AdFailureNotifier implements AdEventListener {

    private final AbstractAdClientView adClientView;
    private final boolean inApp;

    YandexBannerListener(AbstractAdClientView adClientView, boolean inApp) {
        super(AdNetwork.YANDEX);
        this.adClientView = adClientView;
        this.inApp = inApp;
    }

    @Override
    public void onAdLoaded() {
        onReceivedAd(adClientView);
    }

    @Override
    public void onAdFailedToLoad(String errorDescription) {
        onFailedToReceiveAd(adClientView, errorDescription);
    }

    @Override
    public void onAdOpened() {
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
