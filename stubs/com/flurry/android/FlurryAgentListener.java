// Stand-in for Flurry's agent listener.
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
