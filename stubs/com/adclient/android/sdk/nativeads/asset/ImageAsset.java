// Stand-in for the AdClient SDK's native image asset: its URL and size.
package com.adclient.android.sdk.nativeads.asset;

public class ImageAsset {
    private final String url;
    private final int width;
    private final int height;

    public ImageAsset(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
