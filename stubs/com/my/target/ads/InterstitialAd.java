// Stand-in for myTarget's SDK interstitial: a load with a slot id above 0 reports loaded on the main
// looper, any other slot a failure; show reports displayed, then dismissed, or a failure when nothing is
// loaded. Nothing is drawn.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int slotId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = slotId > 0;
                if (listener == null) return;
                if (loaded) {
                    listener.onLoad(InterstitialAd.this);
                } else {
                    listener.onNoAd("No slot id", InterstitialAd.this);
                }
            }
        });
    }

    public void show() {
        final boolean wasLoaded = loaded;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (wasLoaded) {
                    listener.onDisplay(InterstitialAd.this);
                    listener.onDismiss(InterstitialAd.this);
                } else {
                    listener.onNoAd("Not loaded", InterstitialAd.this);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
