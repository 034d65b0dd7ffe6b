// Stand-in for the AdClient SDK's global configuration: the debug flag.
package com.adclient.android.sdk;

public final class Configuration {
    private static volatile boolean debug;

    private Configuration() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        Configuration.debug = debug;
    }
}
