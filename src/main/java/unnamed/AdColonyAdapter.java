/*
 * Serves AdColony interstitials. The constructor reads the application and zone ids from the
 * server JSON. getProvidedInterstitial sets consent, configures the SDK, requests an interstitial
 * for the zone and returns a ProvidedInterstitial built around an AdColonyListener. That listener
 * stores the filled interstitial, and showAd reads it back, so showing only works after the
 * request has been filled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AbstractAdClientView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interstitials only; banner requests throw UnsupportedOperationException.
 */
public class AdColonyAdapter extends AdNetworkAdapter {

    private final String applicationId;
    private final String zoneId;

    public AdColonyAdapter(AdNetwork adNetwork, JSONObject config) throws JSONException {
        super(adNetwork);

        applicationId = getAdNetworkParameter(config, AdNetworkParam.APPLICATION_ID);
        // The zone id is read under the PLACEMENT_ID key; if either key is missing, construction
        // fails with a JSONException.
        zoneId = getAdNetworkParameter(config, AdNetworkParam.PLACEMENT_ID);
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView view, boolean isFirstAd) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, final AbstractAdClientView view) throws Exception {
        // Consent is set before the SDK is configured; the cast requires an Activity.
        AdColony.setUserConsent(ConsentGate.isTargetingAllowed(context));
        AdColony.configure((Activity) context, applicationId, zoneId);
        // Each request gets a new listener, so each interstitial keeps its own filled ad and
        // reports to the view passed here.
        final AdColonyListener listener = new AdColonyListener(view);
        AdColony.requestInterstitial(zoneId, listener);

        return new ProvidedInterstitial(listener) {
            @Override
            public void showAd() {
                // Showing before the request is filled reports a failure to the listener instead.
                if (listener.getInterstitial() != null) {
                    listener.getInterstitial().show();
                } else {
                    listener.onFailedToReceiveAd(view, "AdColony interstitial not loaded");
                }
            }
        };
    }
}
