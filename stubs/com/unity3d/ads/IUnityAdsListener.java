// Stand-in for Unity Ads' SDK: hears readiness, an ad's start and finish, and errors.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady();

    default void onUnityAdsStart(String placementId) {
    }

    void onUnityAdsFinish(String placementId);

    void onUnityAdsError(String message);
}
