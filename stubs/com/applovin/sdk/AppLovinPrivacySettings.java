// Stand-in for AppLovin's privacy settings: holds the consent it is given.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean isConsentGiven, Context context) {
        hasUserConsent = isConsentGiven;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }
}
