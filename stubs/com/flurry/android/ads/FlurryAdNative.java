// Stand-in for Flurry's native ad: a fetch with an ad space name reports a test native ad on the main looper,
// as test mode does; an empty name reports a fetch error. Nothing is clicked.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FlurryAdNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adSpace;
    private final Map<String, FlurryAdNativeAsset> assets = new HashMap<>();
    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (TextUtils.isEmpty(adSpace)) {
                    listener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, 1);
                    return;
                }
                assets.put("headline", new FlurryAdNativeAsset("Test ad"));
                assets.put("summary", new FlurryAdNativeAsset("This is a test ad."));
                assets.put("callToAction", new FlurryAdNativeAsset("Install"));
                assets.put("secImage", new FlurryAdNativeAsset("http://localhost/icon.png"));
                assets.put("secHqImage", new FlurryAdNativeAsset("http://localhost/image.png"));
                listener.onFetched(FlurryAdNative.this);
            }
        });
    }

    /** The named asset, or null if the fetched ad has none. */
    public FlurryAdNativeAsset getAsset(String name) {
        return assets.get(name);
    }

    public void setTrackingView(View view) {
        // The stand-in clicks nothing, so the view is not watched.
    }

    public void destroy() {
        listener = null;
        assets.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
