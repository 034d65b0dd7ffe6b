// Stand-in for In Loco Media's ad errors.
package com.inlocomedia.android.ads;

public enum AdError {
    INVALID_REQUEST, AD_NOT_READY
}
