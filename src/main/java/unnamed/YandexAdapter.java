/*
 * Adapts Yandex Mobile Ads to banner, interstitial and native wrappers. The banner and
 * interstitial paths each activate YandexMetrica with the API key, set the block id and the in-app
 * link option on the ad object, attach a listener, and load a request from buildRequest.
 * buildRequest adds targeting only when ConsentGate allows it, and it prefers the targeting
 * parameters' location over the view's location watcher. Native ads are handed entirely to
 * YandexNativeAd.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.TargetingParams;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.yandex.metrica.YandexMetrica;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;
import com.yandex.mobile.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdNetworkAdapter for Yandex.
 */
public class YandexAdapter extends AdNetworkAdapter {

    private String apiKey;
    private String blockId;
    private boolean inApp;

    public YandexAdapter(AdNetwork adNetwork, JSONObject adNetworkParam) throws JSONException {
        super(adNetwork);
        this.apiKey = getAdNetworkParameter(adNetworkParam, AdNetworkParam.API_KEY);
        this.blockId = getAdNetworkParameter(adNetworkParam, AdNetworkParam.BLOCK_ID);
        // IN_APP is optional and defaults to false, unlike API_KEY and BLOCK_ID, which are read
        // through getAdNetworkParameter and may throw.
        this.inApp = adNetworkParam.optBoolean(AdNetworkParam.IN_APP.getValue(), false);
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType format, AbstractAdClientView adClientView, boolean isFirstAd) throws Exception {
        YandexMetrica.activate(context.getApplicationContext(), apiKey);

        // Only three banner formats map to a Yandex size. For any other AdType the lookup gives
        // null, so the method logs an error and returns null.
        Map<AdType, AdSize> adSizeMap = new HashMap<AdType, AdSize>() {
            {
                put(AdType.BANNER_320X50, AdSize.BANNER_320x50);
                put(AdType.BANNER_300X250, AdSize.BANNER_300x250);
                put(AdType.BANNER_728X90, AdSize.BANNER_728x90);
            }
        };

        AdSize adSize = adSizeMap.get(format);
        if (adSize != null) {
            AdView adView = new AdView(context);
            adView.setBlockId(blockId);
            adView.setAdSize(adSize);
            adView.shouldOpenLinksInApp(inApp);

            YandexBannerListener listener = new YandexBannerListener(adClientView, inApp);
            adView.setAdEventListener(listener);

            // The watcher's location is only a fallback: buildRequest uses it only when the
            // targeting parameters carry no location.
            Location location = null;
            if (adClientView.getLocationWatcher() != null) {
                location = adClientView.getLocationWatcher().getLocation();
            }
            AdRequest request = buildRequest(context, adClientView.getParamParser().getTargetingParams(), location);
            adView.loadAd(request);

            return new ProvidedView(adView) {
                @Override
                public void resume() {
                    // resume and pause call super before the AdView, while destroy tears down the
                    // AdView before calling super.destroy.
                    super.resume();
                    if (getView() != null && getView() instanceof AdView) {
                        ((AdView) getView()).resume();
                    }

                }

                @Override
                public void pause() {
                    super.pause();
                    if (getView() != null && getView() instanceof AdView) {
                        ((AdView) getView()).pause();
                    }
                }

                @Override
                public void destroy() {
                    if (getView() != null && getView() instanceof AdView) {
                        ((AdView) getView()).destroy();
                    }
                    super.destroy();
                }
            };
        } else {
            AdClientLog.e("AdClientSDK", "Network doesn't support specified format", null);
            return null;
        }
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, AbstractAdClientView adClientView) throws Exception {
        YandexMetrica.activate(context.getApplicationContext(), apiKey);
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setBlockId(blockId);
        interstitialAd.shouldOpenLinksInApp(inApp);

        YandexInterstitialListener listener = new YandexInterstitialListener(adClientView, inApp);
        interstitialAd.setInterstitialEventListener(listener);

        Location location = null;
        if (adClientView.getLocationWatcher() != null) {
            location = adClientView.getLocationWatcher().getLocation();
        }
        AdRequest request = buildRequest(context, adClientView.getParamParser().getTargetingParams(), location);
        interstitialAd.loadAd(request);

        // The anonymous wrapper captures this InterstitialAd. showAd shows it, and destroy
        // destroys it before calling super.destroy.
        return new ProvidedInterstitial(interstitialAd) {
            @Override
            public void destroy() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                super.destroy();
            }

            @Override
            public void showAd() {
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }
        };
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adClientNativeAd) throws Exception {
        // The native path skips buildRequest here; YandexNativeAd receives only the context, the
        // native ad, the API key and the block id.
        return new YandexNativeAd(context, adClientNativeAd, apiKey, blockId);
    }

    /**
     * Without targeting consent the request is built empty, even when a location is known.
     */
    private AdRequest buildRequest(Context context, TargetingParams targetingParams, Location location) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (ConsentGate.isTargetingAllowed(context)) {

            // With parameters that carry location P, P is used and the watcher location L is
            // ignored. With parameters whose location is null, L is used. With no parameters at
            // all, only L can be added, and queries and keywords are skipped.
            if (targetingParams != null) {
                if (targetingParams.getLocation() != null) {
                    builder.withLocation(targetingParams.getLocation());
                } else if (location != null) {
                    builder.withLocation(location);
                }

                if (targetingParams.getSearchQueries() != null) {
                    // Search queries are joined into one comma-separated string, so ["a","b"]
                    // becomes "a,b", while keywords are copied into a new list and sent as context
                    // tags.
                    builder.withContextQuery(TextUtils.join(",", targetingParams.getSearchQueries()));
                }

                if (targetingParams.getKeywords() != null) {
                    builder.withContextTags(new ArrayList<>(targetingParams.getKeywords()));
                }

            } else if (location != null) {
                builder.withLocation(location);
            }
        }

        return builder.build();
    }
}
