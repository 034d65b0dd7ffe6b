// Stand-in for Tapjoy's SDK placement: once connected, a request for a named placement reports content ready on the
// main looper, an empty name a failure; show reports shown then dismissed. Nothing is drawn.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TJPlacement {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setMediationName(String mediationName) {
    }

    public void setAdapterVersion(String adapterVersion) {
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
    }

    public void requestContent() {
        handler.post(() -> {
            contentReady = Tapjoy.isConnected() && !TextUtils.isEmpty(name);
            if (contentReady) {
                listener.onContentReady(this);
            } else {
                listener.onRequestFailure(this, "No content for placement '" + name + "'");
            }
        });
    }

    public void showContent() {
        handler.post(() -> {
            if (!contentReady) return;
            contentReady = false;
            listener.onContentShow(this);
            listener.onContentDismiss(this);
        });
    }
}
