// Stand-in for In Loco Media's banner view: a load whose request has an ad unit id reports ready on the main
// looper, an empty one reports an error. Nothing is drawn.
package com.inlocomedia.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdType type;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setType(AdType type) {
        this.type = type;
    }

    public AdType getType() {
        return type;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setLoadOnAttach(boolean loadOnAttach) {
        // The stand-in loads when loadAd is called.
    }

    public void loadAd(final AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                if (!TextUtils.isEmpty(adRequest.getAdUnitId())) {
                    adListener.onAdViewReady(AdView.this);
                } else {
                    adListener.onAdError(AdView.this, AdError.INVALID_REQUEST);
                }
            }
        });
    }

    public void pause(boolean isFinishing) {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
