/*
 * Adapts StartApp: banners become Banner views sized from the ad type, interstitials load a
 * full-page StartAppAd, and native requests get a StartAppNativeAd. Banner and interstitial
 * requests both call init, which starts the SDK with the application id, targeting preferences and
 * the return-ad flag, disables the splash screen and records consent. The banner wrapper forwards
 * pause and resume to a StartAppAd made for that purpose.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class StartAppAdapter extends AdNetworkAdapter {

    private String applicationId;
    private boolean adReturn;

    public StartAppAdapter(AdNetwork adNetwork, JSONObject jsonObject) throws JSONException {
        super(adNetwork);

        applicationId = getAdNetworkParameter(jsonObject, AdNetworkParam.APPLICATION_ID);
        try {
            // parseBoolean gives true only for "true" in any case, so any other value means false.
            adReturn = Boolean.parseBoolean(getAdNetworkParameter(jsonObject, AdNetworkParam.AD_RETURN));
        } catch (JSONException e) {
            AdClientLog.e("AdClientSDK", "Can't find parameter " + AdNetworkParam.AD_RETURN, e);
            // A missing parameter is logged and treated as false instead of failing the
            // constructor.
            adReturn = false;
        }
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView, boolean isFirstAd) throws Exception {
        // These two sizes are rejected with a log entry and a null view.
        if (adType == AdType.BANNER_120X600 ||
                adType == AdType.BANNER_300X250) {

            AdClientLog.e("AdClientSDK", "StartApp doesn't support specified format", null);
            return null;
        }

        // Used only to forward the host's pause and resume calls.
        final StartAppAd startAppAd = new StartAppAd(context);

        // init runs before the Banner is created, so the SDK is set up when the banner starts.
        init(context, adClientView);
        Banner banner = new Banner(context, new StartAppBannerListener(adClientView));
        int width = dpToPx(adType.getWidth(), context);
        int height = dpToPx(adType.getHeight(), context);
        banner.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        return new ProvidedView(banner) {
            @Override
            public void pause() {
                startAppAd.onPause();
            }

            @Override
            public void resume() {
                startAppAd.onResume();
            }
        };
    }

    private void init(Context context, AbstractAdClientView adClientView) {
        // The context must be an Activity; targeting comes from the host view's parameters.
        StartAppSDK.init((Activity) context, applicationId, getSdkAdPreferences(context, adClientView.getParamParser().getTargetingParams()), adReturn);
        StartAppAd.disableSplash();
        // PERSONALIZED gives consent, UNKNOWN gives it only outside the EEA, and every other
        // status withholds it.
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
        // Consent is recorded under "EULA" with the current time in milliseconds.
        StartAppSDK.setUserConsent(context, "EULA", System.currentTimeMillis(), hasConsent);
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, final AbstractAdClientView view) throws Exception {
        init(context, view);
        final StartAppAd startAppAd = new StartAppAd(context);
        final StartAppInterstitialListener listener = new StartAppInterstitialListener(view);
        startAppAd.loadAd(StartAppAd.AdMode.FULLPAGE, listener);
        return new ProvidedInterstitial(listener) {
            @Override
            public void showAd() {
                if (startAppAd != null) {
                    // Automatic interstitials are turned off just before this ad is shown.
                    StartAppAd.disableAutoInterstitial();
                    startAppAd.showAd(listener);
                } else {
                    listener.onFailedToReceiveAd(view, "Error displaying interstitial ad");
                }
            }
        };
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adClientNativeAd) throws Exception {
        return new StartAppNativeAd(context, adClientNativeAd, applicationId, adReturn);
    }

    private SDKAdPreferences getSdkAdPreferences(Context context, TargetingParams targetingParams) {
        SDKAdPreferences preferences = new SDKAdPreferences();
        // Without consent or targeting parameters, default preferences are returned; otherwise age
        // is copied as given, even zero.
        if (ConsentGate.isTargetingAllowed(context) && targetingParams != null) {
            preferences.setAge(targetingParams.getAge());
            if (targetingParams.getGender() != null) {
                // MALE maps to MALE and any other gender to FEMALE.
                preferences.setGender(targetingParams.getGender() ==
                        Gender.MALE ? SDKAdPreferences.Gender.MALE : SDKAdPreferences.Gender.FEMALE);
            }
        }
        return preferences;
    }

    private int dpToPx(int dp, Context context) {
        // +0.5f rounds to the nearest pixel: 90 dp at density 1.75 gives 157.5 + 0.5 = 158 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
