/*
 * Adapts the Google Mobile Ads SDK to the ad client's adapter contract. The constructor reads an
 * application id and an ad unit id from the network's JSON. Each banner, interstitial or rewarded
 * request first initializes MobileAds (when an application id was read) and copies the app's
 * consent status into Google's ConsentInformation, then builds and loads the ad. Banner views are
 * kept in the ad client view's pool and reused when they match the requested unit and size.
 * Request targeting is added only when ConsentGate allows it, and native ads are handed to
 * AdMobNativeAd with both ids.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMobAdNetwork extends AdNetworkAdapter {

    private String EPOM_PUBLISHER_ID = "pub-XXXXXXXXXXXXXXXX";

    /**
     * Filled once in the static block below; only these four banner formats are supported, and any
     * other AdType makes getProvidedView return null.
     */
    private static final Map<AdType, AdSize> mappings;

    static {
        mappings = new ConcurrentHashMap<AdType, AdSize>();
        mappings.put( AdType.BANNER_320X50 , AdSize.BANNER );
        mappings.put( AdType.BANNER_300X250, AdSize.MEDIUM_RECTANGLE );
        mappings.put( AdType.BANNER_468X60, AdSize.FULL_BANNER );
        mappings.put( AdType.BANNER_728X90, AdSize.LEADERBOARD );
    }


    private String applicationId;
    private String adUnitId;

    public AdMobAdNetwork( AdNetwork adNetwork, JSONObject jsonObject ) throws JSONException {
        super( adNetwork );

        // A failure here is only logged and leaves applicationId null, so initialize skips
        // MobileAds.initialize; the ad unit id below is not guarded, so its JSONException leaves
        // the constructor.
        try {
            this.applicationId = getAdNetworkParameter( jsonObject, AdNetworkParam.APPLICATION_ID );
        } catch ( Exception e ) {
            AdClientLog.d("AdClientSDK", "[AdMob] error of retrieving applicationId");
        }
        this.adUnitId = getAdNetworkParameter( jsonObject, AdNetworkParam.PUBLISHER_ID );
    }


    @Override
    public ProvidedView getProvidedView( Context context, AdType adType, AbstractAdClientView adClientView, boolean isFirstAd ) {
        // For example, BANNER_300X250 resolves to MEDIUM_RECTANGLE, while an unmapped format
        // returns null before any SDK setup runs.
        final AdSize adSize = mappings.get( adType );
        if ( adSize == null ) {
            AdClientLog.e( "AdClientSDK", "AdMob doesn't support specified format", null );
            return null;
        }
        initialize(context);
        // A pooled wrapper is reused only if it was built for the same ad unit id and the same
        // AdType; otherwise a new AdView is configured and put into the pool under the wrapper
        // class.
        AdMobViewWrapper providedView = adClientView.getViewWrapperFromPool( AdMobViewWrapper.class );
        //Verify correct View type
        if ( providedView == null
                || !providedView.publisherId.equals( adUnitId )
                || providedView.adType != adType ) {

            AdView adView = new AdView( context );
            adView.setAdUnitId( adUnitId );
            adView.setAdSize( adSize );
            adView.setAdListener(new AdMobViewListener( adClientView ) );

            providedView = new AdMobViewWrapper( adView, adUnitId, adType );

            adClientView.putViewWrapperToPool( AdMobViewWrapper.class, providedView );
        }
        // A fresh request is built and loaded on every call, so a reused view also fetches a new
        // ad.
        AdRequest.Builder requestBuilder = initAdRequestBuilder(context, adClientView);
        AdRequest adRequest = requestBuilder.build();
        providedView.getView().loadAd( adRequest );
        return providedView;
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial( Context context, AbstractAdClientView adClientView ) {
        initialize(context);
        final InterstitialAd interstitial = new InterstitialAd( context );
        interstitial.setAdUnitId( adUnitId );
        final AdMobInterstitialListener clientAdMobInterstitialListener = new AdMobInterstitialListener( adClientView, interstitial );
        interstitial.setAdListener( clientAdMobInterstitialListener );
        AdRequest.Builder requestBuilder = initAdRequestBuilder(context, adClientView);
        AdRequest adRequest = requestBuilder.build();
        // Loading starts immediately; showAd later checks isLoaded and, if the ad is not ready,
        // reports a failure through the same listener instead of showing.
        interstitial.loadAd( adRequest );


        return new ProvidedInterstitial(interstitial) {

            @Override
            public void showAd() {
                if( interstitial != null && interstitial.isLoaded() ) {
                    interstitial.show();
                } else {
                    clientAdMobInterstitialListener.onFailedToReceiveAd( adClientView, "Error displaying interstitial ad" );
                }

            }
        };
    }

    @Override
    public ProvidedRewarded getProvidedRewarded( Context context, final AbstractAdClientView adClientView ) throws Exception {
        initialize(context);
        // The rewarded ad comes from MobileAds rather than being constructed here, and its request
        // is built without the targeting used for banners and interstitials.
        final RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        final AdMobRewardedListener listener = new AdMobRewardedListener(adClientView);
        rewardedVideoAd.setRewardedVideoAdListener(listener);
        rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
        return new ProvidedRewarded( listener ) {
            @Override
            public void showAd() {
                if(rewardedVideoAd != null && rewardedVideoAd.isLoaded() ) {
                    rewardedVideoAd.show();
                } else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying rewarded ad");
                }
            }

            @Override
            public void resume() {
                if (rewardedVideoAd != null){
                    // Lifecycle calls are forwarded with the context captured from
                    // getProvidedRewarded.
                    rewardedVideoAd.resume(context);
                }

            }

            @Override
            public void pause() {
                if (rewardedVideoAd != null){
                    rewardedVideoAd.pause(context);
                }
            }

            @Override
            public void destroy() {
                if (rewardedVideoAd != null){
                    rewardedVideoAd.destroy(context);
                }
            }
        };

    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adNative) throws Exception {
        return new AdMobNativeAd(context, adNative, applicationId, adUnitId);
    }

    /**
     * Runs on every ad request, so MobileAds.initialize and the consent update are repeated each
     * time; an empty or null application id skips only the initialize call.
     */
    private void initialize(Context context) {
        if (!TextUtils.isEmpty(applicationId)) {
            MobileAds.initialize(context, applicationId);
        }
        initGDPR(context);
    }

    /**
     * In test mode the debug geography is forced to EEA or non-EEA from the AbstractAdClientView
     * flag; the consent status is then always set, in test mode or not.
     */
    private void initGDPR(Context context){
        if (AbstractAdClientView.isTestMode()) {
            if (AbstractAdClientView.isADMOB_GEOGRAPHY_EEA()){
                ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
            } else {
                ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
            }


        }
        ConsentInformation.getInstance(context).setConsentStatus(getConsentStatus(context));
    }

    /**
     * Maps the consent manager's status to Google's enum value of the same name; any value not
     * listed falls through to UNKNOWN.
     */
    private ConsentStatus getConsentStatus(Context context){
        final com.epomapps.android.consent.model.ConsentStatus consentStatus = ConsentInformationManager.getInstance(context).getConsentStatus();
        switch (consentStatus)
        {
            case UNKNOWN:
                return ConsentStatus.UNKNOWN;
            case NON_PERSONALIZED:
                return ConsentStatus.NON_PERSONALIZED;
            case PERSONALIZED:
                return ConsentStatus.PERSONALIZED;
        }
        return ConsentStatus.UNKNOWN;
    }

    /**
     * Without targeting consent the builder is returned empty; otherwise the view's targeting
     * params and, if a location watcher exists, its location are appended.
     */
    private AdRequest.Builder initAdRequestBuilder(Context context, final AbstractAdClientView adClientView){
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        if (ConsentGate.isTargetingAllowed(context)) {
            final ParamParser paramParser = adClientView.getParamParser();
            final TargetingParams targetingParams = paramParser.getTargetingParams();
            final GPSLocationWatcher locationWatcher = adClientView.getLocationWatcher();
            requestBuilder = RequestTargeting.appendTargetParamsToRequestBuilder(targetingParams, locationWatcher != null ? locationWatcher.getLocation() : null, requestBuilder );
        }
        return requestBuilder;
    }

    /**
     * Stores the ad unit id and AdType the view was built for, so the pool check in
     * getProvidedView can tell whether it fits a new request.
     */
    static class AdMobViewWrapper extends ProvidedView {

        private final String publisherId;
        private final AdType adType;

        AdMobViewWrapper( AdView view, String publisherId, AdType adType ) {
            super( view );
            this.publisherId = publisherId;
            this.adType = adType;
        }

        @Override
        public AdView getView() {
            // The cast holds because the constructor only accepts an AdView.
            return (AdView) super.getView();
        }


        /**
         * Pause, resume and destroy are forwarded directly to the wrapped AdView.
         */
        @Override
        public void pause() {
            getView().pause();
        }

        @Override
        public void resume() {
            getView().resume();
        }

        @Override
        public void destroy() {
            getView().destroy();
        }

    }

    public static class RequestTargeting {

        /**
         * Fulfills AdRequest.Builder instance with parameters corresponding to TargetingParams
         *
         * @param targetingParams  TargetingParams instance holding required information
         * @param location fallback location used when targetingParams has none
         * @param requestBuilder where required parameters will be set
         */
        public static AdRequest.Builder appendTargetParamsToRequestBuilder( TargetingParams targetingParams, Location location, AdRequest.Builder requestBuilder ) {

            // A location set in targetingParams wins over the fallback location; with null
            // targetingParams only the fallback location is applied.
            if ( targetingParams != null ) {
                if ( targetingParams.getLocation() != null ) {
                    requestBuilder.setLocation( targetingParams.getLocation() );
                } else if ( location != null ) {
                    requestBuilder.setLocation( location );
                }
                if ( targetingParams.getBirthdayDate() != null ) {
                    requestBuilder.setBirthday( targetingParams.getBirthdayDate() );
                }
                if ( targetingParams.getGender() != null ) {
                    // Any non-null gender other than MALE is sent as female.
                    requestBuilder.setGender( targetingParams.getGender() == Gender.MALE ? AdRequest.GENDER_MALE : AdRequest.GENDER_FEMALE );
                }
                // Both flags are always written when targetingParams is present, even when false.
                requestBuilder.setIsDesignedForFamilies( targetingParams.isForFamily() );
                requestBuilder.tagForChildDirectedTreatment( targetingParams.isForChildren() );
                if ( targetingParams.getKeywords() != null ) {
                    for ( String keyword : targetingParams.getKeywords() ) {
                        requestBuilder.addKeyword( keyword );
                    }
                }
            } else if ( location != null ) {
                requestBuilder.setLocation( location );
            }
            // The builder passed in is modified and returned, not copied.
            return requestBuilder;
        }

    }

}
