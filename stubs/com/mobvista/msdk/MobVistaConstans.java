// Stand-in for Mobvista's SDK: its process-wide switches.
package com.mobvista.msdk;

public final class MobVistaConstans {
    public static boolean PRELOAD_RESULT_IN_SUBTHREAD;
    public static boolean INIT_UA_IN;

    private MobVistaConstans() {
    }
}
