// Stand-in for Yandex's Mobile Ads SDK: hears a banner's load, and a click that opens a page in the app or leaves it.
package com.yandex.mobile.ads;

public interface AdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(String errorDescription);

    void onAdOpened();

    void onAdLeftApplication();
}
