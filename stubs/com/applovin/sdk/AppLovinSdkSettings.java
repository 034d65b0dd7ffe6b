// Stand-in for AppLovin's SDK settings: the stand-in reads none.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
