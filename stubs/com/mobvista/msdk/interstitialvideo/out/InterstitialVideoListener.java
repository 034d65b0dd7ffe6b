// Stand-in for Mobvista's SDK: hears a video interstitial.
package com.mobvista.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String errorMessage);

    void onAdShow();

    void onShowFail(String errorMessage);

    void onAdClose(boolean completed);
}
