/*
 * Serves Facebook Audience Network banners, interstitials and native ads from one placement ID.
 * Each request first registers the fixed test device list with AdSettings when the SDK runs in
 * test mode. It then creates the Facebook ad object, attaches a listener that reports to the
 * AbstractAdClientView and starts loading. The returned wrappers destroy the Facebook object
 * before the base cleanup runs.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAdapter extends AdNetworkAdapter {

    private final String placementId;
    /**
     * Holds one fixed device ID, added in the constructor and passed to AdSettings only in test
     * mode.
     */
    private Collection<String> testDevices =  new ArrayList<>();


    /**
     * Maps AdType to AdSize for banners; it is refilled with the same three entries on each
     * getProvidedView call, so repeated puts leave it unchanged.
     */
    private Map<AdType,  com.facebook.ads.AdSize> mappings = new ConcurrentHashMap<AdType, com.facebook.ads.AdSize>();

    public FacebookAdapter(final AdNetwork adNetwork, final JSONObject params) throws JSONException {
        super(adNetwork);

        placementId = getAdNetworkParameter(params, AdNetworkParam.PLACEMENT_ID);
        testDevices.add("5e10134ce279f6a3a456d6ebbd3ecfe1");
    }

    @Override
    public ProvidedView getProvidedView(final Context context, AdType adType, final AbstractAdClientView adClientView, boolean isFirstAd) throws Exception {
        mappings.put(AdType.BANNER_320X50, AdSize.BANNER_HEIGHT_50);
        mappings.put(AdType.BANNER_300X250, AdSize.RECTANGLE_HEIGHT_250);
        mappings.put(AdType.BANNER_728X90, AdSize.BANNER_HEIGHT_90);

        if (AbstractAdClientView.isTestMode()) {
            AdSettings.addTestDevices(testDevices);
        }

        // Only BANNER_320X50, BANNER_300X250 and BANNER_728X90 have sizes; for example
        // BANNER_300X250 maps to RECTANGLE_HEIGHT_250. Any other type logs an error and returns
        // null without creating an ad.
        final com.facebook.ads.AdSize fbAdSize = mappings.get(adType);
        if (fbAdSize == null) {
            AdClientLog.e("AdClientSDK", "Facebook doesn't support specified format", null);
            return null;
        }

        final AdView adView = new AdView(context, placementId, fbAdSize);
        adView.setAdListener(new FacebookBannerListener(adClientView));
        adView.loadAd();

        return new ProvidedView(adView) {
            @Override
            public void destroy() {
                if (adView != null) {
                    adView.destroy();
                }

                super.destroy();
            }
        };
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(final Context context, final AbstractAdClientView adClientView) throws Exception {
        if (AbstractAdClientView.isTestMode()) {
            AdSettings.addTestDevices(testDevices);
        }

        final InterstitialAd interstitial = new InterstitialAd(context, placementId);
        final FacebookInterstitialListener listener = new FacebookInterstitialListener(adClientView);
        interstitial.setAdListener(listener);
        interstitial.loadAd();

        // Here the base wrapper is built from the InterstitialAd itself; the listener is kept only
        // for reporting show failures.
        return new ProvidedInterstitial(interstitial) {
            @Override
            public void showAd() {
                if (interstitial != null) {
                    interstitial.show();
                } else {
                    listener.onFailedToReceiveAd(adClientView, "Error displaying interstitial ad");
                }
            }

            @Override
            public void destroy() {
                if (interstitial != null) {
                    interstitial.destroy();
                }

                super.destroy();
            }
        };
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull final Context context, @NonNull final AdClientNativeAd adClientNativeAd) throws Exception {
        if (AbstractAdClientView.isTestMode()) {
            AdSettings.addTestDevices(testDevices);
        }

        // Native ads are built by FacebookNativeAdAdapter with the same placement ID.
        return new FacebookNativeAdAdapter(context, adClientNativeAd, placementId);
    }
}
