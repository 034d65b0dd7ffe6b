/*
 * Drives ViewabilityTracker on the simulated main looper against a 100x100 view and an ad that
 * needs 50% of the view visible for 1000 ms. It checks that exactly one impression fires once the
 * time is reached, and that dropping below the percentage restarts the timing. It also checks that
 * paused or invalid ads, and trackers that are cleared or destroyed, give no impression.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTrackerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View view = new View(activity);
    private final ViewabilityTracker tracker = new ViewabilityTracker(activity);
    private final Ad ad = new Ad();

    /** An ad that needs half of the view on screen for one second. */
    private static class Ad implements VisibilityTrackable {
        /**
         * hasRecordedImpression is derived from this counter, so after the first onImpression the
         * tracker sees the impression as already recorded.
         */
        int impressions;
        boolean invalid;
        boolean paused;

        @Override public int getMinVisiblePercent() { return 50; }
        @Override public int getMinVisibleDurationMs() { return 1000; }
        @Override public boolean hasRecordedImpression() { return impressions > 0; }
        @Override public boolean isImpressionLocked() { return false; }
        @Override public boolean isInvalid() { return invalid; }
        @Override public boolean isPaused() { return paused; }
        @Override public void onImpression(View view) { impressions++; }
    }

    @Before
    public void setUp() {
        FrameLayout layout = new FrameLayout(activity);
        // A 100x100 view makes visibility percentages whole rows; for example, moving it up 60
        // leaves 40 rows, or 40%.
        layout.addView(view, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(layout);
        // The initial layout is run before any test registers the view, so the tracker measures a
        // laid-out view.
        shadowOf(getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void impressionFiresOnceAfterTheMinimumVisibleTime() {
        tracker.register(view, ad);
        idleFor(999);
        assertEquals(0, ad.impressions);
        // 999 ms falls short, but the total of 1999 ms is well past the 1000 ms minimum.
        idleFor(1000);
        assertEquals(1, ad.impressions);
        idleFor(5000);
        // Five more seconds add nothing, because hasRecordedImpression is now true.
        assertEquals(1, ad.impressions);
    }

    @Test
    public void aViewShownBelowTheMinimumPercentLosesItsPendingTime() {
        tracker.register(view, ad);
        idleFor(800);
        view.setTranslationY(-60); // 40 of its 100 rows on screen
        idleFor(400);
        view.setTranslationY(0);
        // After 800 + 400 + 800 = 2000 ms since register there is still no impression, so the 400
        // ms at 40% reset the timing. The last 800 ms of full visibility are not yet enough.
        idleFor(800);
        assertEquals(0, ad.impressions);
        // Another 1000 ms brings the continuous visible time to 1800 ms, past the minimum, so one
        // impression fires.
        idleFor(1000);
        assertEquals(1, ad.impressions);
    }

    @Test
    public void invalidOrPausedAdsAndClearedOrDestroyedTrackersGiveNoImpression() {
        Ad paused = new Ad();
        paused.paused = true;
        Ad invalid = new Ad();
        invalid.invalid = true;
        tracker.register(view, paused);
        idleFor(2000);
        tracker.register(view, invalid);
        idleFor(2000);
        // A paused ad and an invalid ad each get two seconds on a fully visible view and neither
        // records an impression.
        assertEquals(0, paused.impressions + invalid.impressions);

        tracker.register(view, ad);
        idleFor(500);
        // Half the required time has passed when clearAll drops the registration, so two more
        // seconds give nothing. Registering again and then calling destroy does the same.
        tracker.clearAll();
        idleFor(2000);
        tracker.register(view, ad);
        idleFor(500);
        tracker.destroy();
        idleFor(2000);
        assertEquals(0, ad.impressions);
    }
}
