// Stand-in for Yandex's Mobile Ads SDK: hears an interstitial's load, display, dismissal and clicks.
package com.yandex.mobile.ads;

public interface InterstitialEventListener {
    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(String errorDescription);

    default void onInterstitialShown() {
    }

    void onInterstitialDismissed();

    void onAdOpened();

    void onAdLeftApplication();
}
