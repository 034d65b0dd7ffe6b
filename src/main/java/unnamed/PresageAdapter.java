/*
 * Adapts the Presage SDK for interstitials only; a banner request throws. Each interstitial
 * request starts Presage with the API key, sends the consent status, then creates an interstitial
 * bound to the Activity and loads it with a listener that reports to the host view. The returned
 * wrapper shows the ad only once it has loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;

import io.presage.Presage;
import io.presage.interstitial.PresageInterstitial;

import org.json.JSONException;
import org.json.JSONObject;

public class PresageAdapter extends AdNetworkAdapter {

    private final String apiKey;

    public PresageAdapter(AdNetwork adNetwork, JSONObject config) throws JSONException {
        super(adNetwork);

        apiKey = getAdNetworkParameter(config, AdNetworkParam.API_KEY);
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView view, boolean isFirstAd) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, final AbstractAdClientView view) throws Exception {
        // Presage is started on every request, before consent is set and before the interstitial
        // is created.
        Presage.getInstance().start(apiKey, context);
        setUserConsent(context);
        // The context must be an Activity for this cast.
        final PresageInterstitial interstitial = new PresageInterstitial((Activity) context);
        final PresageInterstitialListener listener = new PresageInterstitialListener(view);
        interstitial.setInterstitialCallback(listener);
        interstitial.load();

        return new ProvidedInterstitial(interstitial) {
            @Override
            public void showAd() {
                // A show request before loading completes is reported as a failure instead.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    listener.onFailedToReceiveAd(view);
                }
            }
        };
    }

    private void setUserConsent(Context context) {
        boolean hasConsent;
        // PERSONALIZED gives consent, UNKNOWN gives it only outside the EEA, and every other
        // status withholds it.
        switch (ConsentInformationManager.getInstance(context).getConsentStatus()) {
            case PERSONALIZED:
                hasConsent = true;
                break;
            case UNKNOWN:
                hasConsent = ConsentInformationManager.getInstance(context).getLocationStatus() == LocationStatus.NOT_IN_EEA;
                break;
            default:
                hasConsent = false;
                break;
        }
        Presage.getInstance().setHasUserConsent(hasConsent);
    }
}
