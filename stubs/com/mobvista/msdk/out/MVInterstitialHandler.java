// Stand-in for Mobvista's SDK interstitial: a preload whose properties name a unit id reports loaded on
// the main looper, an empty one a failure; show reports shown, then closed, or a failure when nothing is
// loaded.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class MVInterstitialHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object unitId;
    private InterstitialListener listener;
    private boolean ready;

    public MVInterstitialHandler(Context context, Map<String, Object> properties) {
        this.unitId = properties.get("unit_id");
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = unitId != null && !TextUtils.isEmpty(unitId.toString());
                if (listener == null) return;
                if (ready) {
                    listener.onInterstitialLoadSuccess();
                } else {
                    listener.onInterstitialLoadFail("No unit id");
                }
            }
        });
    }

    public void show() {
        final boolean wasReady = ready;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (wasReady) {
                    listener.onInterstitialShowSuccess();
                    listener.onInterstitialClosed();
                } else {
                    listener.onInterstitialShowFail("Interstitial not loaded");
                }
            }
        });
    }
}
