// Stand-in for Chartboost's delegate: the interstitial and rewarded video callbacks (no-ops unless
// implemented).
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {
    default void didCacheInterstitial(String location) {
    }

    default void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    }

    default void didDisplayInterstitial(String location) {
    }

    /**
     * This stub never calls the click callbacks, which Chartboost calls on a tap.
     */
    default void didClickInterstitial(String location) {
    }

    default void didCloseInterstitial(String location) {
    }

    default void didCacheRewardedVideo(String location) {
    }

    default void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }

    default void didDisplayRewardedVideo(String location) {
    }

    default void didClickRewardedVideo(String location) {
    }

    default void didCloseRewardedVideo(String location) {
    }
}
