// Stand-in for Mobvista's SDK rewarded video: a load with a unit id reports loaded on the main looper, an
// empty one a failure; show reports shown, then closed. Nothing is played.
package com.mobvista.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MVRewardVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MVRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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

    public boolean isReady() {
        return ready;
    }

    public void show(String unitId) {
        if (!ready) return;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow();
                listener.onAdClose(true);
            }
        });
    }

    /** Drops the cached video. */
    public void clearVideoCache() {
        ready = false;
    }
}
