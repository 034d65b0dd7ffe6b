// Stand-in for In Loco Media's banner listener.
package com.inlocomedia.android.ads;

public interface AdListener {
    void onAdViewReady(AdView adView);

    void onAdError(AdView adView, AdError adError);

    void onAdLeftApplication(AdView adView);
}
