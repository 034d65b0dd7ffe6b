/*
 * Adapts Flurry's banner and interstitial callbacks to the ad view's reporting methods inherited
 * from AdFailureNotifier, tagging every report with the Flurry network. One instance can serve
 * both ad kinds because the two Flurry listener interfaces overload onFetched, onError and
 * onClicked by ad type. Banners are displayed as soon as they are fetched, while interstitials are
 * only reported as received and are not displayed here.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

/**
 * Reports a Flurry banner's or interstitial's fetch result, clicks and closing to the ad view's
 * listeners. A fetched banner is displayed at once.
 */
class FlurryBannerListener extends AdFailureNotifier implements FlurryAdBannerListener,
        FlurryAdInterstitialListener {

    private final AbstractAdClientView adClientView;

    FlurryBannerListener(AbstractAdClientView adClientView) {
        super(AdNetwork.FLURRY);
        this.adClientView = adClientView;
    }

    @Override
    public void onFetched(FlurryAdBanner adBanner) {
        // The banner is asked to display before receipt is reported, so the received report
        // follows the display request.
        adBanner.displayAd();
        onReceivedAd(adClientView);
    }

    @Override
    public void onError(FlurryAdBanner adBanner, FlurryAdErrorType adErrorType, int errorCode) {
        // The message joins the error type and code; for example, a type named X with code 12
        // gives "Banner X error, code 12".
        onFailedToReceiveAd(adClientView, "Banner " + adErrorType + " error, code " + errorCode);
    }

    @Override
    public void onClicked(FlurryAdBanner adBanner) {
        onClickedAd(adClientView);
    }

    @Override
    public void onFetched(FlurryAdInterstitial adInterstitial) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode) {
        onFailedToReceiveAd(adClientView, "Interstitial " + adErrorType + " error, code " + errorCode);
    }

    /**
     * Displaying the interstitial is not reported; only its close and its clicks are.
     */
    @Override
    public void onDisplay(FlurryAdInterstitial adInterstitial) {
    }

    @Override
    public void onClose(FlurryAdInterstitial adInterstitial) {
        onClosedAd(adClientView);
    }

    @Override
    public void onClicked(FlurryAdInterstitial adInterstitial) {
        onClickedAd(adClientView);
    }
}
