// Stand-in for the AdClient SDK's native refresh kinds.
package com.adclient.android.sdk.nativeads;

public enum RefreshType {
    AUTO, MANUAL
}
