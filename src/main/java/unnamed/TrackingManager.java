/*
 * Turns the optional TRACKING object of a configuration into a SyncData, filling in the enabled
 * flag, the app key and four string lists. Missing keys fall back to false, null or a null array.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the configuration's TRACKING values into a SyncData; without them tracking stays off.
 */
public class TrackingManager {

    public SyncData parseTrackingData(JSONObject config) {
        SyncData data = new SyncData();
        JSONObject tracking = config.optJSONObject("TRACKING");
        if (tracking == null) {
            return data;
        }
        data.setEnabled(tracking.optBoolean("ENABLED", false));
        // Because optString is given a null fallback, an absent APP_KEY yields null.
        data.setAppKey(tracking.optString("APP_KEY", null));
        data.setKeywords(toArray(tracking.optJSONArray("KEYWORDS")));
        data.setSearchQueries(toArray(tracking.optJSONArray("SEARCH_QUERIES")));
        data.setExcludedNetworks(toArray(tracking.optJSONArray("EXCLUDED_NETWORKS")));
        data.setExcludedCategories(toArray(tracking.optJSONArray("EXCLUDED_CATEGORIES")));
        return data;
    }

    private static String[] toArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // optString gives the text form of each element, so the number 5 becomes "5".
            values[i] = array.optString(i);
        }
        return values;
    }
}
