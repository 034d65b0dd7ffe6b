// Stand-in for Yandex's Mobile Ads SDK native loader: with a block id set a load reports a test ad on the main
// looper, as test mode does, an empty one a failure.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.AdRequest;

public class NativeAdLoader {
    public interface OnLoadListener {
        void onAdLoaded(NativeAd nativeAd);

        void onAdFailedToLoad(String errorDescription);
    }

    private final String blockId;
    private OnLoadListener listener;

    public NativeAdLoader(Context context, String blockId) {
        this.blockId = blockId;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(blockId)) {
                listener.onAdFailedToLoad("Empty block id");
            } else {
                listener.onAdLoaded(new NativeAd("Test ad", "A Yandex test ad", "Open", "http://localhost/yandex/icon.png"));
            }
        });
    }
}
