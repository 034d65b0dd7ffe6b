package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.view.AbstractAdClientView;

/**
 * What the SDK core asks of a network: a banner view, an interstitial, a rewarded ad or a native
 * ad wrapper.
 */
public interface NetworkSupport {

    ProvidedView getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView, boolean isFirstAd) throws Exception;

    ProvidedInterstitial getProvidedInterstitial(Context context, AbstractAdClientView adClientView) throws Exception;

    ProvidedRewarded getProvidedRewarded(Context context, AbstractAdClientView adClientView) throws Exception;

    NativeAdWrapper getProvidedNativeAd(@NonNull Context context, @NonNull AdClientNativeAd adClientNativeAd) throws Exception;
}
