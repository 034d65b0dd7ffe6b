/*
 * Forwards Vungle events for a single placement id to the ad view through AdFailureNotifier.
 * setVunglePub must be called before init succeeds, because onSuccess loads through it. An init
 * failure, or an availability update of false, reports a failure; an update of true reports a
 * received ad.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

/**
 * Hears Vungle for one placement: loads it once init succeeds, and reports its availability as
 * received or failed, and its end as closed.
 */
class VungleListener extends AdFailureNotifier implements VungleInitListener, VungleAdEventListener {

    private final AbstractAdClientView adClientView;
    private final String placementReferenceId;
    private VunglePub vunglePub;

    VungleListener(AbstractAdClientView adClientView, String placementReferenceId) {
        super(AdNetwork.VUNGLE);
        this.adClientView = adClientView;
        this.placementReferenceId = placementReferenceId;
    }

    void setVunglePub(VunglePub vunglePub) {
        this.vunglePub = vunglePub;
    }

    @Override
    public void onSuccess() {
        // vunglePub is null here unless setVunglePub ran first.
        vunglePub.loadAd(placementReferenceId);
    }

    @Override
    public void onFailure(String message) {
        onFailedToReceiveAd(adClientView, "Vungle init failed: " + message);
    }

    @Override
    public void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable) {
        // Updates for other placement ids are ignored. Each update for this id reports again, so
        // two true updates report two received ads.
        if (!this.placementReferenceId.equals(placementReferenceId)) return;
        if (isAdAvailable) {
            onReceivedAd(adClientView);
        } else {
            onFailedToReceiveAd(adClientView, "Vungle: no ad for placement " + placementReferenceId);
        }
    }

    @Override
    public void onAdEnd(String placementReferenceId) {
        if (this.placementReferenceId.equals(placementReferenceId)) {
            onClosedAd(adClientView);
        }
    }
}
