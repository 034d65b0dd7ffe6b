package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;

import net.pubnative.sdk.layouts.PNLargeLayout;
import net.pubnative.sdk.layouts.PNLayout;

/**
 * Reports a Pubnative large layout's load and show to the ad view. It registers itself as the
 * layout's view listener, so hiding the shown layout reports the ad closed.
 */
class PubnativeLargeListener extends AdFailureNotifier implements PNLayout.LoadListener, PNLargeLayout.ViewListener {

    private final AbstractAdClientView view;

    PubnativeLargeListener(AbstractAdClientView view, PNLargeLayout layout) {
        super(AdNetwork.PUBNATIVE_SDK);
        this.view = view;
        layout.setViewListener(this);
    }

    @Override
    public void onPNLayoutLoadFinish(PNLayout layout) {
        onReceivedAd(view);
    }

    @Override
    public void onPNLayoutLoadFail(PNLayout layout, Exception exception) {
        onFailedToReceiveAd(view, exception.getMessage());
    }

    @Override
    public void onPNLayoutViewShown(PNLayout layout) {
    }

    @Override
    public void onPNLayoutViewHidden(PNLayout layout) {
        onClosedAd(view);
    }
}
