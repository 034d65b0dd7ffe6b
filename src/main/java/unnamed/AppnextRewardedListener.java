package unnamed;

import com.adclient.android.sdk.view.AbstractAdClientView;
import com.appnext.core.callbacks.OnVideoEnded;

/**
 * Reports an Appnext rewarded video's load result, errors, clicks and closing to the ad view's
 * listeners, as the interstitial listener does; it is also the rewarded video's video-ended callback.
 */
class AppnextRewardedListener extends AppnextInterstitialListener implements OnVideoEnded {

    AppnextRewardedListener(AbstractAdClientView adClientView) {
        super(adClientView);
    }
}
