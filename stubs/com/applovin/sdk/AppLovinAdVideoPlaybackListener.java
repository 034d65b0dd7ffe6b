// Stand-in for AppLovin's video playback listener: the stand-in plays no video, so it reports nothing here.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
