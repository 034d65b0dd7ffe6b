// Stand-in for AppLovin's ad click listener (the stand-in clicks nothing).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
