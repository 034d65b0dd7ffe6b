// Stand-in for MoPub's SDK native ad: the fields of the SDK's test ad.
package com.mopub.nativeads;

public class NativeAd {
    public String getTitle() {
        return "Test ad";
    }

    public String getText() {
        return "This is a test ad.";
    }

    public String getIconImageUrl() {
        return "http://localhost/mopub/icon.png";
    }

    public String getMainImageUrl() {
        return "http://localhost/mopub/main.png";
    }

    public String getCallToAction() {
        return "Learn more";
    }

    public String getClickDestinationUrl() {
        return "http://localhost/mopub/click";
    }
}
