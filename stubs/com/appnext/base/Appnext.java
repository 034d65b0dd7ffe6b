// Stand-in for Appnext's SDK entry point: holds the params it is given.
package com.appnext.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Appnext {
    private static final Map<String, String> params = new HashMap<>();

    public static void init(Context context) {
        // Nothing to set up: the stand-in serves no ads over the network.
    }

    public static void setParam(String key, String value) {
        params.put(key, value);
    }

    public static String getParam(String key) {
        return params.get(key);
    }
}
