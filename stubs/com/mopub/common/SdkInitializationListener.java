// Stand-in for MoPub's SDK: hears that initialization finished.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
