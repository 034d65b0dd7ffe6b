// Stand-in for In Loco Media's native ad: a load whose request has an ad unit id reports a test native ad on
// the main looper, as test mode does; an empty one reports an error.
package com.inlocomedia.android.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.inlocomedia.android.ads.AdError;
import com.inlocomedia.android.ads.AdRequest;

/**
 * Answers loads on the main looper without any network request; with a nonempty ad unit id, the
 * getters then return fixed text and localhost URLs instead of served content.
 */
public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;
    private boolean ready;

    public NativeAd(Context context) {
    }

    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = !TextUtils.isEmpty(adRequest.getAdUnitId());
                if (listener == null) return;
                if (ready) {
                    listener.onNativeAdReady(NativeAd.this);
                } else {
                    listener.onNativeAdError(NativeAd.this, AdError.INVALID_REQUEST);
                }
            }
        });
    }

    public String getTitle() {
        return ready ? "Test ad" : null;
    }

    public String getDescription() {
        return ready ? "This is a test ad." : null;
    }

    public String getCallToAction() {
        return ready ? "Install" : null;
    }

    public String getIconUrl() {
        return ready ? "http://localhost/icon.png" : null;
    }

    public String getMainImageUrl() {
        return ready ? "http://localhost/image.png" : null;
    }

    public String getClickUrl() {
        return ready ? "http://localhost/click" : null;
    }

    public void destroy() {
        ready = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
