/*
 * Sends each ad event to every ClientAdListener the view returns. Network listeners extend this
 * class and call these methods from their SDK callbacks. Received events and failures with a
 * message are logged under the AdClientSDK tag, prefixed by the network. The message form of
 * onFailedToReceiveAd logs and then delegates to the plain form, so both forms notify the same
 * listeners.
 */
package unnamed;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;

/**
 * Base of the network listeners: reports received, failed, clicked and closed to the
 * ClientAdListeners of the ad view.
 */
public abstract class AdFailureNotifier {

    protected final AdNetwork adNetwork;

    public AdFailureNotifier(AdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void onReceivedAd(AbstractAdClientView view) {
        AdClientLog.d("AdClientSDK", "[" + adNetwork + "]: ad received");
        for (ClientAdListener listener : view.getClientAdListeners()) {
            listener.onReceivedAd(view);
        }
    }

    public void onFailedToReceiveAd(AbstractAdClientView view, String message) {
        AdClientLog.d("AdClientSDK", "[" + adNetwork + "]: " + message);
        // The message only reaches the log; listeners are told of the failure without it.
        onFailedToReceiveAd(view);
    }

    public void onFailedToReceiveAd(AbstractAdClientView view) {
        for (ClientAdListener listener : view.getClientAdListeners()) {
            listener.onFailedToReceiveAd(view);
        }
    }

    public void onClickedAd(AbstractAdClientView view) {
        for (ClientAdListener listener : view.getClientAdListeners()) {
            listener.onClickedAd(view);
        }
    }

    public void onClosedAd(AbstractAdClientView view) {
        for (ClientAdListener listener : view.getClientAdListeners()) {
            listener.onClosedAd(view);
        }
    }
}
