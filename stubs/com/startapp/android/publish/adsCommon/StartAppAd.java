// Stand-in for StartApp's SDK interstitial: with an application id set a load reports received on the main looper,
// without one a failure; show reports displayed then hidden, or not displayed before a load. Nothing is drawn.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class StartAppAd {
    public enum AdMode { FULLPAGE }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(StartAppSDK.getApplicationId());
            if (loaded) {
                listener.onReceiveAd();
            } else {
                listener.onFailedToReceiveAd("No application id");
            }
        });
    }

    public void showAd(final AdDisplayListener listener) {
        handler.post(() -> {
            if (!loaded) {
                listener.adNotDisplayed();
                return;
            }
            loaded = false;
            listener.adDisplayed();
            listener.adHidden();
        });
    }
}
