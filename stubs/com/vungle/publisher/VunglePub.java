// Stand-in for Vungle's SDK: init with an application id reports success on the main looper, an empty id a failure;
// once initialized, a load of a named placement reports it available to the event listener, an empty name
// unavailable; play reports start then end. Nothing is drawn.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Ignores the context and the placement ids given to init, which the Vungle SDK takes as the
 * session's placements; here any non-empty id loads once initialized, and each play spends that
 * load.
 */
public class VunglePub {
    private static VunglePub instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> playable = new HashSet<>();
    private final AdConfig globalAdConfig = new AdConfig();
    private VungleAdEventListener eventListener;
    private boolean initialized;

    public static synchronized VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context, final String applicationId, String[] placementReferenceIds, final VungleInitListener listener) {
        handler.post(() -> {
            initialized = !TextUtils.isEmpty(applicationId);
            if (initialized) {
                listener.onSuccess();
            } else {
                listener.onFailure("Invalid application id");
            }
        });
    }

    public void clearAndSetEventListeners(VungleAdEventListener listener) {
        eventListener = listener;
    }

    public void clearEventListeners() {
        eventListener = null;
    }

    public void loadAd(final String placementReferenceId) {
        handler.post(() -> {
            boolean available = initialized && !TextUtils.isEmpty(placementReferenceId);
            if (available) {
                playable.add(placementReferenceId);
            }
            if (eventListener != null) {
                eventListener.onAdAvailabilityUpdate(placementReferenceId, available);
            }
        });
    }

    public boolean isAdPlayable(String placementReferenceId) {
        return playable.contains(placementReferenceId);
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void playAd(final String placementReferenceId, AdConfig adConfig) {
        if (!playable.remove(placementReferenceId)) return;
        handler.post(() -> {
            if (eventListener == null) return;
            eventListener.onAdStart(placementReferenceId);
            eventListener.onAdEnd(placementReferenceId);
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
