/*
 * Checks how PassExclusionTracker builds its passExcluded query parameter from the ids added to
 * it, and that it gives null when there are none.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PassExclusionTrackerTest {
    @Test
    public void buildsTheParameterFromEachExcludedIdOnceInOrder() {
        PassExclusionTracker tracker = new PassExclusionTracker();
        tracker.addExcludedId(10L);
        tracker.addExcludedId(42L);
        tracker.addExcludedId(10L);
        tracker.addExcludedId(7L);
        // The duplicate 10 is dropped and first-added order is kept, giving the prefix 3, a tilde,
        // then 10-42-7.
        assertEquals("&passExcluded=3~10-42-7", tracker.buildPassExcludedParam(3));
    }

    @Test
    public void noExcludedIdsGiveNoParameter() {
        PassExclusionTracker tracker = new PassExclusionTracker();
        assertNull(tracker.buildPassExcludedParam(3));
        tracker.addExcludedId(10L);
        tracker.clearExcludedIds();
        // Clearing returns the tracker to the empty case, which gives null rather than an empty
        // parameter.
        assertNull(tracker.buildPassExcludedParam(3));
    }
}
