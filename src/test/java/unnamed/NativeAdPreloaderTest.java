/*
 * Checks NativeAdPreloader on the Robolectric main looper: start loads one native ad, getAd hands
 * it out and triggers the next load, and reset cancels a load in flight. A listener records the
 * uptime of every shouldLoadMore call in a sorted set and counts onFirstAdReady calls, so that
 * retry timing and readiness can be asserted after looper time is advanced. Tests that put an
 * AD_PLACEMENT_KEY in params see their loads succeed, while the one that omits it sees every load
 * fail and measures the retry schedule.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.ParamsType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdPreloaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final HashMap<ParamsType, Object> params = new HashMap<>();
    /**
     * Kept sorted and free of duplicates, so the asks are read back in time order.
     */
    private final TreeSet<Long> askedAt = new TreeSet<>();
    private final NativeAdPreloader preloader = new NativeAdPreloader();
    private int readyCount;

    @Before
    public void setUp() {
        preloader.setListener(new NativeAdPreloader.Listener() {
            @Override
            public boolean shouldLoadMore() {
                askedAt.add(SystemClock.uptimeMillis());
                // Always allows another load, so only the preloader's own schedule limits the
                // requests.
                return true;
            }

            @Override
            public void onFirstAdReady() {
                readyCount++;
            }
        });
    }

    @Test
    public void loadsAnAdHandsItOutLoadsTheNextAndResetDestroysTheLoadingOne() {
        params.put(ParamsType.AD_PLACEMENT_KEY, "placement");
        preloader.start(activity, params);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, readyCount);

        AdClientNativeAd first = preloader.getAd();
        assertNotNull(first);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, readyCount);
        // Handing out the first ad started a second load, which became ready as a different ad.
        assertNotSame(first, preloader.getAd());

        preloader.reset();
        preloader.start(activity, params);
        preloader.reset();
        shadowOf(getMainLooper()).idle();
        // The reset right after start stops that load, so readyCount stays at 2 and nothing is
        // left to hand out.
        assertEquals(2, readyCount);
        assertNull(preloader.getAd());
    }

    @Test
    public void failedLoadsRetryAfterGrowingDelaysUntilTheLongest() {
        long start = SystemClock.uptimeMillis();
        preloader.start(activity, params);
        shadowOf(getMainLooper()).idle();
        // During the back-off, getAd asks for no extra load.
        assertNull(preloader.getAd());
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(1));

        ArrayList<Long> offsets = new ArrayList<>();
        for (long time : askedAt) {
            offsets.add(time - start);
        }
        // The gaps between asks grow as 3000, 5000, 25000, 60000 and 300000 ms, and within an hour
        // of looper time no seventh ask follows the one at 393000 ms.
        assertEquals(Arrays.asList(0L, 3000L, 8000L, 33000L, 93000L, 393000L), offsets);
        assertEquals(0, readyCount);
    }

    @Test
    public void adsOlderThanFifteenMinutesAreDropped() {
        params.put(ParamsType.AD_PLACEMENT_KEY, "placement");
        preloader.start(activity, params);
        shadowOf(getMainLooper()).idle();
        // Fifteen minutes of looper time age out the ad that is ready.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(15));

        assertNull(preloader.getAd());
        shadowOf(getMainLooper()).idle();
        // The null result from getAd asked for a new load, which became the second ready ad.
        assertEquals(2, readyCount);
        assertNotNull(preloader.getAd());
    }
}
