// Stand-in for StartApp's SDK: hears an interstitial shown and hidden, or not shown.
package com.startapp.android.publish.adsCommon;

public interface AdDisplayListener {
    default void adDisplayed() {
    }

    void adHidden();

    void adNotDisplayed();
}
