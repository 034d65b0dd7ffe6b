// Stand-in for Google Mobile Ads: the ad listener.
package com.google.android.gms.ads;

public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdFailedToLoad(int errorCode) {
    }

    default void onAdOpened() {
    }

    default void onAdClosed() {
    }
}
