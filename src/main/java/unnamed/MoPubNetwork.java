/*
 * Adapts the MoPub SDK for banners, interstitials, rewarded videos and native ads, all keyed by
 * one ad unit id. The banner, interstitial and rewarded paths start with initializeSdk, which
 * initialises MoPub only when MoPub reports it is not yet initialised, and then copies the consent
 * state from ConsentInformationManager to MoPub's PersonalInfoManager. When targeting is allowed,
 * appendAgeAndGender encodes age and gender as a keyword string, and banners also receive a
 * location. Rewarded videos use MoPub's static rewarded API, so their wrapper forwards Activity
 * lifecycle calls to MoPub instead of to an ad object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import org.json.JSONException;
import org.json.JSONObject;

public class MoPubNetwork extends AdNetworkAdapter {

    private String adUnitId;

    public MoPubNetwork(AdNetwork adNetwork, JSONObject json) throws JSONException {
        super(adNetwork);
        adUnitId = getAdNetworkParameter(json, AdNetworkParam.AD_UNIT_ID);
    }

    @Override
    public ProvidedView getProvidedView(final Context context, final AdType adType,
                                        AbstractAdClientView contentView,
                                        boolean isFirstAd) throws Exception {
        //init MoPub SDK
        initializeSdk(context);
        MoPubView mopubView = new MoPubView(context);
        // With auto refresh off, the view loads only through the explicit loadAd call below.
        mopubView.setAutorefreshEnabled(false);
        mopubView.setAdUnitId(adUnitId);
        // The test flag follows the client's test mode and is also stored in the returned wrapper.
        mopubView.setTesting(AbstractAdClientView.isTestMode());
        mopubView.setBannerAdListener(new MoPubBannerListener(contentView));

        //set targeting params
        if (ConsentGate.isTargetingAllowed(context)) {
            TargetingParams params = contentView.getParamParser().getTargetingParams();
            if (params != null) {
                if (params.getLocation() != null) {
                    mopubView.setLocation(params.getLocation());
                }

                // The keyword string is empty when the age is 0 or less and the gender is null;
                // setKeywords is then skipped.
                String keywords = appendAgeAndGender(params).toString();
                if (keywords.length() > 0) {
                    mopubView.setKeywords(keywords);
                }
            }
        }

        mopubView.loadAd();

        return new MoPubBannerWrapper(mopubView, adUnitId, AbstractAdClientView.isTestMode());

    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(final Context context,
                                                        final AbstractAdClientView contentView) throws Exception {
        //init MoPub SDK
        initializeSdk(context);

        //build new interstitial unit
        final MoPubInterstitial moPubInterstitial = new MoPubInterstitial((Activity) context, adUnitId);
        // The MoPubInterstitial constructor takes an Activity, so the cast above fails for any
        // other Context.
        moPubInterstitial.setTesting(AbstractAdClientView.isTestMode());

        //set targeting params
        if (ConsentGate.isTargetingAllowed(context)) {
            // Interstitials receive keywords but never a location, unlike banners.
            TargetingParams params = contentView.getParamParser().getTargetingParams();
            if (params != null) {
                String keywords = appendAgeAndGender(params).toString();
                if (keywords.length() > 0) {
                    moPubInterstitial.setKeywords(keywords);
                }
            }
        }

        final MoPubInterstitialListener listener = new MoPubInterstitialListener(contentView);
        moPubInterstitial.setInterstitialAdListener(listener);
        moPubInterstitial.load();
        return new ProvidedInterstitial(moPubInterstitial) {
            @Override
            public void showAd() {
                if (moPubInterstitial != null) {
                    moPubInterstitial.show();
                } else {
                    listener.onFailedToReceiveAd(contentView, "Error displaying interstitial ad");
                }
            }

            @Override
            public void destroy() {
                moPubInterstitial.destroy();
            }
        };
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull final Context context,
                                               @NonNull final AdClientNativeAd nativeAd) throws Exception {
        return new MoPubNativeAd(context, nativeAd, adUnitId);
    }

    /**
     * Encodes age and gender as comma-separated key:value keywords. For example, age 25 and FEMALE
     * give "m_age:25,m_gender:f"; age 0 and MALE give "m_gender:m" with no leading comma; age 30
     * and null gender give "m_age:30".
     */
    private StringBuilder appendAgeAndGender(TargetingParams params) {
        StringBuilder keywords = new StringBuilder();
        if (params.getAge() > 0) {
            keywords.append("m_age:");
            keywords.append(params.getAge());
        }
        if (params.getGender() != null) {
            if (keywords.length() > 0) {
                keywords.append(",");
            }
            keywords.append("m_gender:");
            keywords.append(params.getGender() == Gender.MALE ? "m" : "f");
        }
        return keywords;
    }

    /**
     * Keeps the ad unit id and the test flag alongside the view; getView narrows the stored view
     * to MoPubView so that destroy can call MoPubView.destroy directly.
     */
    static class MoPubBannerWrapper extends ProvidedView {

        public final String adUnitId;
        public final boolean testing;

        MoPubBannerWrapper(MoPubView view, String adUnitId, boolean testing) {
            super(view);
            this.adUnitId = adUnitId;
            this.testing = testing;
        }

        @Override
        public MoPubView getView() {
            return (MoPubView) super.getView();
        }

        @Override
        public void destroy() {
            getView().destroy();
        }
    }

    @Override
    public ProvidedRewarded getProvidedRewarded(final Context context, final AbstractAdClientView contentView) throws Exception {
        initializeSdk(context);

        // MoPub's Activity lifecycle is started here with the caller's context, which must be an
        // Activity; the wrapper's pause, resume and destroy continue it.
        MoPub.onCreate((Activity) context);
        final MoPubRewardedListener listener = new MoPubRewardedListener(contentView);
        // The listener is registered through a static setter before loading, so it is in place
        // when the load for this unit reports back.
        MoPubRewardedVideos.setRewardedVideoListener(listener);
        MoPubRewardedVideos.loadRewardedVideo(adUnitId);

        // The wrapper holds the listener rather than an ad object; availability is checked per ad
        // unit id only when showAd is called.
        return new ProvidedRewarded(listener) {
            @Override
            public void showAd() {
                AdClientLog.d("AdClientSDK", "[MOPUB] [REWARDED]: showAd : hasRewardedVideo = " + MoPubRewardedVideos.hasRewardedVideo(adUnitId));
                if (MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                    MoPubRewardedVideos.showRewardedVideo(adUnitId);
                } else {
                    listener.onFailedToReceiveAd(contentView, "Error displaying rewarded ad");
                }
            }

            @Override
            public void resume() {
                MoPub.onResume((Activity) context);
            }

            @Override
            public void pause() {
                MoPub.onPause((Activity) context);
            }

            @Override
            public void destroy() {
                MoPub.onDestroy((Activity) context);
            }
        };
    }

    private void initializeSdk(Context context){
    	
        // On the first call, consent is applied only once initialisation reports finished; on
        // later calls, it is applied right away.
        if (!MoPub.isSdkInitialized()) {
            // The SDK configuration is built from this adapter's ad unit id.
            SdkConfiguration configuration = new SdkConfiguration.Builder(adUnitId).build();
            MoPub.initializeSdk(context, configuration, new SdkInitializationListener() {

                @Override
                public void onInitializationFinished() {
                	setConsentInfoAboutUser(context);
                }
            });
        } else {
        	setConsentInfoAboutUser(context);
        }
    }

    /**
     * Grants MoPub consent only for PERSONALIZED, or for UNKNOWN when the location status is
     * NOT_IN_EEA; every other status revokes it. For example, UNKNOWN inside the EEA falls through
     * to personal = false and calls revokeConsent. If MoPub returns no manager, nothing is
     * changed.
     */
    private void setConsentInfoAboutUser(Context context) {
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        boolean personal = true;
        switch (ConsentInformationManager.getInstance(context).getConsentStatus()) {
            case UNKNOWN:
                boolean outsideEea = ConsentInformationManager.getInstance(context).getLocationStatus() == LocationStatus.NOT_IN_EEA;
                // Breaking here leaves personal at true, so unknown consent outside the EEA is
                // granted.
                if (outsideEea) break;
                // falls through: unknown consent inside or possibly inside the EEA counts as not given
            case NON_PERSONALIZED:
            default:
                personal = false;
                break;
            case PERSONALIZED:
                break;
        }
        if (manager != null) {
            if (personal) {
                manager.grantConsent();
            } else {
                manager.revokeConsent();
            }
        }
    }
}
