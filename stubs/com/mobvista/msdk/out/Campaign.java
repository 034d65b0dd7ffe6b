// Stand-in for Mobvista's SDK native campaign: the fields of the SDK's test ad.
package com.mobvista.msdk.out;

public class Campaign {
    public String getAppName() {
        return "Test ad";
    }

    public String getAppDesc() {
        return "This is a test ad.";
    }

    public String getIconUrl() {
        return "http://localhost/mobvista/icon.png";
    }

    public String getImageUrl() {
        return "http://localhost/mobvista/image.png";
    }

    public String getAdCall() {
        return "Install";
    }
}
