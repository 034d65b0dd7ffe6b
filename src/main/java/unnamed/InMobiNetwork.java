/*
 * Adapts the InMobi SDK for banners, interstitials and rewarded ads, using the numeric placement
 * id and the application id parsed at construction. Every request first calls init, which
 * initialises the SDK with the GDPR JSON from getConsentObject and, when ConsentGate permits,
 * pushes targeting values globally to InMobiSdk. Interstitial and rewarded ads share
 * getInterstitial, so both load an InMobiInterstitial and differ only in the wrapper type
 * returned. When configured, the displaymanager value is sent as extras together with the SDK
 * version on banners and interstitials. Listeners start a timer around each load and report
 * failures back to the content view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.Gender;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiNetwork extends AdNetworkAdapter {

    private final long placementId;
    private final String applicationId;
    private String displaymanager;
    private Object consentObject;

    public InMobiNetwork(AdNetwork adNetwork, JSONObject json) throws JSONException {
        super(adNetwork);
        // Parsed in base 10, so a non-numeric or out-of-range placement value throws
        // NumberFormatException from the constructor, outside the declared JSONException.
        placementId = Long.parseLong(getAdNetworkParameter(json, AdNetworkParam.PLACEMENT_ID), 10);
        applicationId = getAdNetworkParameter(json, AdNetworkParam.APPLICATION_ID);
        try {
            // The display manager is optional: a JSONException here is only logged, the field
            // stays null, and the banner and interstitial paths then send no extras.
            displaymanager = getAdNetworkParameter(json, AdNetworkParam.DISPLAY_MANAGER);
        } catch (JSONException e) {
            AdClientLog.d("AdClientSDK",e.getMessage());
        }
        
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView contentView, boolean isFirstAd) throws Exception {
        init(context,applicationId, contentView.getParamParser().getTargetingParams());
        InMobiBannerListener bannerListener;
        // The InMobiBanner constructor takes an Activity, so a non-Activity context throws
        // ClassCastException here.
        InMobiBanner banner = new InMobiBanner((Activity) context, placementId);
        banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
        bannerListener = new InMobiBannerListener(contentView);
        // The content view is made visible and the banner is added to it before loading, so the
        // banner is already laid out in the client's view when the ad arrives.
        contentView.setVisibility(View.VISIBLE);
        // With auto refresh off, the banner loads only through the explicit load() below.
        banner.setEnableAutoRefresh(false);
        banner.setListener(bannerListener);

        // Sizes are converted from dp to pixels and truncated by the int cast; for example, 320x50
        // at density 2.0 gives 640x100, and 50 at density 1.5 gives 75.
        float density = context.getResources().getDisplayMetrics().density;

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams((int) (adType.getWidth() * density), (int) (adType.getHeight() * density));
        // Pins the banner to the bottom of the content view, which must lay out RelativeLayout
        // params.
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        banner.setLayoutParams(relativeParams);
        contentView.addView(banner);
        if(displaymanager!=null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("displaymanager", displaymanager);
            map.put("displaymanagerver", InMobiSdk.getVersion());
            banner.setExtras(map);
        }
        // The timer starts just before load here, whereas getInterstitial calls load first and
        // then startTimer.
        bannerListener.startTimer();
        banner.load();
        return new ProvidedView(banner) {
            @Override
            public void pause() {
                if (banner != null) {
                    banner.pause();
                }
            }

            @Override
            public void resume() {
                if (banner != null) {
                    banner.resume();
                }
            }

            @Override
            public void destroy() {
                if (banner != null) {
                    banner.pause();
                }
            }
        };
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(final Context context, final AbstractAdClientView contentView) throws Exception {
        final InMobiInterstitialListener listener = new InMobiInterstitialListener(contentView);
        // The ad is loaded as soon as the provider is built, and showAd displays it only once
        // isReady reports true.
        final InMobiInterstitial inmobiInterstitial = getInterstitial(context, contentView, listener);
        return new ProvidedInterstitial(inmobiInterstitial) {
            @Override
            public void showAd() {
                if (inmobiInterstitial != null && inmobiInterstitial.isReady()) {
                    inmobiInterstitial.show();
                } else {
                    //show correct message if display method invoked. Interstitial is pre-initialized but not does not get ready to display.
                    listener.onFailedToReceiveAd(contentView);
                }
            }
        };
    }

    @Override
    public ProvidedRewarded getProvidedRewarded(final Context context, final AbstractAdClientView contentView) throws Exception {
        final InMobiInterstitialListener listener = new InMobiInterstitialListener(contentView);
        // Rewarded ads reuse getInterstitial, so they are the same InMobiInterstitial type with an
        // identical load and extras setup.
        final InMobiInterstitial inmobiRewarded = getInterstitial(context, contentView, listener);
        return new ProvidedRewarded(inmobiRewarded) {
            @Override
            public void showAd() {
                if (inmobiRewarded != null && inmobiRewarded.isReady()) {
                    inmobiRewarded.show();
                } else {
                    //show correct message if display method invoked. Interstitial is pre-initialized but not does not get ready to display.
                    listener.onFailedToReceiveAd(contentView);
                }
            }
        };
    }

    /**
     * Consent is passed to InMobiSdk.init on every call. Targeting is set only with consent.
     * Location comes from the targeting params first and from GPSLocationWatcher otherwise; with
     * null params only the provider location is used.
     */
    private void init(Context context, String applicationId, TargetingParams targetingParams) {
        // Initialize the InMobi SDK with the application id and consent info
        InMobiSdk.init(context, applicationId, getConsentObject(context));

        if (AbstractAdClientView.isTestMode()) {
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        }
        if (ConsentGate.isTargetingAllowed(context)) {
            if (targetingParams != null) {
                if (targetingParams.getLocation() != null) {
                    InMobiSdk.setLocation(targetingParams.getLocation());
                } else if (GPSLocationWatcher.getInstance(context).getLocation() != null) {
                    InMobiSdk.setLocation(GPSLocationWatcher.getInstance(context).getLocation());
                }
                // The age is passed unconditionally, even when it is 0, unlike the birth year,
                // which is sent only when it is positive.
                InMobiSdk.setAge(targetingParams.getAge());
                if (targetingParams.getBirthYear() > 0) {
                    InMobiSdk.setYearOfBirth(targetingParams.getBirthYear());
                }
                if (targetingParams.getGender() != null) {
                    // Any gender other than MALE is sent as FEMALE.
                    InMobiSdk.setGender(targetingParams.getGender() == Gender.MALE ? InMobiSdk.Gender.MALE : InMobiSdk.Gender.FEMALE);
                }
                if (targetingParams.getInterests() != null) {
                    // Interests are joined with commas; for example, ["sports", "music"] becomes
                    // "sports,music".
                    String interestString = TextUtils.join(",", targetingParams.getInterests());
                    InMobiSdk.setInterests(interestString);
                }
                if (targetingParams.getLanguage() != null) {
                    InMobiSdk.setLanguage(targetingParams.getLanguage());
                }
            } else if (GPSLocationWatcher.getInstance(context).getLocation() != null) {
                InMobiSdk.setLocation(GPSLocationWatcher.getInstance(context).getLocation());
            }
        }
    }

    private InMobiInterstitial getInterstitial(Context context, AbstractAdClientView contentView, InMobiInterstitialListener listener) {
        init(context,applicationId, contentView.getParamParser().getTargetingParams());
        // The listener is handed to the constructor, so it receives the callbacks of the load
        // started below. A non-Activity context fails the cast.
        InMobiInterstitial inmobiInterstitial = new InMobiInterstitial((Activity) context, placementId, listener);
        if(displaymanager!=null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("displaymanager", displaymanager);
            map.put("displaymanagerver", InMobiSdk.getVersion());
            inmobiInterstitial.setExtras(map);
        }
        inmobiInterstitial.load();
        listener.startTimer();
        return inmobiInterstitial;
    }
   
    /**
     * Builds the consent JSON passed to InMobiSdk.init. "gdpr_consent_available" is always true,
     * and "gdpr" is a string flag. For example, UNKNOWN status with NOT_IN_EEA location yields
     * {"gdpr_consent_available":true,"gdpr":"1"}.
     */
    public JSONObject getConsentObject(Context context) {
        JSONObject json = new JSONObject ();
        try {
            json.put("gdpr_consent_available", true);
            // "0" is the default, so any status not matched by the switch is sent as no consent.
            String gdprConsent = "0";
            switch (ConsentInformationManager.getInstance(context).getConsentStatus()) {
              case PERSONALIZED:
                gdprConsent = "1";
                break;
              case NON_PERSONALIZED:
                gdprConsent= "0";
                break;
              case UNKNOWN:
                // Unknown consent counts as given ("1") only when the user is known to be outside
                // the EEA; any other location status gives "0".
                boolean outsideEea = ConsentInformationManager.getInstance(context).getLocationStatus() == LocationStatus.NOT_IN_EEA;
                gdprConsent = outsideEea ? "1" : "0";
                break;
            }
            json.put("gdpr", gdprConsent);
        }  catch (JSONException e) {
            // On a JSONException the trace is printed and the partly built object is still
            // returned.
            e.printStackTrace();
        }
        return json;
    }
}
