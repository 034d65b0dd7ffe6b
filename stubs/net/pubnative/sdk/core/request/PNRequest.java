// Stand-in for Pubnative's SDK native request: a start with an app token and a placement reports the
// SDK's test ad on the main looper, as its test mode does; an empty one reports a failure.
package net.pubnative.sdk.core.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class PNRequest {
    public interface Listener {
        void onPNRequestSuccess(PNRequest request, PNAdModel ad);

        void onPNRequestFail(PNRequest request, Exception exception);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start(Context context, final String appToken, final String placementName, final Listener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appToken) || TextUtils.isEmpty(placementName)) {
                    listener.onPNRequestFail(PNRequest.this, new Exception("No app token or placement"));
                } else {
                    listener.onPNRequestSuccess(PNRequest.this, new PNAdModel());
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
