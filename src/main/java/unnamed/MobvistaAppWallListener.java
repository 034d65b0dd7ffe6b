package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;

/**
 * Reports the Mobvista app wall to the ad view. The wall has no SDK listener: the adapter's load check
 * calls onLoadedAd, and showAd calls onAdReceived once the wall is handed to the SDK.
 */
class MobvistaAppWallListener extends AdFailureNotifier {

    private final AbstractAdClientView view;

    MobvistaAppWallListener(AbstractAdClientView view) {
        super(AdNetwork.MOBVISTA);
        this.view = view;
    }

    void onLoadedAd(AbstractAdClientView view, boolean loaded) {
        if (loaded) {
            onReceivedAd(view);
        } else {
            onFailedToReceiveAd(view, "App wall not loaded");
        }
    }

    /**
     * The wall is the SDK's own screen and tells nothing back, so once it is handed over the
     * interstitial is done: reported as closed.
     */
    void onAdReceived() {
        onClosedAd(view);
    }
}
