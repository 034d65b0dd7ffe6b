// Stand-in for Pubnative's SDK: holds the COPPA mode and the targeting it is given.
package net.pubnative.sdk.core;

import android.content.Context;

import net.pubnative.sdk.core.request.PNAdTargetingModel;

public final class Pubnative {
    private static boolean coppaMode;
    private static PNAdTargetingModel targeting;

    private Pubnative() {
    }

    /** The layouts and requests take the app token themselves; there is nothing to set up. */
    public static void init(Context context, String appToken) {
    }

    public static void setCoppaMode(boolean enabled) {
        coppaMode = enabled;
    }

    public static boolean isCoppaMode() {
        return coppaMode;
    }

    public static void setTargeting(PNAdTargetingModel model) {
        targeting = model;
    }

    public static PNAdTargetingModel getTargeting() {
        return targeting;
    }
}
