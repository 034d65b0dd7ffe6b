/*
 * Lets ViewabilityTracker read an ad's visibility thresholds and impression state, and report its
 * impression.
 */
package unnamed;

import android.view.View;

public interface VisibilityTrackable {

    int getMinVisiblePercent();

    int getMinVisibleDurationMs();

    boolean hasRecordedImpression();

    boolean isImpressionLocked();

    boolean isInvalid();

    boolean isPaused();

    void onImpression(View view);
}
