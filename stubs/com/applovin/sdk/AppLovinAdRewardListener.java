// Stand-in for AppLovin's reward listener: the stand-in verifies no reward, so it reports nothing here.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
