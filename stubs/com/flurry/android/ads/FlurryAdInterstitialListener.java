// Stand-in for Flurry's interstitial listener.
package com.flurry.android.ads;

public interface FlurryAdInterstitialListener {
    void onFetched(FlurryAdInterstitial adInterstitial);

    void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode);

    void onDisplay(FlurryAdInterstitial adInterstitial);

    void onClose(FlurryAdInterstitial adInterstitial);

    /**
     * Flurry's own listener also declares onRendered, onAppExit and onVideoCompleted, which this
     * stub lacks.
     */
    void onClicked(FlurryAdInterstitial adInterstitial);
}
