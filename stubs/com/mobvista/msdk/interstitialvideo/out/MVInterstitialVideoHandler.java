// Stand-in for Mobvista's SDK video interstitial: a load with a unit id reports loaded on the main looper,
// an empty one a failure; show reports shown, then closed, or a failure when nothing is loaded.
package com.mobvista.msdk.interstitialvideo.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MVInterstitialVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MVInterstitialVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = !TextUtils.isEmpty(unitId);
                if (listener == null) return;
                if (ready) {
                    listener.onVideoLoadSuccess(unitId);
                } else {
                    listener.onVideoLoadFail("No unit id");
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
                    listener.onAdShow();
                    listener.onAdClose(true);
                } else {
                    listener.onShowFail("Video not loaded");
                }
            }
        });
    }
}
