// Stand-in for Flurry's ad targeting.
package com.flurry.android.ads;

public class FlurryAdTargeting {
    public void setEnableTestAds(boolean enableTestAds) {
        // The stand-in serves only test ads.
    }
}
