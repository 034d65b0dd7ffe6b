// Stand-in for Facebook Audience Network's interstitial: a load with a placement id reports loaded on the
// main looper, an empty one reports an error; show reports displayed, then dismissed (an error if nothing
// is loaded). Nothing is drawn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
                if (adListener == null) return;
                if (loaded) {
                    adListener.onAdLoaded(InterstitialAd.this);
                } else {
                    adListener.onError(InterstitialAd.this, new AdError(1001, "No placement id"));
                }
            }
        });
    }

    public void show() {
        final boolean shown = loaded;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                if (shown) {
                    adListener.onInterstitialDisplayed(InterstitialAd.this);
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                } else {
                    adListener.onError(InterstitialAd.this, new AdError(2001, "Ad not loaded"));
                }
            }
        });
    }

    @Override
    public void destroy() {
        loaded = false;
        adListener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
