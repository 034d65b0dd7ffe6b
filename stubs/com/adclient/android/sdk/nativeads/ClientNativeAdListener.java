// Stand-in for the AdClient SDK's native ad listener: what the SDK's caller hears about a native ad.
package com.adclient.android.sdk.nativeads;

public interface ClientNativeAdListener {
    void onFailedToReceiveAd(AdClientNativeAd ad, String errorMessage, boolean isColdStart);

    void onLoadingAd(AdClientNativeAd ad, boolean success, String message, boolean isColdStart);

    void onRefreshedAd(AdClientNativeAd ad, RefreshType refreshType, String errorMessage, boolean isColdStart);

    void onClickedAd(AdClientNativeAd ad, boolean isColdStart);

    void onImpressionAd(AdClientNativeAd ad, boolean isColdStart);
}
