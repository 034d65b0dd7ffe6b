// Stand-in for Appnext's native ad: a load with a placement id reports a test native ad on the main looper,
// as test mode does; an empty one reports an error.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
                if (listener == null) return;
                if (loaded) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, "No placement id");
                }
            }
        });
    }

    /**
     * Each getter gives fixed test text or a localhost URL once a load has succeeded, and null
     * before that; the real SDK gives the served ad's own fields.
     */
    public String getAdTitle() {
        return loaded ? "Test ad" : null;
    }

    public String getAdDescription() {
        return loaded ? "This is a test ad." : null;
    }

    public String getCTAText() {
        return loaded ? "Install" : null;
    }

    public String getIconURL() {
        return loaded ? "http://localhost/icon.png" : null;
    }

    public String getWideImageURL() {
        return loaded ? "http://localhost/image.png" : null;
    }

    public void destroy() {
        loaded = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
