/*
 * Adapts the AppLovin SDK to the ad client's adapter contract, using the sdkKey read from the
 * network's JSON. Each request first sets AppLovin's user-consent flag from the consent manager's
 * status and location, then fetches an AppLovinSdk instance for the key into a static field shared
 * by all instances. Banners support only the 320x50 format; interstitials load through the SDK's
 * ad service and show through a dialog; rewarded ads preload an incentivized interstitial. One
 * listener per ad receives load, display, click and playback callbacks, plus a failure report when
 * showAd is called before the ad is ready.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinSdkUtils;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLovinAdNetwork extends AdNetworkAdapter {

    private String sdkKey;

    /**
     * Static and overwritten on every banner, interstitial or rewarded request, so it holds
     * whichever instance was fetched last across all adapter instances.
     */
    private static AppLovinSdk sdk;

    public AppLovinAdNetwork(AdNetwork adNetwork, JSONObject jsonObject ) throws JSONException {
        super( adNetwork );

        //Obligatory ID:
        this.sdkKey = getAdNetworkParameter( jsonObject, AdNetworkParam.SDK_KEY );
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, final AbstractAdClientView adClientView, boolean isFirstAd)  {
        // The consent flag is set before the format check, so it is updated even when the banner
        // request is rejected.
        initGDPR(context);
        if (adType != AdType.BANNER_320X50) {
            AdClientLog.e("AdClientSDK", "Applovin doesn't support specified format", null);
            return null;
        }
        sdk = AppLovinSdk.getInstance(sdkKey, new AppLovinSettings(context), context);
        final AppLovinAdView appLovinAdView = new AppLovinAdView(sdk, AppLovinAdSize.BANNER, context);
        // Width and height come from the AdType in dp and are converted to pixels; at a screen
        // density of 2.0 the 320x50 banner becomes 640 by 100 pixels.
        appLovinAdView.setLayoutParams(new FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(context, adType.getWidth()), AppLovinSdkUtils.dpToPx(context, adType.getHeight())));
        // A single listener object is registered for load, display, click and view events.
        final AppLovinViewListener appLovinListener = new AppLovinViewListener(adClientView);
        appLovinAdView.setAdLoadListener(appLovinListener);
        appLovinAdView.setAdDisplayListener(appLovinListener);
        appLovinAdView.setAdClickListener(appLovinListener);
        appLovinAdView.setAdViewEventListener(appLovinListener);

        appLovinAdView.loadNextAd();

        return new ProvidedView(appLovinAdView) {

            @Override
            public void pause() {
                if (appLovinAdView != null) {
                    appLovinAdView.pause();
                }
            }

            @Override
            public void resume() {
                if (appLovinAdView != null) {
                    appLovinAdView.resume();
                }
            }

            @Override
            public void destroy() {
                if (appLovinAdView != null) {
                    appLovinAdView.destroy();
                }
            }
        };
    }



    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, final AbstractAdClientView adClientView) throws Exception {
        initGDPR(context);
        sdk = AppLovinSdk.getInstance(sdkKey, new AppLovinSettings(context), context);
        final AppLovinListener listener = new AppLovinListener(adClientView);
        final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( sdk, context );
        interstitialAd.setAdLoadListener(listener);
        interstitialAd.setAdDisplayListener(listener);
        interstitialAd.setAdClickListener(listener);
        interstitialAd.setAdVideoPlaybackListener(listener);
        // The ad is requested through the SDK's ad service with the listener, while showAd checks
        // the dialog's own readiness before showing.
        sdk.getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, listener );
        return new ProvidedInterstitial(interstitialAd) {
            @Override
            public void showAd() {
                if (interstitialAd != null && interstitialAd.isAdReadyToDisplay()) {
                    interstitialAd.show();
                } else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                }
            }
        };
    }

    @Override
    public ProvidedRewarded getProvidedRewarded(Context context, final AbstractAdClientView adClientView) throws Exception {
        initGDPR(context);
        sdk = AppLovinSdk.getInstance(sdkKey, new AppLovinSettings(context), context);
        final AppLovinIncentivizedInterstitial incentivizedInterstitial = AppLovinIncentivizedInterstitial.create( sdk );
        final AppLovinListener listener = new AppLovinListener(adClientView);
        // Preloading starts at once; on show the same listener is passed for all four callback
        // roles, with the context captured from getProvidedRewarded.
        incentivizedInterstitial.preload( listener );
        return new ProvidedRewarded(listener) {
            @Override
            public void showAd() {
                if (incentivizedInterstitial != null && incentivizedInterstitial.isAdReadyToDisplay()) {
                    incentivizedInterstitial.show( context, listener, listener, listener, listener );
                } else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying rewarded ad");
                }
            }
        };
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adNative) throws Exception {
        initGDPR(context);
        // The native ad gets the sdkKey, not the shared sdk instance.
        return new AppLovinNativeAd(context, adNative, sdkKey);
    }

    /**
     * Consent is true only for PERSONALIZED, or for UNKNOWN when the location status is
     * NOT_IN_EEA; NON_PERSONALIZED and any other status leave it false.
     */
    private void initGDPR(Context context) {
        boolean isConsentGiven = false;

        switch ( ConsentInformationManager.getInstance(context).getConsentStatus()){
            case PERSONALIZED:
                isConsentGiven =  true;
            break;
            case UNKNOWN:
            if (ConsentInformationManager.getInstance(context).getLocationStatus() == LocationStatus.NOT_IN_EEA){
                isConsentGiven =  true;
            }
            break;
        }

        AppLovinPrivacySettings.setHasUserConsent(isConsentGiven, context);
    }

    // SDK settings passed to AppLovinSdk.getInstance
    public static class AppLovinSettings
            extends AppLovinSdkSettings
    {
        /**
         * Only forwards the context; no setting is changed here.
         */
        public AppLovinSettings(Context context) {
            super(context);
        }
    }


}
