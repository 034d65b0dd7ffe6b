// Stand-in for Pubnative's SDK layouts: a load with an app token and a placement reports loaded on the
// main looper, an empty one a failure. Nothing goes over the network.
package net.pubnative.sdk.layouts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class PNLayout {
    public interface LoadListener {
        void onPNLayoutLoadFinish(PNLayout layout);

        void onPNLayoutLoadFail(PNLayout layout, Exception exception);
    }

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected LoadListener loadListener;
    protected boolean loaded;

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void load(Context context, final String appToken, final String placementName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(appToken) && !TextUtils.isEmpty(placementName);
                if (loadListener == null) return;
                if (loaded) {
                    loadListener.onPNLayoutLoadFinish(PNLayout.this);
                } else {
                    loadListener.onPNLayoutLoadFail(PNLayout.this, new Exception("No app token or placement"));
                }
            }
        });
    }
}
