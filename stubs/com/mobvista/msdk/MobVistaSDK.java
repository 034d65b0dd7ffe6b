// Stand-in for Mobvista's SDK: init loads on the main looper and reaches COMPLETED when the application
// id and key are set; it holds the user's private-info settings. Nothing goes over the network.
package com.mobvista.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {
    public enum PLUGIN_LOAD_STATUS { INITIAL, LOADING, COMPLETED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> userPrivateInfo = new HashMap<>();
    private volatile PLUGIN_LOAD_STATUS status = PLUGIN_LOAD_STATUS.INITIAL;

    public PLUGIN_LOAD_STATUS getStatus() {
        return status;
    }

    public Map<String, String> getMVConfigurationMap(String applicationId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("applicationID", applicationId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        final boolean valid = !TextUtils.isEmpty(configuration.get("applicationID"))
                && !TextUtils.isEmpty(configuration.get("appKey"));
        status = PLUGIN_LOAD_STATUS.LOADING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                status = valid ? PLUGIN_LOAD_STATUS.COMPLETED : PLUGIN_LOAD_STATUS.INITIAL;
            }
        });
    }

    public void setUserPrivateInfoType(Context context, String type, int value) {
        userPrivateInfo.put(type, value);
    }

    public Integer getUserPrivateInfoType(String type) {
        return userPrivateInfo.get(type);
    }

    /** Preloads the ads of the unit named by "unit_id"; the stand-in has nothing to fetch. */
    public void preload(Map<String, Object> properties) {
    }
}
