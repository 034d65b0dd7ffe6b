/*
 * Adapts the static Chartboost SDK for interstitial and rewarded ads on the "Default" location,
 * using an app ID and signature from the network parameters. Each request applies the
 * data-collection restriction, starts the SDK with the credentials and installs that request's
 * listener as the SDK delegate. It then turns off auto-caching, runs the onCreate and onStart
 * lifecycle calls on the Activity and caches one ad. The returned wrapper shows the cached ad and
 * forwards pause, resume and destroy to the matching Chartboost lifecycle calls, so the context
 * passed in must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartboostAdapter extends AdNetworkAdapter {

    private String appID;
    private String appSignature;

    public ChartboostAdapter(final AdNetwork adNetwork, final JSONObject params) throws JSONException {
        super(adNetwork);

        appID = getAdNetworkParameter(params, AdNetworkParam.APPLICATION_ID);
        appSignature = getAdNetworkParameter(params, AdNetworkParam.APP_SIGNATURE);
    }

    @Override
    public ProvidedView getProvidedView(final Context context, final AdType adType, final AbstractAdClientView adClientView, boolean isFirstAd) {
        // Banners are not offered through this adapter.
        throw new UnsupportedOperationException();
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(final Context context, final AbstractAdClientView adClientView) throws Exception {
        // initGDPR runs before startWithAppId, so the restriction is already set when the SDK is
        // started.
        initGDPR(context);

        // The cast throws ClassCastException for a non-Activity context; the Activity is kept for
        // the lifecycle forwarding in the wrapper.
        final Activity activity = (Activity) context;
        Chartboost.startWithAppId(activity, appID, appSignature);
        
        ChartboostInterstitialListener listener = new ChartboostInterstitialListener(adClientView);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        // The delegate is set on the static Chartboost class, so a later request replaces this
        // listener for all callbacks.
        Chartboost.setDelegate(listener);
        // With auto-caching off, the explicit cacheInterstitial call below is what loads the ad
        // for this request.
        Chartboost.setAutoCacheAds(false);
        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);
        Chartboost.cacheInterstitial("Default");

        return new ProvidedInterstitial(listener) {
          
            @Override
            public void showAd() {
                // Exceptions from showInterstitial become a failure report through the listener
                // rather than propagating to the caller.
                try {
                    Chartboost.showInterstitial("Default");
                } catch (Exception e) {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                }
            }
            @Override
            public void pause() {
                Chartboost.onPause(activity);
            }
            @Override
            public void resume() {
                Chartboost.onResume(activity);
            }
            @Override
            public void destroy() {
                Chartboost.onDestroy(activity);
            }
        };
    }

    @Override
    public ProvidedRewarded getProvidedRewarded(final Context context, final AbstractAdClientView adClientView) throws Exception {
        initGDPR(context);

        final Activity activity = (Activity) context;
        Chartboost.startWithAppId(activity, appID, appSignature);

        // Same start-up sequence as the interstitial path, with the rewarded listener as delegate
        // and a rewarded video cached instead.
        ChartboostRewardedListener listener = new ChartboostRewardedListener(adClientView);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.setDelegate(listener);
        Chartboost.setAutoCacheAds(false);
        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);
        Chartboost.cacheRewardedVideo("Default");

        return new ProvidedRewarded(listener) {
            @Override
            public void showAd() {
                // hasRewardedVideo guards against showing before caching has finished; in that
                // case the failure is reported instead.
                if (Chartboost.hasRewardedVideo("Default")) {
                    Chartboost.showRewardedVideo("Default");
                } else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying rewarded ad");
                }
            }

            @Override
            public void pause() {
                Chartboost.onPause(activity);
            }

            @Override
            public void resume() {
                Chartboost.onResume(activity);
            }

            @Override
            public void destroy() {
                Chartboost.onDestroy(activity);
            }
        };
    }

    /**
     * Maps the consent status to restrictDataCollection. UNKNOWN gives false only when the location
     * is NOT_IN_EEA. PERSONALIZED gives false. NON_PERSONALIZED and any other status give true.
     */
    private void initGDPR(Context context) {
        boolean shouldRestrict;
        switch (ConsentInformationManager.getInstance(context).getConsentStatus()) {
            case UNKNOWN: {
                LocationStatus locationStatus = ConsentInformationManager.getInstance(context).getLocationStatus();
                shouldRestrict = locationStatus != LocationStatus.NOT_IN_EEA;
                break;
            }
            case PERSONALIZED: {
                shouldRestrict = false;
                break;
            }
            case NON_PERSONALIZED:
            default: {
                shouldRestrict = true;
            }
        }

        Chartboost.restrictDataCollection(context, shouldRestrict);
    }
}
