// Stand-in for AppLovin's interstitial dialog: ready once the SDK's ad service holds a loaded interstitial;
// show reports displayed, then hidden, on the main looper. Nothing is drawn.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private final AppLovinSdk sdk;
    private AppLovinAdDisplayListener adDisplayListener;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    /**
     * The load, click and video playback listeners are dropped in this stub and never called,
     * unlike the AppLovin SDK, which reports to each.
     */
    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener adDisplayListener) {
        this.adDisplayListener = adDisplayListener;
    }

    public void setAdClickListener(AppLovinAdClickListener adClickListener) {
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener adVideoPlaybackListener) {
    }

    public boolean isAdReadyToDisplay() {
        return sdk.getAdService().hasLoadedAd(AppLovinAdSize.INTERSTITIAL);
    }

    public void show() {
        final AppLovinAd ad = sdk.getAdService().takeLoadedAd(AppLovinAdSize.INTERSTITIAL);
        if (ad == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adDisplayListener == null) return;
                adDisplayListener.adDisplayed(ad);
                adDisplayListener.adHidden(ad);
            }
        });
    }
}
