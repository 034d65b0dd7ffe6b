/*
 * Adapts the Tapjoy SDK to the SDK's interstitial and rewarded wrappers, and throws for banners.
 * Both factory methods call init first: init builds a new TapjoyListener, applies consent, gets
 * the placement, and then either requests content at once or connects to Tapjoy. The wrapper's
 * showAd then calls show. The listener and placement fields are overwritten on each init, so
 * showAd on any wrapper uses the placement stored by the latest init. pause and resume forward to
 * Tapjoy's activity stop and start calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdNetworkAdapter for TAPJOY.
 */
public class TapjoyAdapter extends AdNetworkAdapter {

    /**
     * Read in the constructor. Tapjoy.connect uses sdkKey, and getPlacement uses placementName.
     */
    private String sdkKey;
    private String placementName;
    private TJPlacement placement;

    private TapjoyListener listener;

    /**
     * Creates new AdNetworkAdapter for TAPJOY.
     *
     * @param adNetwork      AdNetwork Instance.
     * @param adNetworkParam list of parameters.
     * @throws JSONException if a parameter cannot be read.
     */
    public TapjoyAdapter(AdNetwork adNetwork, JSONObject adNetworkParam) throws JSONException {
        super(adNetwork);
        sdkKey = getAdNetworkParameter(adNetworkParam, AdNetworkParam.SDK_KEY);
        placementName = getAdNetworkParameter(adNetworkParam, AdNetworkParam.PLACEMENT_NAME);
    }

    /**
     * Not supported method.
     */
    @Override
    public ProvidedView getProvidedView(final Context context, AdType format, final AbstractAdClientView adClientView, boolean isFirstAd) {
        throw new UnsupportedOperationException();
    }

    /**
     * @param context        Context
     * @param adClientView    AdClient banner view
     * @return Interstitial ad wrapper.
     */
    @Override
    public ProvidedInterstitial getProvidedInterstitial(final Context context, final AbstractAdClientView adClientView) {
        init(context, adClientView);
        // The wrapper takes the listener that init has just stored, so init must run before this
        // constructor call.
        return new ProvidedInterstitial(listener) {
            @Override
            public void showAd() {
                show(adClientView);
            }

            @Override
            public void pause() {
                Tapjoy.onActivityStop((Activity) context);
            }

            @Override
            public void resume() {
                Tapjoy.onActivityStart((Activity) context);
            }

            @Override
            public void destroy() {
                super.destroy();
            }
        };
    }

    /**
     * @param context        Context
     * @param adClientView    AdClient banner view
     * @return Rewarded ad wrapper.
     * @throws Exception inapplicable.
     */
    @Override
    public ProvidedRewarded getProvidedRewarded(final Context context, final AbstractAdClientView adClientView) throws Exception {
        init(context, adClientView);
        return new ProvidedRewarded(listener) {
            @Override
            public void showAd() {
                show(adClientView);
            }

            @Override
            public void pause() {
                Tapjoy.onActivityStop((Activity) context);
            }

            @Override
            public void resume() {
                Tapjoy.onActivityStart((Activity) context);
            }

            @Override
            public void destroy() {
                super.destroy();
            }
        };
    }

    /**
     * Initialize object.
     *
     * @param context       Context
     * @param adClientView   AdClient banner view
     */
    private void init(final Context context, final AbstractAdClientView adClientView) {
        listener = new TapjoyListener(adClientView);
        initGDPR(context);
        // The context must be an Activity, here and in the wrappers' pause and resume, or the cast
        // throws ClassCastException.
        Tapjoy.setActivity((Activity) context);

        Hashtable<String,String> connectFlags = new Hashtable<String, String>();

        // Only in test mode do the connect flags turn on Tapjoy logging and debug output.
        // Otherwise connect gets an empty table.
        if (AbstractAdClientView.isTestMode()) {
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
            Tapjoy.setDebugEnabled(true);
        }

        // The placement is created before any connect call and handed to the listener through
        // setPlacement.
        placement = Tapjoy.getPlacement(placementName, listener);
        placement.setMediationName("epom");
        placement.setAdapterVersion("3.9.1");
        listener.setPlacement(placement);

        // When Tapjoy is already connected, content is requested immediately. Otherwise only
        // connect is called here and no content request is issued.
        if (Tapjoy.isConnected()) {
            placement.requestContent();
        } else {
            Tapjoy.connect(context.getApplicationContext(), sdkKey, connectFlags, listener);
        }

        // The timer is started in both branches, after the request or connect call.
        listener.startTimer();
        // The video listener is attached only after the content request or connect call has
        // already been issued.
        placement.setVideoListener(listener);
    }

    /**
     * Init GDPR settings.
     *
     * @param context Context
     */
    private void initGDPR(final Context context) {
        // Consent is "1" only for the PERSONALIZED status; every other status gives "0".
        Tapjoy.setUserConsent(
             ConsentInformationManager.getInstance(context).getConsentStatus() ==
                       ConsentStatus.PERSONALIZED ? "1" : "0"
        );
        // Tapjoy is told that GDPR applies only when the location status is IN_EEA.
        Tapjoy.subjectToGDPR(
                ConsentInformationManager.getInstance(context).getLocationStatus() == LocationStatus.IN_EEA
        );
    }

    /**
     * Make content visible for user if it ready.
     * @param view AdClient ad view.
     */
    private void show(AbstractAdClientView view) {
        // When no placement is stored, failure is reported through the listener instead of showing
        // anything.
        if (placement != null) {
            placement.showContent();
        } else {
            listener.onFailedToReceiveAd(view, "Error displaying rewarded ad");
        }
    }

}
