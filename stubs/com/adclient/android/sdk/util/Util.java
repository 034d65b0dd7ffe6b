// Stand-in for the AdClient SDK's utilities: the plain work the project calls, done with Android's own classes.
package com.adclient.android.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
    public static final String ADS_API = "ads";

    private Util() {
    }

    public static String getBaseUrl(String domain, String api, boolean secure) {
        return (secure ? "https://" : "http://") + domain + "/" + api + "/";
    }

    public static boolean isPermissionsGranted(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The connection's type (a ConnectivityManager.TYPE_ value) as a URL parameter, or null when the device is offline. */
    public static String getConnectionParamsIfOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        return "connectionType=" + info.getType();
    }

    /** The text parsed as a JSON object, or null when it is empty or not one. */
    public static JSONObject testJSON(String data) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }
}
