/*
 * Exercises SplashActivity under Robolectric by saving a key position in the "data" preferences
 * through open, building the activity through its full lifecycle, and then clicking its views.
 * Results are read back through Robolectric shadows: drawable resource ids, the vibrator state,
 * and the private player and interstitialAd fields. The main looper is advanced by hand, so the
 * tests control when posted and delayed work runs.
 */
package telrevik.carremotekey.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;

import com.adclient.android.sdk.view.AdClientInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import telrevik.carremotekey.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Gives every media source a 300 ms duration and no preparation delay, so the activity's
        // MediaPlayer can be created and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private static SplashActivity open(int position) {
        // commit writes synchronously, so the position is stored before setup lets the activity
        // read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit().putInt("position", position).commit();
        // setup drives create, start, resume and visible, so views, player and ad exist when the
        // activity is returned.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static int drawableOf(android.widget.ImageView view) {
        // Reports which R.drawable the image was inflated from, so images can be compared as
        // resource ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void savedPositionPicksTheKeyAndItsUnlockedImage() {
        // Each row holds a saved position, the expected key image and the expected unlocked image:
        // 0 to 2 use the four_ set, 3 to 5 the three_ set, and 9, past that range, must fall back
        // to the same images as 5.
        int[][] expected = {{0, R.drawable.four_main_a, R.drawable.four_a_1}, {1, R.drawable.four_main_b, R.drawable.four_b_1},
                {2, R.drawable.four_main_c, R.drawable.four_c_1}, {3, R.drawable.three_main_a, R.drawable.three_a_1},
                {4, R.drawable.three_main_b, R.drawable.three_b_1}, {5, R.drawable.three_main_c, R.drawable.three_c_1},
                {9, R.drawable.three_main_c, R.drawable.three_c_1}};
        for (int[] row : expected) {
            // A new activity is built for each row, so every click starts from the locked screen.
            SplashActivity activity = open(row[0]);
            assertEquals(row[1], drawableOf(activity.keyButton));
            activity.keyButton.performClick();
            assertEquals(row[2], drawableOf(activity.unlockedImage));
        }
    }

    @Test
    public void keyTapUnlocksWithLoopingVibrationAndSoundUnlockedTapAndBackStopBoth() {
        SplashActivity activity = open(0);
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertEquals(View.GONE, activity.unlockedImage.getVisibility());

        activity.keyButton.performClick();
        assertEquals(View.VISIBLE, activity.unlockedImage.getVisibility());
        assertEquals(View.GONE, activity.keyButton.getVisibility());
        assertTrue(vibrator.isVibrating());
        // A repeat index of 0 means the vibration pattern loops from its start until it is
        // cancelled.
        assertEquals(0, vibrator.getRepeat());
        // The field is private, so it is read by reflection, and the reference is kept so its
        // state can still be checked after the field is cleared.
        MediaPlayer player = ReflectionHelpers.getField(activity, "player");
        assertTrue(player.isPlaying());

        activity.unlockedImage.performClick();
        assertEquals(View.GONE, activity.unlockedImage.getVisibility());
        assertEquals(View.VISIBLE, activity.keyButton.getVisibility());
        assertFalse(vibrator.isVibrating());
        // END is the state after release, and the field going null means the next tap must create
        // a new player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(ReflectionHelpers.getField(activity, "player"));

        // Unlock again so that back is tested while sound is playing, and capture the new player
        // before back releases it.
        activity.keyButton.performClick();
        player = ReflectionHelpers.getField(activity, "player");
        activity.onBackPressed();
        assertFalse(vibrator.isVibrating());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheUnlockedScreenStopsTheVibrationAndComingBackStartsIt() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowVibrator vibrator = shadowOf((Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE));
        controller.get().keyButton.performClick();
        // Pausing and stopping stands for leaving the screen, and restart then resume must start
        // vibrating again with no further tap.
        controller.pause().stop();
        assertFalse(vibrator.isVibrating());
        controller.restart().resume();
        assertTrue(vibrator.isVibrating());
    }

    @Test
    public void loadedInterstitialShowsThreeSecondsAfterResumeAndOnBack() {
        SplashActivity activity = open(0);
        AdClientInterstitial ad = ReflectionHelpers.getField(activity, "interstitialAd");
        // The first idle runs only work that is already due, which loads the ad while the clock
        // stays at the resume time.
        shadowOf(getMainLooper()).idle();
        assertTrue(ad.isAdLoaded());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(ad.isAdLoaded());
        // These 100 ms reach the 3000 ms mark, so the pending show runs and the loaded ad is used
        // up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(ad.isAdLoaded());

        SplashActivity other = open(0);
        AdClientInterstitial otherAd = ReflectionHelpers.getField(other, "interstitialAd");
        shadowOf(getMainLooper()).idle();
        // Back comes right after loading and before the 3 s delay, so the ad being used up is due
        // to the back path alone.
        other.onBackPressed();
        assertFalse(otherAd.isAdLoaded());
    }
}
