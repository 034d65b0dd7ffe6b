// Stand-in for Yandex's Mobile Ads SDK: one loaded native ad's fields.
package com.yandex.mobile.ads.nativeads;

public class NativeAd {
    private final String title;
    private final String body;
    private final String callToAction;
    private final String iconUrl;

    NativeAd(String title, String body, String callToAction, String iconUrl) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
