// Stand-in for Pubnative's SDK small (banner) layout: loads as PNLayout does; its view is created once.
// Nothing is drawn or tracked.
package net.pubnative.sdk.layouts;

import android.content.Context;

public class PNSmallLayout extends PNLayout {
    private PNSmallLayoutView view;

    public PNSmallLayoutView getView(Context context) {
        if (view == null) {
            view = new PNSmallLayoutView(context);
        }
        return view;
    }

    public void startTrackingView() {
    }

    public void stopTrackingView() {
    }
}
