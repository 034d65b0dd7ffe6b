// Stand-in for Flurry's native ad asset: a named value (text, or an image URL).
package com.flurry.android.ads;

public class FlurryAdNativeAsset {
    private final String value;

    public FlurryAdNativeAsset(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
