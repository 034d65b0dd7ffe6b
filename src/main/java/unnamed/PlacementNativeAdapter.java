/*
 * Reads a placement ID from the network parameters and uses it only for native ad requests.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AbstractAdClientView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that serves only native ads, built by FacebookNativeAdAdapter with the configured
 * placement ID. Banner and interstitial requests always throw UnsupportedOperationException.
 */
public class PlacementNativeAdapter extends AdNetworkAdapter {
    private String placementId;

    public PlacementNativeAdapter(final AdNetwork adNetwork, final JSONObject params) throws JSONException {
        super(adNetwork);

        // Stored for getProvidedNativeAd, which passes it unchanged to each
        // FacebookNativeAdAdapter it creates.
        placementId = getAdNetworkParameter(params, AdNetworkParam.PLACEMENT_ID);
    }

    @Override
    public ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView, boolean isFirstAd) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProvidedInterstitial getProvidedInterstitial(Context context, AbstractAdClientView adClientView) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adClientNativeAd) throws Exception {
        // Each call builds a new native ad wrapper; nothing is cached between requests.
        return new FacebookNativeAdAdapter(context, adClientNativeAd, placementId);
    }
}
