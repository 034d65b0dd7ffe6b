// Stand-in for Mobvista's SDK: hears an interstitial.
package com.mobvista.msdk.out;

public interface InterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String errorMessage);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String errorMessage);

    void onInterstitialClosed();
}
