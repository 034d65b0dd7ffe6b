/*
 * Starts a Flurry session with the user's consent and loads Flurry banner or interstitial ads into
 * the ad client view. Each banner or interstitial request stores the view and a fresh listener in
 * fields, rebuilds the Flurry agent through init, and loads at once if a session is already
 * active. Otherwise it reports a failure straight away, though the agent listener may still load
 * an ad later when the session starts. The sessionStarted flag, set by either path, lets the
 * returned wrapper restart the session on resume, and destroy ends an active session. Native
 * requests go to FlurryNativeAdapter.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryConsent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdTargeting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request state lives in fields (layout, listener, banner, interstitial), so each call overwrites
 * the previous request's objects; a new banner or interstitial destroys the one it replaces. One
 * instance tracks one ad at a time.
 */
public class FlurryAdapter extends AdNetworkAdapter {
    private String apiKey;
    private String adSpaceName;

    private FrameLayout layout;
    /**
     * Set once a session is known to be active; resume calls onStartSession only when it is true.
     */
    private boolean sessionStarted;
    private AbstractAdClientView adClientView;
    /**
     * Shared by banners and interstitials; loadBanner and loadInterstitial attach whichever
     * listener the latest request created.
     */
    private FlurryBannerListener listener;
    private FlurryAdBanner banner;
    private FlurryAdInterstitial interstitial;

    public FlurryAdapter(AdNetwork adNetwork, JSONObject params) throws JSONException {
        super(adNetwork);

        apiKey = getAdNetworkParameter(params, AdNetworkParam.API_KEY);
        adSpaceName = getAdNetworkParameter(params, AdNetworkParam.AD_SPACE_NAME);
    }

    @Override
    public ProvidedView getProvidedView(final Context context, final AdType adType, final AbstractAdClientView adClientView, boolean isFirstAd) throws Exception {
        this.adClientView = adClientView;
        layout = new FrameLayout(context);
        // The container is sized in pixels from the requested AdType, so the banner fetched into
        // it gets the slot's dimensions.
        layout.setLayoutParams(new ViewGroup.LayoutParams(adType.getPxWidth(adClientView), adType.getPxHeight(adClientView)));

        listener = new FlurryBannerListener(adClientView);
        init(context, adClientView);
        if (FlurryAgent.isSessionActive()) {
            loadBanner(context);
            sessionStarted = true;
        } else {
            // Failure is reported here, yet the onSessionStarted callback registered in init can
            // still call loadBanner later into the same layout.
            listener.onFailedToReceiveAd(adClientView, "Error displaying banner ad");
        }

        return new ProvidedView(layout) {
            @Override
            public void resume() {
                if (sessionStarted) {
                    FlurryAgent.onStartSession(context);
                }
            }

            @Override
            public void destroy() {
                if (banner != null) {
                    banner.destroy();
                }
                // The session is ended only while it is still active, so a repeated destroy does
                // not end it twice.
                if (FlurryAgent.isSessionActive()) {
                    FlurryAgent.onEndSession(context);
                }
            }
        };
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(final Context context, final AbstractAdClientView adClientView) throws Exception {
        this.adClientView = adClientView;
        listener = new FlurryBannerListener(adClientView);
        init(context, adClientView);
        if (FlurryAgent.isSessionActive()) {
            sessionStarted = true;
            loadInterstitial(context);
        } else {
            listener.onFailedToReceiveAd(adClientView, "Error loading interstitial ad");
        }

        // showAd reads the interstitial field when it runs, so it shows whichever interstitial
        // this adapter loaded last.
        return new ProvidedInterstitial(listener) {
            @Override
            public void showAd() {
                if (interstitial != null) {
                    interstitial.displayAd();
                } else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                }
            }

            @Override
            public void resume() {
              if (sessionStarted) {
                FlurryAgent.onStartSession(context);
              }
            }

            @Override
            public void destroy() {
                if (interstitial != null) {
                    interstitial.destroy();
                }
                

                if (FlurryAgent.isSessionActive()) {
                    FlurryAgent.onEndSession(context);
                }
            }
        };
    }

    /**
     * Consent maps to a boolean. PERSONALIZED gives true and NON_PERSONALIZED gives false. UNKNOWN
     * gives true only when the location is NOT_IN_EEA, and other statuses keep false. The result
     * goes into FlurryConsent together with a one-entry map keyed "IAB".
     */
    private void init(final Context context, final AbstractAdClientView adClientView) {
        boolean consentGiven = false;

        switch (ConsentInformationManager.getInstance(context).getConsentStatus()) {
            case UNKNOWN: {
                LocationStatus locationStatus = ConsentInformationManager.getInstance(context).getLocationStatus();
                consentGiven = locationStatus == LocationStatus.NOT_IN_EEA;
                break;
            }
            case NON_PERSONALIZED: {
                consentGiven = false;
                break;
            }
            case PERSONALIZED: {
                consentGiven = true;
                break;
            }
        }

        Map certifiedAdPartners = new HashMap();
        certifiedAdPartners.put("IAB", "");

        // The agent is built on every request with a 10000 ms (10 second) continue-session window,
        // verbose logging and crash capture. Its listener chooses what to load when a session
        // starts.
        new FlurryAgent.Builder()
                .withConsent(new FlurryConsent(consentGiven, certifiedAdPartners))
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000L)
                .withLogEnabled(true)
                .withLogLevel(Log.VERBOSE)
                .withListener(new FlurryAgentListener() {
                    @Override
                    public void onSessionStarted() {
                        sessionStarted = true;
                        AdClientLog.d("AdClientSDK", "[FLURRY]:" + adClientView.getAdType().toString() + " onSessionStarted ");
                        // A view whose type is INTERSTITIAL gets an interstitial; every other type
                        // gets a banner.
                        if (adClientView != null && adClientView.getAdType() == AdType.INTERSTITIAL) {
                            loadInterstitial(context);
                        } else {
                            loadBanner(context);
                        }
                    }
                })
                .build(context, apiKey);
    }

    private FlurryAdTargeting getFlurryAdTargeting() {
        final FlurryAdTargeting adTargeting = new FlurryAdTargeting();
        // Test ads are requested only when the SDK runs in test mode.
        adTargeting.setEnableTestAds(AbstractAdClientView.isTestMode());
        return adTargeting;
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adClientNativeAd) throws Exception {
        return new FlurryNativeAdapter(context, adClientNativeAd, this.apiKey, this.adSpaceName);
    }

    public void loadBanner(Context context) {
        // The layout is detached from any previous parent before addView, since Android rejects
        // adding a view that already has a parent.
        removeFromParent(layout);
        adClientView.addView(layout);
        this.adClientView.setVisibility(View.VISIBLE);
        // The previous banner is destroyed before it is replaced, so only one FlurryAdBanner
        // fetches into the layout.
        if (banner != null) {
            banner.destroy();
        }
        banner = new FlurryAdBanner(context, layout, adSpaceName);
        banner.setListener(listener);
        banner.setTargeting(getFlurryAdTargeting());
        banner.fetchAd();
    }

    public void loadInterstitial(Context context) {
        if (interstitial != null) {
            interstitial.destroy();
        }
        interstitial = new FlurryAdInterstitial(context, adSpaceName);
        interstitial.setListener(listener);
        interstitial.setTargeting(getFlurryAdTargeting());
        interstitial.fetchAd();
    }

    private void removeFromParent(View banner) {
        // Null views and parents that are not ViewGroups are left as they are.
        if (banner != null && banner.getParent() != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
