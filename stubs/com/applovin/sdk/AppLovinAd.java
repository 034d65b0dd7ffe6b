// Stand-in for AppLovin's ad: a loaded ad, handed to the listeners.
package com.applovin.sdk;

public class AppLovinAd {
}
