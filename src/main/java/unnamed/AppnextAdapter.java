/*
 * Connects the Appnext SDK to the mediation layer for interstitial, full-screen video, rewarded
 * video and native ads, all on one placement ID read from the network parameters. The constructor
 * fixes which interstitial kind is used. Each interstitial or rewarded request first runs initSDK
 * to initialise Appnext and pass the consent flag. It then builds the Appnext ad object, sets
 * URL-encoded targeting categories when targeting is allowed, registers one listener for its
 * callbacks and starts loading. The returned wrapper forwards showAd and destroy to that object,
 * banner requests are refused, and native requests go to AppnextNativeAdapter.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.LocationStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppnextAdapter extends AdNetworkAdapter {

    /**
     * Set once in the constructor to VIDEO or INTERSTITIAL; it decides which Appnext class
     * getProvidedInterstitial builds for every request made through this instance.
     */
    private final InterstitialType interstitialType;
    private String placementId;

    public enum InterstitialType {
        VIDEO, INTERSTITIAL
    }

    /**
     * Upper-cases the type with Locale.US, so a lower-case "video" still matches. Under a locale
     * such as Turkish, default upper-casing would turn its "i" into a dotted capital and the match
     * would fail. A missing key defaults to INTERSTITIAL.
     */
    public AppnextAdapter(final AdNetwork adNetwork, JSONObject params) throws JSONException {
        super(adNetwork);

        // The same placement ID is used for interstitial, rewarded and native requests.
        placementId = getAdNetworkParameter(params, AdNetworkParam.PLACEMENT_ID);
        // Anything other than "VIDEO" falls back to a plain interstitial
        this.interstitialType = params.optString(AdNetworkParam.APPNEXT_INTERSTITIAL_TYPE.getValue(), InterstitialType.INTERSTITIAL.name())
                .toUpperCase(Locale.US).equals(InterstitialType.VIDEO.name()) ? InterstitialType.VIDEO : InterstitialType.INTERSTITIAL;
    }

    @Override
    public ProvidedView getProvidedView(final Context context, final AdType adType, final AbstractAdClientView adClientView, final boolean isFirstAd) {
        // Banner requests are not served by this adapter; callers get
        // UnsupportedOperationException instead of a view.
        throw new UnsupportedOperationException();
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(final Context context, final AbstractAdClientView adClientView) throws Exception {
        // initSDK runs before the ad object is created, so Appnext is initialised and the consent
        // parameter is set for this load.
        initSDK(context);
        // One listener receives every callback of the ad object and also reports show failures
        // from the returned wrapper.
        final AppnextInterstitialListener listener = new AppnextInterstitialListener(adClientView);

        switch (interstitialType) {
            case VIDEO: {
                final FullScreenVideo fullScreenVideo = new FullScreenVideo(context, placementId);
                // Categories are attached only when ConsentGate.isTargetingAllowed returns true;
                // otherwise the ad loads with no categories.
                if (ConsentGate.isTargetingAllowed(context)) {
                    fullScreenVideo.setCategories(getCategories(adClientView.getParamParser().getTargetingParams()));
                }

                // All callbacks are registered before loadAd, so an early load or error still
                // reaches the listener.
                fullScreenVideo.setOnAdLoadedCallback(listener);
                fullScreenVideo.setOnAdClickedCallback(listener);
                fullScreenVideo.setOnAdErrorCallback(listener);
                fullScreenVideo.setOnAdClosedCallback(listener);
                fullScreenVideo.setOnAdOpenedCallback(listener);

                fullScreenVideo.loadAd();

                // The wrapper keeps the same video object that was loaded, so showAd and destroy
                // act on that instance.
                return new ProvidedInterstitial(listener) {
                    @Override
                    public void showAd() {
                        if (fullScreenVideo != null) {
                            fullScreenVideo.showAd();
                        } else {
                            listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                        }
                    }

                    @Override
                    public void destroy() {
                        fullScreenVideo.destroy();
                    }
                };
            }
            case INTERSTITIAL: {
                final Interstitial interstitial = new Interstitial(context, placementId);
                if (ConsentGate.isTargetingAllowed(context)) {
                    interstitial.setCategories(getCategories(adClientView.getParamParser().getTargetingParams()));
                }

                interstitial.setOnAdLoadedCallback(listener);
                interstitial.setOnAdClickedCallback(listener);
                interstitial.setOnAdErrorCallback(listener);
                interstitial.setOnAdClosedCallback(listener);
                interstitial.setOnAdOpenedCallback(listener);

                interstitial.loadAd();

                return new ProvidedInterstitial(listener) {
                    @Override
                    public void showAd() {
                        if (interstitial != null) {
                            interstitial.showAd();
                        } else {
                            listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                        }
                    }

                    @Override
                    public void destroy() {
                        interstitial.destroy();
                    }
                };
            }
            default: return null;
        }
    }

    @Override
    public ProvidedRewarded getProvidedRewarded(final Context context, final AbstractAdClientView adClientView) throws Exception {
        initSDK(context);
        final AppnextRewardedListener listener = new AppnextRewardedListener(adClientView);

        final RewardedVideo rewardedVideo = new RewardedVideo(context, placementId);
        if (ConsentGate.isTargetingAllowed(context)) {
            rewardedVideo.setCategories(getCategories(adClientView.getParamParser().getTargetingParams()));
        }

        rewardedVideo.setOnAdLoadedCallback(listener);
        rewardedVideo.setOnAdErrorCallback(listener);
        rewardedVideo.setOnAdClickedCallback(listener);
        rewardedVideo.setOnAdOpenedCallback(listener);
        rewardedVideo.setOnAdClosedCallback(listener);
        // Only the rewarded path registers the video-ended callback, which is delivered to the
        // same rewarded listener.
        rewardedVideo.setOnVideoEndedCallback(listener);

        rewardedVideo.loadAd();

        return new ProvidedRewarded(listener) {
            @Override
            public void showAd() {
                // Unlike the interstitial wrappers, showAd checks isAdLoaded first. A call before
                // loading completes reports "Error displaying rewarded ad" through the listener
                // instead of showing.
                if (rewardedVideo != null && rewardedVideo.isAdLoaded()) {
                    rewardedVideo.showAd();
                } else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying rewarded ad");
                }
            }

            @Override
            public void destroy() {
                rewardedVideo.destroy();
            }
        };
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull final Context context, @NonNull final AdClientNativeAd adClientNativeAd) throws Exception {
        // This path does not call initSDK; the placement ID is handed to AppnextNativeAdapter,
        // which builds the native ad.
        return new AppnextNativeAdapter(context, adClientNativeAd, placementId);
    }
    
    /**
     * Initialises Appnext and sets its "consent" parameter to the string "true" or "false".
     * PERSONALIZED gives "true" and NON_PERSONALIZED gives "false". UNKNOWN gives "true" only when
     * the location is NOT_IN_EEA, and any other status keeps the "false" default.
     */
    private void initSDK(final Context context) {
        Appnext.init(context);

        String isCanPersonalizeAds = "false";
        switch (ConsentInformationManager.getInstance(context).getConsentStatus()) {
            case UNKNOWN: {
                LocationStatus locationStatus = ConsentInformationManager.getInstance(context).getLocationStatus();
                isCanPersonalizeAds = (locationStatus == LocationStatus.NOT_IN_EEA) ? "true" : "false";
                break;
            }
            case NON_PERSONALIZED: {
                isCanPersonalizeAds = "false";
                break;
            }
            case PERSONALIZED: {
                isCanPersonalizeAds = "true";
                break;
            }
        }

        Appnext.setParam("consent", isCanPersonalizeAds);
    }

    /**
     * Each category is URL-encoded as UTF-8 and put in a HashSet, so duplicates collapse and order
     * is not kept. For example, ["Games", "Sports News", "Games"] gives "Games" and "Sports+News",
     * joined as "Games,Sports+News" in either order. Null params or a null list give the empty
     * string.
     */
    private String getCategories(TargetingParams targetingParams) {
        if (targetingParams == null || targetingParams.getCategories() == null) {
            return "";
        }

        final Set<String> categoriesSet = new HashSet<>();
        for (final String category : targetingParams.getCategories()) {
            try {
                categoriesSet.add(URLEncoder.encode(category, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                AdClientLog.d("AdClientSDK", e.getMessage(), e);
            }
        }

        return TextUtils.join(",", categoriesSet);
    }
}
