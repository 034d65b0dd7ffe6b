package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.google.android.gms.ads.AdListener;

/**
 * Reports an AdMob banner's load result and clicks to the ad view's listeners. A banner that
 * opens an overlay has been clicked.
 */
class AdMobViewListener extends AdFailureNotifier implements AdListener {

    private final AbstractAdClientView adClientView;

    AdMobViewListener(AbstractAdClientView adClientView) {
        super(AdNetwork.AD_MOB);
        this.adClientView = adClientView;
    }

    @Override
    public void onAdLoaded() {
        onReceivedAd(adClientView);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        onFailedToReceiveAd(adClientView, "Error loading banner ad, code " + errorCode);
    }

    @Override
    public void onAdOpened() {
        onClickedAd(adClientView);
    }
}
