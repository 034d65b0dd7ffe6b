// Stand-in for the AdClient SDK's user-agent helper: hands on to Android (the WebView's or the HTTP stack's agent).
package com.adclient.android.sdk.util;

import android.content.Context;
import android.webkit.WebSettings;

public final class UserAgentUtil {
    private UserAgentUtil() {
    }

    public static String getUserAgent(Context context, boolean webView) {
        return webView ? WebSettings.getDefaultUserAgent(context) : System.getProperty("http.agent");
    }
}
