/*
 * Base of every network adapter: it holds the adapter's network and reads parameters from the
 * server JSON, keyed by each AdNetworkParam's value. Banner and interstitial providers are
 * abstract, so each subclass must supply them. Rewarded and native providers throw
 * UnsupportedOperationException here, so any adapter that does not override them gives callers
 * that exception.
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
 * Base of the network adapters. Rewarded and native ads are unsupported unless an adapter
 * overrides them.
 */
public abstract class AdNetworkAdapter implements NetworkSupport {

    protected final AdNetwork adNetwork;

    public AdNetworkAdapter(AdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    /**
     * Throws JSONException when the parameter is absent.
     */
    protected String getAdNetworkParameter(JSONObject json, AdNetworkParam param) throws JSONException {
        // JSONObject.getString also turns a non-string value, such as a number, into its string
        // form.
        return json.getString(param.getValue());
    }

    @Override
    public abstract ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView, boolean isFirstAd) throws Exception;

    @Override
    public abstract ProvidedInterstitial getProvidedInterstitial(Context context, AbstractAdClientView adClientView) throws Exception;

    @Override
    public ProvidedRewarded getProvidedRewarded(Context context, AbstractAdClientView adClientView) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adClientNativeAd) throws Exception {
        throw new UnsupportedOperationException();
    }
}
