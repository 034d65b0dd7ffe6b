// Stand-in for Pubnative's SDK: the view of a small layout. Nothing is drawn.
package net.pubnative.sdk.layouts;

import android.content.Context;
import android.widget.FrameLayout;

public class PNSmallLayoutView extends FrameLayout {
    public PNSmallLayoutView(Context context) {
        super(context);
    }
}
