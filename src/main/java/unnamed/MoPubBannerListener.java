/*
 * Maps MoPub banner load success and failure to the ad view's received and failed reports, tagged
 * as MoPub.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.mopub.mobileads.MoPubView;

/**
 * Reports a MoPub banner's load to the ad view.
 */
class MoPubBannerListener extends AdFailureNotifier implements MoPubView.BannerAdListener {

    private final AbstractAdClientView view;

    MoPubBannerListener(AbstractAdClientView view) {
        super(AdNetwork.MO_PUB);
        this.view = view;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        onReceivedAd(view);
    }

    @Override
    public void onBannerFailed(MoPubView banner, String errorMessage) {
        // MoPub's error message is passed on unchanged.
        onFailedToReceiveAd(view, errorMessage);
    }
}
