// Stand-in for Flurry's interstitial: a fetch with an ad space name reports fetched on the main looper, an
// empty name reports a fetch error; display reports displayed, then closed (a render error if nothing is
// fetched). Nothing is drawn.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FlurryAdInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adSpace;
    private FlurryAdInterstitialListener listener;
    private boolean fetched;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
        // The stand-in serves only test ads, whatever the targeting asks.
    }

    public void fetchAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                fetched = !TextUtils.isEmpty(adSpace);
                if (listener == null) return;
                if (fetched) {
                    listener.onFetched(FlurryAdInterstitial.this);
                } else {
                    listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, 1);
                }
            }
        });
    }

    public void displayAd() {
        final boolean shown = fetched;
        fetched = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (shown) {
                    listener.onDisplay(FlurryAdInterstitial.this);
                    listener.onClose(FlurryAdInterstitial.this);
                } else {
                    listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.RENDER, 1);
                }
            }
        });
    }

    public void destroy() {
        fetched = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
