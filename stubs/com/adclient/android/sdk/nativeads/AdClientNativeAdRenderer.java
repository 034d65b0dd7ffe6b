// Stand-in for the AdClient SDK's native ad renderer.
package com.adclient.android.sdk.nativeads;

public class AdClientNativeAdRenderer {
}
