package unnamed;

import android.os.SystemClock;
import android.support.annotation.NonNull;

/**
 * A pending view's ad and the time (uptimeMillis) the view became visible.
 */
class TrackedView<T> {
    @NonNull
    final T trackable;
    final long startTimeMs;

    TrackedView(@NonNull T trackable) {
        this.trackable = trackable;
        this.startTimeMs = SystemClock.uptimeMillis();
    }
}
