// Stand-in for StartApp's SDK: hears whether an interstitial or native ad loaded.
package com.startapp.android.publish.adsCommon;

public interface AdEventListener {
    void onReceiveAd();

    void onFailedToReceiveAd(String errorMessage);
}
