/*
 * Base for the per-network native listeners. Each callback looks up the ad's current
 * ClientNativeAdListener and forwards the event, and does nothing when no listener is set. The
 * network given at construction only tags the debug log line written on failure.
 */
package unnamed;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.ClientNativeAdListener;
import com.adclient.android.sdk.util.AdClientLog;

/**
 * Reports a native wrapper's received, failed, clicked and impression events to the
 * ClientNativeAdListener of its AdClientNativeAd.
 */
public abstract class NativeAdListener {

    protected final AdNetwork adNetwork;

    public NativeAdListener(AdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void onReceivedAd(AdClientNativeAd ad) {
        ClientNativeAdListener listener = ad.getClientNativeAdListener();
        if (listener != null) {
            // The final argument is false in all four forwards in this class.
            listener.onLoadingAd(ad, true, null, false);
        }
    }

    public void onFailedToReceiveAd(AdClientNativeAd ad, String message) {
        // The log line is written before the listener check, so a failure is recorded even when no
        // client listener is set.
        AdClientLog.d("AdClientSDK", "[" + adNetwork + "]: " + message);
        ClientNativeAdListener listener = ad.getClientNativeAdListener();
        if (listener != null) {
            listener.onFailedToReceiveAd(ad, message, false);
        }
    }

    public void onClickedAd(AdClientNativeAd ad) {
        ClientNativeAdListener listener = ad.getClientNativeAdListener();
        if (listener != null) {
            listener.onClickedAd(ad, false);
        }
    }

    public void onImpressionAd(AdClientNativeAd ad) {
        ClientNativeAdListener listener = ad.getClientNativeAdListener();
        if (listener != null) {
            listener.onImpressionAd(ad, false);
        }
    }
}
