/*
 * Maps myTarget banner load and no-ad callbacks to the ad view's received and failed reports.
 */
package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.my.target.ads.MyTargetView;

/**
 * Reports a myTarget banner's load to the ad view.
 */
class MyTargetBannerListener extends AdFailureNotifier implements MyTargetView.MyTargetViewListener {

    private final AbstractAdClientView view;

    MyTargetBannerListener(AbstractAdClientView view) {
        super(AdNetwork.MY_TARGET);
        this.view = view;
    }

    @Override
    public void onLoad(MyTargetView myTargetView) {
        onReceivedAd(view);
    }

    @Override
    public void onNoAd(String reason, MyTargetView myTargetView) {
        // myTarget's reason string is passed on as the failure message.
        onFailedToReceiveAd(view, reason);
    }
}
