// Stand-in for Google's obfuscated ads internals (zzaae): the owner of the store-picture dialog.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class zzaae {
    private final Context context;

    public zzaae(Context context) {
        this.context = context;
    }

    public static Context a(zzaae owner) {
        return owner.context;
    }

    /** Reports the outcome message of the store-picture dialog. */
    public void a(String message) {
        Log.w("zzaae", message);
    }
}
