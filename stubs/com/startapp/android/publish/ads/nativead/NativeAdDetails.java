// Stand-in for StartApp's SDK: one loaded native ad's fields.
package com.startapp.android.publish.ads.nativead;

/**
 * Carries four fields, fewer than the SDK's class offers.
 */
public class NativeAdDetails {
    private final String title;
    private final String description;
    private final float rating;
    private final String imageUrl;

    NativeAdDetails(String title, String description, float rating, String imageUrl) {
        this.title = title;
        this.description = description;
        this.rating = rating;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public float getRating() {
        return rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
