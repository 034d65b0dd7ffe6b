// Stand-in for myTarget's SDK: holds the user's consent.
package com.my.target.common;

public final class MyTargetPrivacy {
    private static boolean userConsent;

    private MyTargetPrivacy() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static boolean isUserConsent() {
        return userConsent;
    }
}
