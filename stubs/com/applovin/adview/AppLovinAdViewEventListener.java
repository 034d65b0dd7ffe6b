// Stand-in for AppLovin's ad view event listener: the stand-in's view opens nothing, so it reports nothing here.
package com.applovin.adview;

public interface AppLovinAdViewEventListener {
}
