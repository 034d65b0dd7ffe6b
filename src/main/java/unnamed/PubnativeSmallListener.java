package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;

import net.pubnative.sdk.layouts.PNLayout;
import net.pubnative.sdk.layouts.PNSmallLayout;

/**
 * Reports a Pubnative small layout's load to the ad view. On load it hands the layout's view to the
 * banner wrapper and starts the layout's view tracking, which the wrapper's destroy stops.
 */
class PubnativeSmallListener extends AdFailureNotifier implements PNLayout.LoadListener {

    private final AbstractAdClientView view;
    private final PNSmallLayout layout;
    private final PubnativeAdapter.PubnativeSmallAd smallAd;

    PubnativeSmallListener(AbstractAdClientView view, PNSmallLayout layout, PubnativeAdapter.PubnativeSmallAd smallAd) {
        super(AdNetwork.PUBNATIVE_SDK);
        this.view = view;
        this.layout = layout;
        this.smallAd = smallAd;
    }

    @Override
    public void onPNLayoutLoadFinish(PNLayout loadedLayout) {
        smallAd.setPNSmallLayoutView(layout.getView(view.getContext()));
        layout.startTrackingView();
        onReceivedAd(view);
    }

    @Override
    public void onPNLayoutLoadFail(PNLayout failedLayout, Exception exception) {
        onFailedToReceiveAd(view, exception.getMessage());
    }
}
