// Stand-in for StartApp's SDK native ad: with an application id set a load reports one test ad on the main looper,
// as test mode does, without one a failure.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.startapp.android.publish.adsCommon.AdEventListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class StartAppNativeAd {
    private final List<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            nativeAds.clear();
            if (TextUtils.isEmpty(StartAppSDK.getApplicationId())) {
                listener.onFailedToReceiveAd("No application id");
                return;
            }
            nativeAds.add(new NativeAdDetails("Test ad", "A StartApp test ad", 4.5f, "http://localhost/startapp/icon.png"));
            listener.onReceiveAd();
        });
    }

    public List<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
