// Stand-in for myTarget's SDK native ad: a load with a slot id above 0 reports the SDK's test ad on the
// main looper, as its test mode does; any other slot reports a failure.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd {
    public interface NativeAdListener {
        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int slotId;
    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (slotId > 0) {
                    listener.onLoad(NativeAd.this);
                } else {
                    listener.onNoAd("No slot id", NativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public String getTitle() {
        return "Test ad";
    }

    public String getDescription() {
        return "This is a test ad.";
    }

    public String getCtaText() {
        return "Install";
    }

    public String getIconUrl() {
        return "http://localhost/mytarget/icon.png";
    }

    public String getImageUrl() {
        return "http://localhost/mytarget/image.png";
    }
}
