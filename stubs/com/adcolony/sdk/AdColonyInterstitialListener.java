// Stand-in for AdColony's SDK: hears whether an interstitial request was filled, and its display.
package com.adcolony.sdk;

public interface AdColonyInterstitialListener {
    void onRequestFilled(AdColonyInterstitial interstitial);

    void onRequestNotFilled(String zoneId);

    default void onOpened(AdColonyInterstitial interstitial) {
    }

    void onClosed(AdColonyInterstitial interstitial);
}
