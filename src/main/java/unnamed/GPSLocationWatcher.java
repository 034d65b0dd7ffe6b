/*
 * Picks the most recent last known fix across the enabled location providers without requesting
 * fresh updates.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The newest last known location of Android's location providers, or null when there is none or
 * location permission is missing.
 */
public class GPSLocationWatcher {

    private final Context context;

    private GPSLocationWatcher(Context context) {
        // The application context is kept, so the watcher never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static GPSLocationWatcher getInstance(Context context) {
        // Each call builds a new watcher; nothing is cached.
        return new GPSLocationWatcher(context);
    }

    public Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location newest = null;
        // Only enabled providers are asked. For example, fixes at times 1000 and 2000 give the
        // 2000 one; on equal times the first provider's fix is kept because the comparison is
        // strict.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // A permission failure on any provider discards fixes already found, and the whole
                // call yields null.
                return null;
            }
        }
        return newest;
    }
}
