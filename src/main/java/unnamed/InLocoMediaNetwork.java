/*
 * Adapts the In Loco Media SDK to the ad client's adapter contract, producing a banner view, an
 * interstitial or a native ad wrapper from the ad unit id and app id read at construction. The
 * banner and interstitial paths both configure and initialise the SDK through initInLocoMedia
 * first, then build an AdRequest through initAdRequest, which adds user targeting only when
 * ConsentGate allows it. Listeners bound to the content view receive load results, and the
 * returned wrappers forward lifecycle and show calls to the SDK objects. The static mappings table
 * translates the client's banner sizes into SDK ad types.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.inlocomedia.android.ads.AdRequest;
import com.inlocomedia.android.ads.AdView;
import com.inlocomedia.android.ads.InLocoMedia;
import com.inlocomedia.android.ads.InLocoMediaOptions;
import com.inlocomedia.android.ads.interstitial.InterstitialAd;
import com.inlocomedia.android.ads.profile.UserProfile;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InLocoMediaNetwork extends AdNetworkAdapter {

    private String adUnitId;
    private String appId;
    /**
     * Registered as the SDK's only development device, and only when the client runs in test mode
     * (see initInLocoMedia).
     */
    private String testDevice = "3EAB3AE2419CA1A0C837FCC24ECC9E8";

    /**
     * Filled once in the static block and shared by every adapter instance. Only four banner sizes
     * are mapped, so for any other AdType get returns null, and that null is what setType receives
     * in getProvidedView.
     */
    private static final Map<AdType, com.inlocomedia.android.ads.AdType> mappings
            = new ConcurrentHashMap<AdType, com.inlocomedia.android.ads.AdType>();

    static {
        mappings.put(AdType.BANNER_320X50,
                com.inlocomedia.android.ads.AdType.DISPLAY_BANNER_SMALL);
        mappings.put(AdType.BANNER_300X250,
                com.inlocomedia.android.ads.AdType.DISPLAY_BANNER_MEDIUM_RECTANGLE);
        mappings.put(AdType.BANNER_468X60,
                com.inlocomedia.android.ads.AdType.DISPLAY_BANNER_FULL_IAB);
        mappings.put(AdType.BANNER_728X90,
                com.inlocomedia.android.ads.AdType.DISPLAY_BANNER_TABLET);
    }

    /**
     * Both ids are read eagerly, and any JSONException thrown by getAdNetworkParameter propagates
     * out of the constructor.
     */
    public InLocoMediaNetwork(AdNetwork adNetwork, JSONObject json) throws JSONException {
        super(adNetwork);
        adUnitId = getAdNetworkParameter(json, AdNetworkParam.AD_UNIT_ID);
        appId = getAdNetworkParameter(json, AdNetworkParam.APPLICATION_ID);
    }

    @Override
    public ProvidedView getProvidedView(final Context context, final AdType adType,
                                        AbstractAdClientView contentView,
                                        boolean isFirstAd)
            throws Exception {
        // SDK options and init are reapplied on every banner request, before the view exists, so
        // the ads key and the test settings are in place before loadAd runs.
        initInLocoMedia(context);
        final AdView adView = new AdView(context);
        adView.setType(mappings.get(adType));
        AdRequest adRequest = initAdRequest(context, contentView);
        // The listener is attached before loadAd so that the result of this request reaches the
        // content view.
        adView.setAdListener(new InLocoMediaAdListener(contentView));
        adView.setLoadOnAttach(true);
        adView.loadAd(adRequest);
        return new ProvidedView(adView) {
            @Override
            public void destroy() {
                if (adView != null) {
                    adView.destroy();
                }
                super.destroy();
            }

            @Override
            public void pause() {
                if (adView != null) {
                    // Passes whether the hosting activity is finishing, which requires context to
                    // be an Activity; any other Context makes this cast throw ClassCastException.
                    adView.pause(((Activity) context).isFinishing());
                }
                super.pause();
            }

            @Override
            public void resume() {
                // Resume calls super first and then the SDK view, the reverse of pause and
                // destroy, which call the SDK view before super.
                super.resume();
                if (adView != null) {
                    adView.resume();
                }
            }
        };
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context,
                                                        AbstractAdClientView contentView)
            throws Exception {
        initInLocoMedia(context);
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setInterstitialAdListener(new InLocoMediaInterstitialListener(contentView));
        interstitialAd.setRequestTimeout(3);
        interstitialAd.loadAd(initAdRequest(context, contentView));
        return new ProvidedInterstitial(interstitialAd) {
            @Override
            public void showAd() {
                if (interstitialAd != null) {
                    interstitialAd.show();
                }  else {
                    // Reports a failed load to the content view through an anonymous
                    // AdFailureNotifier tagged with this network.
                    new AdFailureNotifier(AdNetwork.IN_LOCO_MEDIA) {}.onFailedToReceiveAd(contentView);
                }
            }
        };
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull final Context context,
                                               @NonNull final AdClientNativeAd nativeAd)
            throws Exception {
        // Native ads bypass initInLocoMedia and initAdRequest here; both ids are handed to
        // InLocoMediaNativeAd unchanged.
        return new InLocoMediaNativeAd(context, nativeAd, appId, adUnitId);
    }


    /**
     * Location tracking is enabled twice, once in the options passed to init and once directly on
     * InLocoMedia after init. Logging and the development-device list are set only in test mode;
     * otherwise they keep whatever values the instance returned by getInstance already holds.
     */
    private void initInLocoMedia(final Context context) {
        InLocoMediaOptions inLocoMediaOptions = InLocoMediaOptions.getInstance(context);
        inLocoMediaOptions.setAdsKey(appId);
        inLocoMediaOptions.setLocationTrackingEnabled(true);
        if (AbstractAdClientView.isTestMode()) {
            inLocoMediaOptions.setLogEnabled(true);
            inLocoMediaOptions.setDevelopmentDevices(new String[]{testDevice});
        }
        InLocoMedia.init(context,  inLocoMediaOptions);
        InLocoMedia.setLocationTrackingEnabled(context, true);
    }

    /**
     * Without consent for targeting, the result carries only the ad unit id; with consent, it is
     * the same request object enriched by AdRequestTargeting.
     */
    private AdRequest initAdRequest(Context context, AbstractAdClientView contentView) {
        AdRequest adRequest = new AdRequest();
        adRequest.setAdUnitId(adUnitId);
        if (ConsentGate.isTargetingAllowed(context)) {
            adRequest = AdRequestTargeting.addTargetingToAdRequest
                    (contentView.getParamParser().getTargetingParams(), adRequest);
        }
        return adRequest;
    }

    /**
     * Copies the client's targeting params onto an AdRequest. Null params return the request
     * untouched. Any gender other than MALE maps to FEMALE. A birthday of 0 or less counts as
     * unset and is skipped. The age range is always set from the min and max ages, whatever their
     * values. A language such as "pt" becomes new Locale("pt"). The child-directed flag is always
     * copied.
     */
    public static class AdRequestTargeting {
        public static AdRequest addTargetingToAdRequest(TargetingParams params,
                                                        AdRequest adRequest) {
            if (params != null) {
                UserProfile userProfile = new UserProfile();
                if (params.getGender() != null) {
                    userProfile.setGender(params.getGender() == Gender.MALE ?
                            UserProfile.Gender.MALE :
                            UserProfile.Gender.FEMALE);
                }
                if (params.getBirthday() > 0) {
                    userProfile.setBirthdate(params.getBirthdayDate());
                }
                userProfile.setAgeRange(params.getMinAge(), params.getMaxAge());
                adRequest.setUserProfile(userProfile);
                if (params.getLanguage() != null) {
                    adRequest.setLocale(new Locale(params.getLanguage()));
                }
                adRequest.setTaggedForChildren(params.isForChildren());
            }
            return adRequest;
        }
    }

}
