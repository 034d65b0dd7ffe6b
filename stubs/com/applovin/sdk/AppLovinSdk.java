// Stand-in for AppLovin's SDK: one SDK object per SDK key, handing out its ad services.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    private static final Map<String, AppLovinSdk> instances = new HashMap<>();

    private final String sdkKey;
    private final AppLovinAdService adService;
    private final AppLovinNativeAdService nativeAdService;

    private AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
        adService = new AppLovinAdService(sdkKey);
        nativeAdService = new AppLovinNativeAdService(sdkKey);
    }

    /**
     * The settings and context are ignored in this stub; the AppLovin SDK reads both.
     */
    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = instances.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk(sdkKey);
            instances.put(sdkKey, sdk);
        }
        return sdk;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
