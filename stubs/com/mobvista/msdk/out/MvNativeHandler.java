// Stand-in for Mobvista's SDK native ads: a load whose properties name a unit id reports a test campaign
// on the main looper, as the SDK's test mode does; an empty one reports a failure.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns);

        void onAdLoadError(String errorMessage);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object unitId;
    private NativeAdListener listener;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        this.unitId = properties.get("unit_id");
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (unitId != null && !TextUtils.isEmpty(unitId.toString())) {
                    listener.onAdLoaded(Collections.singletonList(new Campaign()));
                } else {
                    listener.onAdLoadError("No unit id");
                }
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
