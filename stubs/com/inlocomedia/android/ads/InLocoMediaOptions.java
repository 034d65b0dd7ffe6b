// Stand-in for In Loco Media's options: the stand-in serves no ads over the network and tracks nothing,
// so it reads none of them.
package com.inlocomedia.android.ads;

import android.content.Context;

public class InLocoMediaOptions {
    private static InLocoMediaOptions instance;

    public static synchronized InLocoMediaOptions getInstance(Context context) {
        if (instance == null) {
            instance = new InLocoMediaOptions();
        }
        return instance;
    }

    public void setAdsKey(String adsKey) {
    }

    public void setLocationTrackingEnabled(boolean enabled) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setDevelopmentDevices(String[] devices) {
    }
}
