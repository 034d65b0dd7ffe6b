/*
 * Adapts the Mobvista SDK to the ad client's adapter contract: interstitial requests are routed by
 * the configured interstitial type to a plain interstitial, a video interstitial or an app wall,
 * and rewarded and native requests get their own handlers. The interstitial and rewarded paths
 * first call init, which sends the consent status and initialises the SDK at most once per process
 * through a static flag. Those paths return an ad object only once the SDK reports COMPLETED, and
 * otherwise return null. App walls get no load callback here, so the adapter preloads them and
 * polls the SDK status on a Handler until it loads or the tick limit passes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;
import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.interstitialvideo.out.MVInterstitialVideoHandler;
import com.mobvista.msdk.out.MVInterstitialHandler;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvWallHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobvistaAdapter extends AdNetworkAdapter {

    /**
     * Static, so it is shared by every adapter instance; set as soon as sdk.init has been called,
     * not when loading finishes.
     */
    private static boolean sInitialized;
    private String applicationId;
    private String adUnitId;
    private Context context;
    private String apiKey;
    /**
     * -1 means no custom colour; openWall applies the colour only when this has been overwritten.
     */
    private int color = -1;
    private AbstractAdClientView adClientView;
    private Map<String, String> settings;
    private MobvistaAppWallListener clientMobvistaAppWallListener;
    /**
     * Kept when the configuration has no usable interstitial type.
     */
    private InterstitialType interstitialType = InterstitialType.VIDEO_INTERSTITIAL;
    private Handler mHandler;
    /**
     * Static count of app wall checks, shared by all instances and read from the Handler's thread.
     */
    private volatile static int ticks = 0;
    /**
     * Reassigned on every init call; setGDPR and the app wall code read it, so init must run
     * before them.
     */
    private MobVistaSDK sdk;

    /**
     * App wall load check, first run one second after the preload. If the SDK status is COMPLETED
     * it reports a loaded ad; otherwise it checks again a second later, and reports a failure once
     * the tick count passes 5. Any pending tick is removed before the listener is called.
     */
    private Runnable appWallCheck = new Runnable() {
        @Override
        public void run() {
            // From the initial 0, runs one to five reschedule themselves while loading is pending,
            // and the sixth, about six seconds after startTimer, reports the failure.
            ticks++;
            if (sdk.getStatus() == MobVistaSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
                resetTimer();
                clientMobvistaAppWallListener.onLoadedAd(adClientView, true);
            } else if (ticks > 5 && sdk.getStatus() != MobVistaSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
                resetTimer();
                clientMobvistaAppWallListener.onFailedToReceiveAd(adClientView, "App wall not loaded");
            } else {
                startTimer();
            }
        }
    };

    public MobvistaAdapter(AdNetwork adNetwork, JSONObject jsonObject) throws JSONException {
        super(adNetwork);
        applicationId = getAdNetworkParameter(jsonObject, AdNetworkParam.APPLICATION_ID);
        adUnitId = getAdNetworkParameter(jsonObject, AdNetworkParam.AD_UNIT_ID);
        apiKey = getAdNetworkParameter(jsonObject, AdNetworkParam.API_KEY);
        try {
            // valueOf needs the exact constant name, so an unknown name or a missing value throws
            // and the catch keeps VIDEO_INTERSTITIAL.
            interstitialType = InterstitialType.valueOf(getAdNetworkParameter(jsonObject, AdNetworkParam.INTERSTITIAL_TYPE));
        } catch (Exception e) {
            AdClientLog.d("AdClientSDK", "[Mobvista]: is native type");
        }
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView view, boolean isFirstAd) {
        // Banner views are not offered by this adapter.
        throw new UnsupportedOperationException();
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, AbstractAdClientView view) throws Exception {
        // Stored because openWall and the app wall check run later and need them.
        this.context = context;
        this.adClientView = view;
        init(context);
        // Right after the first init the SDK may still be loading, so this request returns null
        // and a later one can succeed.
        if (isInited()) {
            switch (interstitialType) {
                case INTERSTITIAL:
                    return initInterstitial(context, view);
                case VIDEO_INTERSTITIAL:
                    return initVideoInterstitial(context, view);
                case APP_WALL:
                    return initAppWall(context, view);
                default:
                    return null;
            }
        }
        return null;
    }

    private ProvidedInterstitial initVideoInterstitial(Context context, final AbstractAdClientView view) throws Exception {
        final MobvistaVideoListener listener = new MobvistaVideoListener(view);
        // The context must be an Activity; any other Context makes this cast throw.
        final MVInterstitialVideoHandler interstitialVideoHandler = new MVInterstitialVideoHandler((Activity) context, adUnitId);
        interstitialVideoHandler.setRewardVideoListener(listener);
        interstitialVideoHandler.load();
        return new ProvidedInterstitial(interstitialVideoHandler) {
            @Override
            public void showAd() {
                if (interstitialVideoHandler != null) {
                    interstitialVideoHandler.show();
                } else {
                    listener.onFailedToReceiveAd(view, "Error displaying video interstitial ad");
                }
            }
        };
    }

    private ProvidedInterstitial initInterstitial(Context context, final AbstractAdClientView view) {
        // Repeats the call made by getProvidedInterstitial; the static flag stops a second SDK
        // init, but consent is sent again.
        init(context);
        final Map<String, Object> instances = new HashMap<>();
        // Settings are copied first, so the layout_type and unit_id written after them win on
        // duplicate keys.
        if (settings != null) {
            for (String key : settings.keySet()) {
                instances.put(key, settings.get(key));
            }
        }
        // Layout type 2 is used for this interstitial, while loadHandler uses 3 for the app wall.
        instances.put("layout_type", 2);
        instances.put("unit_id", adUnitId);
        final MobvistaInterstitialListener listener = new MobvistaInterstitialListener(view);
        final MVInterstitialHandler mvInterstitialHandler = new MVInterstitialHandler(context, instances);
        mvInterstitialHandler.setInterstitialListener(listener);
        mvInterstitialHandler.preload();
        return new ProvidedInterstitial(mvInterstitialHandler) {
            @Override
            public void showAd() {
                if (mvInterstitialHandler != null) {
                    mvInterstitialHandler.show();
                } else {
                    listener.onFailedToReceiveAd(view, "Error displaying interstitial ad");
                }
            }
        };
    }

    private ProvidedInterstitial initAppWall(final Context context, AbstractAdClientView view) throws Exception {
        // A colour given in the view's parameters replaces the -1 default so openWall applies it.
        Object colorObj = view.getParamParser().getParamsMap().get(ParamsType.TITLE_BACKGROUND_RES_ID);
        if (colorObj != null) {
            color = (int) colorObj;
        }
        // The Handler must exist before startTimer posts the first check.
        mHandler = new Handler();
        clientMobvistaAppWallListener = new MobvistaAppWallListener(view);
        loadHandler();
        startTimer();
        return new ProvidedInterstitial(clientMobvistaAppWallListener) {
            @Override
            public void showAd() {
                // The wall is opened and success reported even when openWall caught and logged an
                // exception.
                openWall();
                if (clientMobvistaAppWallListener != null) {
                    clientMobvistaAppWallListener.onAdReceived();
                }
            }
        };
    }

    @Override
    public ProvidedRewarded getProvidedRewarded(Context context, final AbstractAdClientView view) throws Exception {
        init(context);
        if (isInited()) {
            // The context is cast to Activity, so it must be one.
            final MVRewardVideoHandler videoHandler = new MVRewardVideoHandler(((Activity) context), adUnitId);
            final MobvistaRewardedListener listener = new MobvistaRewardedListener(view);
            videoHandler.setRewardVideoListener(listener);
            videoHandler.load();
            return new ProvidedRewarded(listener) {
                @Override
                public void showAd() {
                    // Showing needs a ready video; otherwise the failure goes to the same listener
                    // that receives load results.
                    if (videoHandler != null && videoHandler.isReady()) {
                        videoHandler.show(adUnitId);
                    } else {
                        listener.onFailedToReceiveAd(view, "Error displaying rewarded ad");
                    }
                }

                @Override
                public void destroy() {
                    if (videoHandler != null) {
                        // Destroying clears the SDK's video cache for this handler.
                        videoHandler.clearVideoCache();
                    }
                }
            };
        }
        return null;
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adClientNativeAd) throws Exception {
        return new MobvistaNativeAd(context, adClientNativeAd, applicationId, apiKey, adUnitId);
    }

    private void init(Context context) {
        sdk = MobVistaSDKFactory.getMobVistaSDK();
        // Consent is passed on every call, before init, so init and each later request carry the
        // current status.
        setGDPR(context);
        // The SDK status is checked as well, so init is skipped when the SDK already reports
        // COMPLETED even with the flag unset.
        if (!sInitialized && MobVistaSDKFactory.getMobVistaSDK().getStatus() != MobVistaSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
            Map<String, String> appInfo = sdk.getMVConfigurationMap(applicationId, apiKey);
            // For the app wall the package name is added to the configuration map under
            // applicationID.
            if (interstitialType == InterstitialType.APP_WALL) {
                appInfo.put("applicationID", context.getPackageName());
            }
            // Both static SDK constants are set before sdk.init so they are in force when it runs.
            MobVistaConstans.PRELOAD_RESULT_IN_SUBTHREAD = true;
            MobVistaConstans.INIT_UA_IN = true;
            sdk.init(appInfo, context.getApplicationContext());
            sInitialized = true;
        }
    }

    private boolean isInited() {
        // Both the flag and a COMPLETED status are needed, since the flag is set before loading
        // ends.
        return sInitialized && MobVistaSDKFactory.getMobVistaSDK().getStatus() == MobVistaSDK.PLUGIN_LOAD_STATUS.COMPLETED;
    }

    /**
     * PERSONALIZED gives consent, UNKNOWN gives consent only outside the EEA, and any other status
     * gives none; the result is sent as 1 or 0.
     */
    private void setGDPR(Context context) {
        boolean hasConsent;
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
        sdk.setUserPrivateInfoType(context, "authority_all_info", hasConsent ? 1 : 0);
    }

    /**
     * Preloads the app wall under layout type 3 for this unit; appWallCheck then watches the SDK
     * status for the result.
     */
    private void loadHandler() {
        Map<String, Object> instances = new HashMap<>();
        instances.put("layout_type", 3);
        instances.put("unit_id", adUnitId);
        sdk.preload(instances);
    }

    private void openWall() {
        try {
            // Wall properties come from the SDK for this unit, and the custom colour is written to
            // both the title and the tab background.
            Map<String, Object> properties = MvWallHandler.getWallProperties(adUnitId);
            if (color != -1) {
                properties.put("wall_title_background_color", color);
                properties.put("wall_tab_background_id", color);
            }
            MvWallHandler handler = new MvWallHandler(properties, context);
            handler.startWall();
        } catch (Exception e) {
            // Failures are logged, not rethrown, so showAd still goes on.
            AdClientLog.e("AdClientSDK", "", e);
        }
    }

    private void startTimer() {
        // Each check runs one second after it is posted.
        mHandler.postDelayed(appWallCheck, 1000);
    }

    private void resetTimer() {
        // Removes any pending check so none fires after the listener has been told.
        mHandler.removeCallbacks(appWallCheck);
    }

    /**
     * Constant names must match the configured INTERSTITIAL_TYPE strings exactly, since the
     * constructor uses valueOf.
     */
    enum InterstitialType {
        INTERSTITIAL,
        VIDEO_INTERSTITIAL,
        APP_WALL;
    }
}
