/*
 * Adapts Unity Ads to interstitial and rewarded wrappers; banners throw
 * UnsupportedOperationException. Both paths call initAd, which creates a UnityAdsListener for the
 * stored placementId and registers it with Unity Ads, then writes the GDPR consent metadata. After
 * that it either reports a loaded ad at once, when the SDK is already initialized, or initializes
 * the SDK and starts the listener's timer. showAd shows the placement only if Unity Ads reports it
 * ready, and otherwise signals failure through the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdNetworkAdapter for Unity Ads.
 */

public class UnityAdsAdapter extends AdNetworkAdapter {

    private UnityAdsListener listener;
    private String gameId;
    private String placementId;

    public UnityAdsAdapter(AdNetwork adNetwork, JSONObject adNetworkParam) throws JSONException {
        super(adNetwork);
        this.gameId = getAdNetworkParameter(adNetworkParam, AdNetworkParam.GAME_ID);
        // placementId is optional: a failed read is logged and leaves the field null, whereas a
        // missing GAME_ID still throws from the constructor.
        try {
            this.placementId = getAdNetworkParameter(adNetworkParam, AdNetworkParam.PLACEMENT_ID_UNITY_ADS);
        } catch (JSONException e) {
            AdClientLog.d("AdClientSDK", "UnityAds: Cannot get placementId", e);
        }
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType format, AbstractAdClientView adClientView, boolean isFirstAd) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(final Context context, final AbstractAdClientView adClientView) throws Exception {
        initAd(context, adClientView);
        return new ProvidedInterstitial(listener) {
            @Override
            public void showAd() {
                show(context, adClientView);
            }
        };
    }

    @Override
    public ProvidedRewarded getProvidedRewarded(final Context context, final AbstractAdClientView adClientView) throws Exception {
        listener = new UnityAdsListener(adClientView, placementId);
        // initAd overwrites listener, so the wrapper below receives the instance created there.
        initAd(context, adClientView);
        return new ProvidedRewarded(listener) {
            @Override
            public void showAd() {
                show(context, adClientView);
            }
        };
    }

    /**
     * Initialize interstitial or reward ad ad.
     *
     * @param context       Context
     * @param adView AdClient banner view
     */
    private void initAd(Context context, AbstractAdClientView adView) {
        listener = new UnityAdsListener(adView, placementId);
        boolean testMode = AbstractAdClientView.isTestMode();

        AdClientLog.d("AdClientSDK", "[UNITY] [" + adView.getAdType().toString() + "]: UnityAds.isInitialized(): " + UnityAds.isInitialized() + ", UnityAds.isReady(placementId) = " + UnityAds.isReady(placementId));

        // The listener is registered through a static call, so each initAd replaces the one
        // registered by the previous call.
        UnityAds.setListener(listener);
        UnityAds.setDebugMode(testMode);
        initGDPR(context);
        // When the SDK is already initialized, the listener is told an ad loaded right away,
        // without an isReady check. Only the initialize branch casts the context to Activity and
        // starts the listener's timer.
        if (UnityAds.isInitialized()) {
            listener.onUnityAdsLoadedAd();
        } else {
            UnityAds.initialize(((Activity) context), gameId, listener);
            listener.startTimer();
        }
    }

    /**
     * Show interstitial or video ad.
     */
    private void show(Context context, AbstractAdClientView adView) {
        // Readiness is checked at show time. If the placement is not ready, the failure message
        // names the view's ad type.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show((Activity) context, placementId);
        } else {
            listener.onFailedToReceiveAd(adView, "Error displaying " + adView.getAdType().toString() + " ad");
        }
    }


    private void initGDPR(Context context) {
        boolean consentStatus = false;
        // Consent is true for PERSONALIZED, or for UNKNOWN when the location is NOT_IN_EEA. For
        // example, UNKNOWN with IN_EEA, or any other status, leaves it false.
        switch (ConsentInformationManager.getInstance(context).getConsentStatus()) {
            case PERSONALIZED:
                consentStatus = true;
                break;
            case UNKNOWN:
                if (ConsentInformationManager.getInstance(context).getLocationStatus() == LocationStatus.NOT_IN_EEA) {
                    consentStatus = true;
                }
                break;
            default:
                break;
        }
        // The flag is committed under gdpr.consent before initialize or the loaded callback runs,
        // because initAd calls initGDPR before either.
        MetaData gdprMetaData = new MetaData(context);
        gdprMetaData.set("gdpr.consent", consentStatus);
        gdprMetaData.commit();
    }
}
