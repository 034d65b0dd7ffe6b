// Stand-in for Ogury's SDK (Presage) interstitial: a load once the SDK is started with an API key reports
// loaded on the main looper, otherwise an error; show reports displayed, then closed. Nothing is drawn.
package io.presage.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.presage.Presage;

public class PresageInterstitial {
    public static final int ERROR_NOT_STARTED = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PresageInterstitialCallback callback;
    private boolean loaded;

    public PresageInterstitial(Activity activity) {
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(Presage.getInstance().getApiKey());
                if (callback == null) return;
                if (loaded) {
                    callback.onAdLoaded();
                } else {
                    callback.onAdError(ERROR_NOT_STARTED);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onAdDisplayed();
                callback.onAdClosed();
            }
        });
    }
}
