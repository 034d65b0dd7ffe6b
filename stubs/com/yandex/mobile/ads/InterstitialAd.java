// Stand-in for Yandex's Mobile Ads SDK interstitial: with a block id set a load reports loaded on the main looper,
// an empty one a failure; show reports shown then dismissed. Nothing is drawn.
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String blockId;
    private InterstitialEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void shouldOpenLinksInApp(boolean inApp) {
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(blockId);
            if (listener == null) return;
            if (loaded) {
                listener.onInterstitialLoaded();
            } else {
                listener.onInterstitialFailedToLoad("Empty block id");
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> {
            if (listener == null) return;
            listener.onInterstitialShown();
            listener.onInterstitialDismissed();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
