// Stand-in for In Loco Media's interstitial: a load whose request has an ad unit id reports ready on the main
// looper, an empty one reports an error; show reports opened, then closed (an error if nothing is ready).
// Nothing is drawn.
package com.inlocomedia.android.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.AdRequest;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setRequestTimeout(int seconds) {
        // The stand-in answers at once, so no request times out.
    }

    public void loadAd(final AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = !TextUtils.isEmpty(adRequest.getAdUnitId());
                if (listener == null) return;
                if (ready) {
                    listener.onAdReady(InterstitialAd.this);
                } else {
                    listener.onAdError(InterstitialAd.this, AdError.INVALID_REQUEST);
                }
            }
        });
    }

    public void show() {
        final boolean shown = ready;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (shown) {
                    listener.onAdOpened(InterstitialAd.this);
                    listener.onAdClosed(InterstitialAd.this);
                } else {
                    listener.onAdError(InterstitialAd.this, AdError.AD_NOT_READY);
                }
            }
        });
    }
}
