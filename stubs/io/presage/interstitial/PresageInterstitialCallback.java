// Stand-in for Ogury's SDK (Presage): hears an interstitial.
package io.presage.interstitial;

public interface PresageInterstitialCallback {
    void onAdLoaded();

    void onAdError(int code);

    void onAdDisplayed();

    void onAdClosed();
}
