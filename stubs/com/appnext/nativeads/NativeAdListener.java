// Stand-in for Appnext's native ad listener.
package com.appnext.nativeads;

public interface NativeAdListener {
    void onAdLoaded(NativeAd nativeAd);

    void onError(NativeAd nativeAd, String error);
}
