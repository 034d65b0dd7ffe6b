/*
 * Maps In Loco Media banner callbacks to the ad view's received, failed and clicked reports,
 * tagged with the In Loco Media network.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.AdListener;
import com.inlocomedia.android.ads.AdView;

/**
 * Reports an In Loco Media banner's load result and clicks to the ad view's listeners.
 */
class InLocoMediaAdListener extends AdFailureNotifier implements AdListener {

    private final AbstractAdClientView adClientView;

    InLocoMediaAdListener(AbstractAdClientView adClientView) {
        super(AdNetwork.IN_LOCO_MEDIA);
        this.adClientView = adClientView;
    }

    @Override
    public void onAdViewReady(AdView adView) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onAdError(AdView adView, AdError adError) {
        // The AdError is turned into text by string concatenation, so its string form decides the
        // message.
        onFailedToReceiveAd(adClientView, "Banner error: " + adError);
    }

    @Override
    public void onAdLeftApplication(AdView adView) {
        // Leaving the application is the only click signal this listener handles, so it is
        // reported as a click.
        onClickedAd(adClientView);
    }
}
