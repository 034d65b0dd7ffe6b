package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's preferences. An absent key reads as "".
 */
public class PrefsManager {
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    // Android already keeps one SharedPreferences per file, so each call may wrap it anew.
    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context.getApplicationContext());
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
