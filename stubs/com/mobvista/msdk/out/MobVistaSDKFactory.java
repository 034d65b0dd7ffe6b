// Stand-in for Mobvista's SDK: hands out the one SDK instance of the process.
package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

public final class MobVistaSDKFactory {
    private static MobVistaSDK sdk;

    private MobVistaSDKFactory() {
    }

    public static synchronized MobVistaSDK getMobVistaSDK() {
        if (sdk == null) {
            sdk = new MobVistaSDK();
        }
        return sdk;
    }
}
