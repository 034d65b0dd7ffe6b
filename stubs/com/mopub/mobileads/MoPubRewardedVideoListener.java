// Stand-in for MoPub's SDK: hears the rewarded videos of an ad unit.
package com.mopub.mobileads;

public interface MoPubRewardedVideoListener {
    void onRewardedVideoLoadSuccess(String adUnitId);

    void onRewardedVideoLoadFailure(String adUnitId, String errorMessage);

    void onRewardedVideoStarted(String adUnitId);

    void onRewardedVideoClosed(String adUnitId);
}
