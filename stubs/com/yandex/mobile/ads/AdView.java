// Stand-in for Yandex's Mobile Ads SDK banner: with a block id set a load reports loaded on the main looper, an empty
// one a failure; holds its size and last request. Nothing is drawn.
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String blockId;
    private AdSize adSize;
    private AdEventListener listener;
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void shouldOpenLinksInApp(boolean inApp) {
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        adRequest = request;
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(blockId)) {
                listener.onAdFailedToLoad("Empty block id");
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
