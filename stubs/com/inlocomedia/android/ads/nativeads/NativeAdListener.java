// Stand-in for In Loco Media's native ad listener.
package com.inlocomedia.android.ads.nativeads;

import com.inlocomedia.android.ads.AdError;

public interface NativeAdListener {
    void onNativeAdReady(NativeAd nativeAd);

    void onNativeAdError(NativeAd nativeAd, AdError adError);
}
