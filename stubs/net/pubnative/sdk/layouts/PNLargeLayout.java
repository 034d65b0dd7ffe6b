// Stand-in for Pubnative's SDK large (interstitial) layout: loads as PNLayout does; show reports shown,
// then hidden, or a load failure when nothing is loaded. Nothing is drawn.
package net.pubnative.sdk.layouts;

public class PNLargeLayout extends PNLayout {
    public interface ViewListener {
        void onPNLayoutViewShown(PNLayout layout);

        void onPNLayoutViewHidden(PNLayout layout);
    }

    private ViewListener viewListener;

    public void setViewListener(ViewListener listener) {
        viewListener = listener;
    }

    public void show() {
        final boolean wasLoaded = loaded;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!wasLoaded) {
                    if (loadListener != null) {
                        loadListener.onPNLayoutLoadFail(PNLargeLayout.this, new Exception("Layout not loaded"));
                    }
                } else if (viewListener != null) {
                    viewListener.onPNLayoutViewShown(PNLargeLayout.this);
                    viewListener.onPNLayoutViewHidden(PNLargeLayout.this);
                }
            }
        });
    }
}
