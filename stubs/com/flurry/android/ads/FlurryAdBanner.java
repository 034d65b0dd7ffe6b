// Stand-in for Flurry's banner: a fetch with an ad space name reports fetched on the main looper, an empty
// name reports a fetch error. Nothing is drawn.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

public class FlurryAdBanner {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adSpace;
    private FlurryAdBannerListener listener;

    public FlurryAdBanner(Context context, ViewGroup container, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdBannerListener listener) {
        this.listener = listener;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
        // The stand-in serves only test ads, whatever the targeting asks.
    }

    public void fetchAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!TextUtils.isEmpty(adSpace)) {
                    listener.onFetched(FlurryAdBanner.this);
                } else {
                    listener.onError(FlurryAdBanner.this, FlurryAdErrorType.FETCH, 1);
                }
            }
        });
    }

    public void displayAd() {
        // Nothing is drawn.
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
