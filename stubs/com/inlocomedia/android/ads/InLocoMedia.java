// Stand-in for In Loco Media's SDK entry point: nothing to set up, as the stand-in serves no ads over the
// network and tracks no location.
package com.inlocomedia.android.ads;

import android.content.Context;

public class InLocoMedia {
    public static void init(Context context, InLocoMediaOptions options) {
    }

    public static void setLocationTrackingEnabled(Context context, boolean enabled) {
    }
}
