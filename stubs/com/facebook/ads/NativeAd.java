// Stand-in for Facebook Audience Network's native ad: a load with a placement id reports a test native ad
// on the main looper, as test mode does; an empty one reports an error. Nothing is clicked.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class NativeAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty id loads in this stub; Audience Network asks its servers and can
                // report no fill even for a valid id.
                loaded = !TextUtils.isEmpty(placementId);
                if (adListener == null) return;
                if (loaded) {
                    adListener.onAdLoaded(NativeAd.this);
                } else {
                    adListener.onError(NativeAd.this, new AdError(1001, "No placement id"));
                }
            }
        });
    }

    /**
     * This and the other asset getters give fixed test values here, not the loaded ad's own
     * assets.
     */
    public String getAdTitle() {
        return loaded ? "Test ad" : null;
    }

    public String getAdBody() {
        return loaded ? "This is a test ad." : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image("http://localhost/icon.png", 128, 128) : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image("http://localhost/image.png", 1200, 627) : null;
    }

    public void registerViewForInteraction(View view) {
        // The stand-in clicks nothing, so the view is not watched.
    }

    @Override
    public void destroy() {
        loaded = false;
        adListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
