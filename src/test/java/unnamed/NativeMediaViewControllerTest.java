/*
 * Tests NativeMediaViewController playing a video inside an AdClientMediaView with Robolectric's
 * ShadowMediaPlayer, which serves the fixed URL as a 10-second clip. The controller does player
 * work on its own handler thread, so setUp finds that thread's looper, and settle() drains it and
 * the main looper in turn until the handoffs between them are done. The VideoPlayer for VIEW_ID is
 * kept by id, so each test releases it afterwards. Tests cover play and pause driven by
 * visibility, the mute button and audio focus, fullscreen and return, the image path without a
 * URL, completion and replay, and destroy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.adclient.android.sdk.nativeads.AdClientMediaView;
import com.adclient.android.sdk.video.AdClientVideoActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NativeMediaViewControllerTest {
    private static final String URL = "http://localhost/ad.mp4";
    /**
     * Key for the VideoPlayer instance that the controller and these tests both look up.
     */
    private static final long VIEW_ID = 7;

    private final List<String> events = new ArrayList<>();
    /**
     * Copy-on-write because the state listener may be called from the player thread while the test
     * thread reads the list.
     */
    private final List<VideoPlayerState> states = new CopyOnWriteArrayList<>();
    private Activity activity;
    private AdClientMediaView mediaView;
    private NativeMediaViewController controller;
    private Looper playerLooper;
    private MediaPlayer mediaPlayer;

    @Before
    public void setUp() {
        // Duration 10000 ms with no preparation delay, so prepare completes as soon as the loopers
        // are drained.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Keeps the most recently created player so that tests can read its shadow state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = player);
        activity = Robolectric.setupActivity(Activity.class);
        mediaView = new AdClientMediaView(activity);
        activity.setContentView(mediaView);
        controller = new NativeMediaViewController(activity, VIEW_ID);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("NativeMediaViewControllerHandlerThread")
                && (playerLooper == null || looper.getThread().getId() > playerLooper.getThread().getId())) {
                playerLooper = looper;
            }
        }
        controller.setListener(new VideoEventListener() {
            @Override public void onVideoLoading() { super.onVideoLoading(); events.add("loading"); }
            @Override public void onVideoStart() { super.onVideoStart(); events.add("start"); }
            @Override public void onVideoPlaying(int percent) { super.onVideoPlaying(percent); events.add("playing"); }
            @Override public void onVideoPaused(int percent) { super.onVideoPaused(percent); events.add("paused"); }
            @Override public void onVideoCompleted() { super.onVideoCompleted(); events.add("completed"); }
            @Override public void onEnterFullscreen() { events.add("enter"); }
            @Override public void onExitFullscreen() { events.add("exit"); }
        });
    }

    @After
    public void tearDown() {
        VideoPlayer.release(VIEW_ID);
    }

    /** Renders the video and records the player's states; the player is STARTING afterwards. */
    private void render() {
        controller.render(true, mediaView, URL, "Install");
        // The state listener is added after render, so no states from before this point are
        // recorded.
        VideoPlayer.getInstance(VIEW_ID).addStateListener(states::add);
        settle();
    }

    private void settle() {
        // Ten rounds leave room for work to pass between the two threads several times, and a dead
        // player thread is skipped once onDestroy has run.
        for (int i = 0; i < 10; i++) {
            if (playerLooper.getThread().isAlive()) {
                shadowOf(playerLooper).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void playFor(long ms) {
        settle();
        // idleFor advances the main looper clock, and playback position follows it, as the 800 ms
        // check below relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private void click(String description) {
        ArrayList<View> found = new ArrayList<>();
        // Buttons are found by content description, such as Sound or Replay, and the first match
        // is clicked.
        mediaView.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        settle();
    }

    private ShadowMediaPlayer.State playerState() {
        return shadowOf(mediaPlayer).getState();
    }

    @Test
    public void playsWhenFullyVisibleAndTheMuteButtonTogglesSoundAndFocus() {
        render();
        playFor(300);
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
        assertEquals(Arrays.asList("loading", "start", "playing"), events);
        // Playback starts muted, with left volume 0.
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);

        click("Sound");
        assertEquals(1f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Unmuting requests audio focus with the controller as listener, and muting again abandons
        // it.
        assertSame(controller, shadowOf(audio).getLastAudioFocusRequest().listener);
        click("Sound");
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        assertSame(controller, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void aTapOpensTheFullscreenActivityAndComingBackResumesInline() {
        render();
        playFor(300);
        mediaView.j().performClick();
        settle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdClientVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(URL, started.getStringExtra("videoUrl"));
        assertEquals(ShadowMediaPlayer.State.PAUSED, playerState());
        // Fullscreen pauses the inline player and passes the URL in the videoUrl extra.
        assertEquals("enter", events.get(events.size() - 1));

        controller.onPause();
        // Returning from the fullscreen activity is driven by onPause then onResume, after which
        // inline play resumes and exit follows enter.
        controller.onResume();
        playFor(300);
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
        assertTrue(events.indexOf("exit") > events.indexOf("enter"));
    }

    @Test
    public void withoutAUrlTheImageShowsAndNoPlayerIsMade() {
        controller.render(true, mediaView, null, null);
        settle();
        // With no URL, video stays disabled and no MediaPlayer is ever created.
        assertFalse(controller.isVideoEnabled());
        assertEquals(View.GONE, mediaView.j().getVisibility());
        assertNull(mediaPlayer);
    }

    @Test
    public void noSecondStartWhileStarting() {
        render();
        assertEquals(VideoPlayerState.STARTING, VideoPlayer.getInstance(VIEW_ID).getState());
        controller.prepareToShowView();
        settle();
        // A second prepareToShowView while the player is already STARTING must not push another
        // STARTING state.
        assertEquals(1, Collections.frequency(states, VideoPlayerState.STARTING));
    }

    @Test
    public void leavingTheViewOrOnPausePausesAndOnResumePlaysOn() {
        render();
        playFor(500);
        // Shifting the view up by 10 pixels makes it less than fully visible, which pauses
        // playback.
        mediaView.setTranslationY(-10);
        settle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, playerState());
        assertEquals("paused", events.get(events.size() - 1));
        mediaView.setTranslationY(0);
        playFor(300);
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState());

        controller.onPause();
        settle();
        assertFalse(mediaPlayer.isPlaying());
        controller.onResume();
        playFor(300);
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
        // 500 ms plus 300 ms of play before onPause means the position kept its place across
        // onPause and onResume.
        assertTrue(mediaPlayer.getCurrentPosition() >= 800);
    }

    @Test
    public void completionShowsTheFinishedStateAndReplayStartsAgain() {
        render();
        // 10300 ms passes the 10000 ms duration, so playback completes.
        playFor(10300);
        assertEquals("completed", events.get(events.size() - 1));
        click("Replay");
        playFor(300);
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
        // Replay restarts from the beginning, so after 300 ms the position is under one second.
        assertTrue(mediaPlayer.getCurrentPosition() < 1000);
    }

    @Test
    public void onDestroyReleasesThePlayerAndQuitsItsThread() throws InterruptedException {
        render();
        playFor(300);
        controller.onDestroy();
        // Waits up to one second for the player thread to quit.
        playerLooper.getThread().join(1000);
        assertFalse(playerLooper.getThread().isAlive());
        assertEquals(ShadowMediaPlayer.State.END, playerState());
        // Destroy also reports completed as the last event.
        assertEquals("completed", events.get(events.size() - 1));
    }
}
