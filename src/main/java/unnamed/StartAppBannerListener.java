/*
 * Forwards a StartApp banner's two load callbacks to the ad view through AdFailureNotifier. The
 * banner view passed to each callback is ignored.
 */
package unnamed;

import android.view.View;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.startapp.android.publish.ads.banner.BannerListener;

/**
 * Reports a StartApp banner's load to the ad view.
 */
class StartAppBannerListener extends AdFailureNotifier implements BannerListener {

    private final AbstractAdClientView adClientView;

    StartAppBannerListener(AbstractAdClientView adClientView) {
        super(AdNetwork.START_APP);
        this.adClientView = adClientView;
    }

    @Override
    public void onReceiveAd(View banner) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onFailedToReceiveAd(View banner) {
        // StartApp gives no reason for this failure, so a fixed message is reported.
        onFailedToReceiveAd(adClientView, "StartApp banner failed to load");
    }
}
