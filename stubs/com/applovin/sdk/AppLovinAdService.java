// Stand-in for AppLovin's ad service: a load with an SDK key reports the ad on the main looper and keeps
// it until it is shown; an empty key reports a failure.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AppLovinAdService {
    public static final int ERROR_INVALID_SDK_KEY = -1;

    private final String sdkKey;
    private final Map<AppLovinAdSize, AppLovinAd> loadedAds = new HashMap<>();

    AppLovinAdService(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(sdkKey)) {
                    listener.failedToReceiveAd(ERROR_INVALID_SDK_KEY);
                    return;
                }
                AppLovinAd ad = new AppLovinAd();
                loadedAds.put(size, ad);
                listener.adReceived(ad);
            }
        });
    }

    /** Whether a loaded ad of this size waits to be shown. */
    public boolean hasLoadedAd(AppLovinAdSize size) {
        return loadedAds.containsKey(size);
    }

    /** Takes the loaded ad of this size for showing; null if there is none. */
    public AppLovinAd takeLoadedAd(AppLovinAdSize size) {
        return loadedAds.remove(size);
    }
}
