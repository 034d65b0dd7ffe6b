// Stand-in for AdColony's SDK: once configured with an application id, an interstitial request for a zone is filled
// on the main looper, an empty id or zone is not filled; holds the user consent it is given.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class AdColony {
    private static String applicationId;
    private static boolean userConsent;

    private AdColony() {
    }

    public static void configure(Activity activity, String applicationId, String... zoneIds) {
        AdColony.applicationId = applicationId;
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static boolean getUserConsent() {
        return userConsent;
    }

    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(applicationId) || TextUtils.isEmpty(zoneId)) {
                listener.onRequestNotFilled(zoneId);
            } else {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            }
        });
    }
}
