// Stand-in for AppLovin's native ad service: a load with an SDK key reports test native ads on the main
// looper, as test mode does; an empty key reports a failure.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAdService;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {
    private final String sdkKey;

    public AppLovinNativeAdService(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(sdkKey)) {
                    listener.onNativeAdsFailedToLoad(AppLovinAdService.ERROR_INVALID_SDK_KEY);
                    return;
                }
                List<AppLovinNativeAd> nativeAds = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    nativeAds.add(new AppLovinNativeAd("Test ad", "This is a test ad.", "Install",
                            "http://localhost/icon.png", "http://localhost/image.png", "http://localhost/click"));
                }
                listener.onNativeAdsLoaded(nativeAds);
            }
        });
    }
}
