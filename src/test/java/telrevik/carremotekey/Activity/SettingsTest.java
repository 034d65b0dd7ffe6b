/*
 * Robolectric tests of the key-picker Settings screen. It shows six key images in a two-column
 * RecyclerView. A tap marks only that key, saves its index as "position" in the "data"
 * preferences, starts SplashActivity and uses up the loaded interstitial, which is loaded again
 * after the main looper idles. A saved index is marked at launch. The back arrow only finishes the
 * screen, while system back also starts MainActivity.
 */
package telrevik.carremotekey.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import telrevik.carremotekey.MainActivity;
import telrevik.carremotekey.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The same preferences file the screen saves the chosen key to.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);

    @Test
    public void tapOnAKeyMarksItAloneSavesItOpensTheKeyScreenAndShowsTheLoadedAd() {
        Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
        // Drains posted work so the grid's view holders and the ad load exist before the checks.
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = activity.recyclerView;
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Expected drawables in adapter order: the three four-button keys, then the three
        // three-button keys.
        int[] keys = {R.drawable.four_main_a, R.drawable.four_main_b, R.drawable.four_main_c,
                R.drawable.three_main_a, R.drawable.three_main_b, R.drawable.three_main_c};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], shadowOf(cell(grid, i, R.id.imgview).getDrawable()).getCreatedFromResId());
        }
        // Read through reflection because the field is private.
        InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
        assertTrue(ad.isLoaded());

        cell(grid, 4, R.id.imgview).performClick();
        // The tap uses up the loaded ad before the main looper runs again.
        assertFalse(ad.isLoaded());
        assertEquals(4, prefs.getInt("position", -1));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Idling lets the grid redraw its marks and lets the ad load again.
        shadowOf(getMainLooper()).idle();
        assertMarkedAlone(grid, 4);
        assertTrue(ad.isLoaded());

        cell(grid, 1, R.id.imgview).performClick();
        shadowOf(getMainLooper()).idle();
        assertMarkedAlone(grid, 1);
        assertEquals(1, prefs.getInt("position", -1));
    }

    @Test
    public void savedKeyIsMarkedOnOpenBackArrowClosesAndBackOpensTheMainScreen() {
        // commit writes synchronously, so the value is in place before the activity reads it.
        prefs.edit().putInt("position", 2).commit();
        Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertMarkedAlone(activity.recyclerView, 2);
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());

        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        // System back finishes the screen and starts MainActivity, unlike the back arrow.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private static ImageView cell(RecyclerView grid, int position, int id) {
        // Only works for positions that currently have a bound view holder.
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Checks all six cells: only the given index shows its selection mark, every other cell's mark
     * is GONE.
     */
    private static void assertMarkedAlone(RecyclerView grid, int position) {
        for (int i = 0; i < 6; i++) {
            assertEquals(i == position ? View.VISIBLE : View.GONE, cell(grid, i, R.id.selectedImg).getVisibility());
        }
    }
}
