// Stand-in for Pubnative's SDK native ad: the fields of the SDK's test ad.
package net.pubnative.sdk.core.request;

public class PNAdModel {
    public String getTitle() {
        return "Test ad";
    }

    public String getDescription() {
        return "This is a test ad.";
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getIconUrl() {
        return "http://localhost/pubnative/icon.png";
    }

    public String getBannerUrl() {
        return "http://localhost/pubnative/banner.png";
    }
}
