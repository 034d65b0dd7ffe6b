// Stand-in for InMobi's SDK banner: a load with a placement id above 0 reports loaded on the main looper,
// any other id a failure. Nothing is drawn and nothing refreshes.
package com.inmobi.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Map;

public class InMobiBanner extends FrameLayout {
    public enum AnimationType { ANIMATION_OFF }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private BannerAdListener listener;
    private Map<String, String> extras;

    public InMobiBanner(Activity activity, long placementId) {
        super(activity);
        this.placementId = placementId;
    }

    /**
     * Ignored here; the real banner uses this to choose how a refreshed ad animates in.
     */
    public void setAnimationType(AnimationType animationType) {
    }

    /**
     * Ignored in this stub, which never refreshes; the real banner reloads on its own interval
     * unless this is turned off.
     */
    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (placementId > 0) {
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                } else {
                    listener.onAdLoadFailed(InMobiBanner.this, "Invalid placement id");
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}
