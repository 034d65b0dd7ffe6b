// Stand-in for StartApp's SDK: holds the application id, the ad preferences and the user consent it is given.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Unlike the SDK, init ignores returnAds, and setUserConsent keeps only the accepted flag.
 */
public final class StartAppSDK {
    private static String applicationId;
    private static SDKAdPreferences adPreferences;
    private static boolean userConsent;

    private StartAppSDK() {
    }

    public static void init(Context context, String applicationId, SDKAdPreferences preferences, boolean returnAds) {
        StartAppSDK.applicationId = applicationId;
        adPreferences = preferences;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static SDKAdPreferences getAdPreferences() {
        return adPreferences;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean consentAccepted) {
        userConsent = consentAccepted;
    }

    public static boolean getUserConsent() {
        return userConsent;
    }
}
