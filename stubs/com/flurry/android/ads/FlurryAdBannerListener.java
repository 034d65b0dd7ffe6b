// Stand-in for Flurry's banner listener.
package com.flurry.android.ads;

public interface FlurryAdBannerListener {
    void onFetched(FlurryAdBanner adBanner);

    void onError(FlurryAdBanner adBanner, FlurryAdErrorType adErrorType, int errorCode);

    /**
     * Flurry's own listener also declares rendering and fullscreen callbacks, which this stub
     * lacks.
     */
    void onClicked(FlurryAdBanner adBanner);
}
