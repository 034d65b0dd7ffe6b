/*
 * Drives inline video playback for one native ad's media view, identified by a numeric view id.
 * render binds the controller to an AdClientMediaView, takes the VideoPlayer for that id and
 * registers click, visibility, attach and surface listeners. Lifecycle calls, visibility and
 * surface changes, audio focus changes and player state callbacks mostly funnel into
 * updatePlayback. updatePlayback snapshots the player and posts a state-machine step to a private
 * HandlerThread; that step picks a ViewState and calls prepareToShowView (prepare, seek or start)
 * or prepareToLeaveView (capture a frame, pause or stop). updateViewState then posts UI changes to
 * the main thread and reports events to the VideoEventListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.adclient.android.sdk.Configuration;
import com.adclient.android.sdk.nativeads.AdClientMediaView;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.util.UserAgentUtil;
import com.adclient.android.sdk.video.AdClientVideoActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class NativeMediaViewController implements AudioManager.OnAudioFocusChangeListener, TextureView.SurfaceTextureListener, View.OnAttachStateChangeListener, VideoPlayer.VideoPlayerListener, VideoStateListener {
    private static final String TAG = "AdClientSDK";

    /**
     * Compared with the value from the view's k() in every event handler, so callbacks for a view
     * that reports a different value are ignored.
     */
    private long viewId;
    private VideoEventListener videoListener;

    private AdClientMediaView mediaView;

    /**
     * UI work is posted to mainHandler; the playback state machine is posted to playerHandler,
     * which runs on playerThread.
     */
    private Handler mainHandler;
    private Handler playerHandler;
    private HandlerThread playerThread;

    private String videoUrl;
    private String userAgent;
    private String overlayText;

    /**
     * Set when prepareToShowView registers this object as the player and audio-focus listener,
     * cleared in prepareToLeaveView; onDestroy uses it to send a final completed event.
     */
    private boolean focusRequested;
    private boolean videoEnabled = false;

    private final Object stateLock = new Object();
    /**
     * Last player state, written by render, onResume and setVideoPlayerState and read by
     * updatePlayback and both prepare methods.
     */
    private AtomicReference<VideoPlayerState> playerState = new AtomicReference<>();
    private VideoPlayer player;
    /**
     * Last ViewState passed on to the UI; updateViewState skips a state equal to this one so
     * repeated updates don't post duplicate UI changes or events.
     */
    private ViewState viewState;

    private boolean paused;
    /**
     * Starts muted; the mute button toggles it and audio-focus loss forces it back to true.
     */
    private boolean audioMuted = true;
    private boolean released;
    /**
     * True between onSurfaceTextureAvailable and a surface destroy, onPause or a render reset;
     * prepareToLeaveView captures a frame only while it is true.
     */
    private AtomicBoolean surfaceReady = new AtomicBoolean();

    /**
     * activityRequested is set by a tap on the video and consumed by the state machine, which
     * launches fullscreen in IDLE, PAUSED or ENDED; activityLaunched stays true until onResume,
     * and while it holds updatePlayback does nothing.
     */
    private boolean activityRequested = false;
    private boolean activityLaunched = false;

    /**
     * Starts the background thread at once; its looper backs playerHandler until onDestroy quits
     * it.
     */
    public NativeMediaViewController(Context context, long viewId) {
        this.viewId = viewId;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.playerThread = new HandlerThread("NativeMediaViewControllerHandlerThread");
        this.playerThread.start();
        this.playerHandler = new Handler(playerThread.getLooper());
    }

    public Drawable getThumbnail() {
        // Null when video is disabled or no player is bound, so callers must handle a missing
        // thumbnail.
        return videoEnabled && player != null ? player.getThumbnail() : null;
    }

    public Context getContext() {
        return mediaView != null ? mediaView.getContext() : null;
    }

    public void onResume() {
        AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [onResume]");
        // Cleared before the checks so state machine steps that run after this see the host as
        // active.
        paused = false;
        if (videoEnabled && mediaView != null && isCurrentView(viewId)) {
            // Returning from the fullscreen activity clears both flags and reports the exit, which
            // lets updatePlayback act again.
            if (activityLaunched) {
                activityLaunched = false;
                activityRequested = false;
                notifyExitFullscreen();
            }
            mediaView.e();
            if (player != null) {
                // compareAndSet against the value just read acts as a plain set; it resyncs
                // playerState with the player, because setVideoPlayerState stores state but skips
                // the state machine while paused.
                playerState.compareAndSet(playerState.get(), player.getState());
                mediaView.a(this);
            }
        }
    }

    public void onPause() {
        AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [onPause]");
        // Set first so that updatePlayback below takes the paused branches.
        paused = true;
        if (isVideoEnabled()) {
            if (mediaView != null && isCurrentView(viewId)) {
                mediaView.d();
                mediaView.b(this);
                surfaceReady.set(false);
            }
            // With no fullscreen launch, the step below runs with paused true: from PREPARING,
            // SEEK, STARTING, STARTED or PAUSING it calls prepareToLeaveView(false), which stops
            // the player. updateViewState ignores calls while paused, so the view keeps its last
            // look.
            if (!activityLaunched) {
                updatePlayback();
            }
        }
    }

    public void onDestroy() {
        AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [onDestroy]");
        // Set first so runnables already queued on either thread see it and skip their work.
        released = true;

        // Drops pending player-queue messages whose what is 0 before the thread is told to quit.
        playerHandler.removeMessages(0);

        // quitSafely, on API 18 and later, lets messages that are already due finish; quit, on
        // older versions, drops them all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            playerThread.quitSafely();
        } else {
            playerThread.quit();
        }
        playerThread.interrupt();
        playerThread = null;

        if (videoEnabled) {
            // Playback that gained focus and is cut short by destruction is reported as completed,
            // once the listener's own flag allows it.
            if (focusRequested) {
                notifyVideoCompleted();
            }
            releasePlayer();
        }

        // Unhooks every listener this controller put on the view so the view no longer calls back
        // into a destroyed controller.
        if (mediaView != null) {
            mediaView.removeOnAttachStateChangeListener(this);
            mediaView.b(mediaViewListener);
            mediaView.b(this);
            mediaView.g();

            if (mediaView.n()) {
                mediaView.o();
            }

            mediaView = null;
        }
    }

    /**
     * Detaches listeners and audio settings before VideoPlayer.release(viewId), then clears the
     * reference; updatePlayback and both prepare methods check for null and return.
     */
    private void releasePlayer() {
        if (player != null) {
            player.setThumbnail(null);
            player.removeStateListener(this);
            player.setPlayerListener(null);
            player.setSoundEnabled(false);
            player.setAudioFocusRequested(false);
            player.setAudioFocusListener(null);
            VideoPlayer.release(viewId);
            player = null;
        }
    }

    public void setListener(VideoEventListener listener) {
        this.videoListener = listener;
    }

    /**
     * reset true drops the old player and surface flag first, so the video branch below takes a
     * fresh instance and waits for a new surface callback.
     */
    public void render(boolean reset, AdClientMediaView mediaView, String videoUrl, String overlayText) {
        AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [render]");
        if (reset) {
            surfaceReady.set(false);
            releasePlayer();
        }
        // Cleared because onDestroy may have set it for an earlier binding of this controller.
        this.released = false;
        this.playerState.set(VideoPlayerState.IDLE);
        this.videoUrl = videoUrl;
        // Uses the context of the view passed in, as this.mediaView is assigned only further down.
        this.userAgent = UserAgentUtil.getUserAgent(mediaView.getContext(), true);
        this.overlayText = overlayText;
        // Video needs API 16 or later and a non-empty URL; for example, a null URL on any API
        // level takes the static-image branch below.
        this.videoEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !TextUtils.isEmpty(videoUrl);

        this.mediaView = mediaView;
        this.mediaView.b(viewId);
        this.mediaView.h();
        this.mediaView.addOnAttachStateChangeListener(this);
        this.mediaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoListener != null) {
                    videoListener.onAdClicked();
                }
            }
        });

        if (videoEnabled) {
            if (this.mediaView != null && this.mediaView.n()) {
                this.mediaView.o();
            }

            this.mediaView.i();
            this.player = VideoPlayer.getInstance(viewId);
            this.playerState.set(player.getState());
            this.player.addStateListener(this);

            this.mediaView.f();
            // Tapping the video requests fullscreen: the flag makes the state machine launch the
            // activity from IDLE, PAUSED or ENDED, and in the other states it first leaves the
            // view.
            this.mediaView.d(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!activityRequested && mediaView != null && isCurrentView(viewId)) {
                        AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [onVideoClicked]");
                        activityRequested = true;
                        updatePlayback();
                    }
                }
            });

            // This handler skips the state machine: it clears the completed flag and calls
            // prepareToShowView directly, and only when fully visible, with no fullscreen pending
            // or launched.
            this.mediaView.c(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!activityRequested && !activityLaunched && mediaView != null && isFullyVisible()
                        && isCurrentView(viewId) && player != null) {
                        player.setCompleted(false);
                        prepareToShowView();
                    }
                }
            });
            // Toggling mute reruns the state machine; in STARTED it then applies setSoundEnabled
            // and setAudioFocusRequested and picks PLAYING or PLAYING_MUTED.
            this.mediaView.b(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaView != null && isCurrentView(viewId)) {
                        audioMuted = !audioMuted;
                        updatePlayback();
                    }
                }
            });

            this.mediaView.b(overlayText);
            this.mediaView.a(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoListener != null) {
                        videoListener.onAdClicked();
                    }
                }
            });

            // A thumbnail stored earlier by prepareToLeaveView is shown at once, before playback
            // resumes.
            if (this.player.hasThumbnail()) {
                this.mediaView.a(this.player.getThumbnail());
            }

            this.mediaView.a(AdClientMediaView.b.LOADING);
            this.mediaView.a(mediaViewListener);
            this.mediaView.a(this);
        } else {
            // Without video the controller drops any player and unhooks its listeners, so later
            // visibility and surface events don't reach the state machine.
            releasePlayer();
            this.mediaView.b(mediaViewListener);
            this.mediaView.b(this);
            this.mediaView.g();

            if (mediaView.n()) {
                this.mediaView.a(AdClientMediaView.b.NETWORK);
            } else {
                this.mediaView.a(AdClientMediaView.b.IMAGE);
            }
        }

        AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [rendered]");
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /**
     * Attach runs the state machine only when the view is now fully visible; detach, below, runs
     * it only when the view is no longer fully visible.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        if (view != null && view instanceof AdClientMediaView
            && ((AdClientMediaView) view).k().equals(viewId)) {
            if (isFullyVisible()) {
                updatePlayback();
            }

            AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [onViewAttachedToWindow]");
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (view != null && view instanceof AdClientMediaView
            && ((AdClientMediaView) view).k().equals(viewId)) {
            if (!isFullyVisible()) {
                updatePlayback();
            }

            AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [onViewDetachedFromWindow]");
        }
    }

    // surface texture listener

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Skips a second callback while the surface is already marked ready, and skips while
        // fullscreen is requested so the inline player doesn't take the surface during the
        // hand-off.
        if (mediaView != null && isCurrentView(viewId) && !surfaceReady.get() && !activityRequested) {
            AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [onSurfaceTextureAvailable]");

            surfaceReady.set(true);
            player.setTextureView(mediaView.j());
            if (isFullyVisible()) {
                updatePlayback();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Copies the new surface size onto both the container's and the texture view's layout
        // params, so the two stay the same size.
        if (mediaView != null && isCurrentView(viewId)) {
            AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [onSurfaceTextureSizeChanged] w: " + width + " h: " + height);
            ViewGroup.LayoutParams containerLayoutParams = mediaView.getLayoutParams();
            containerLayoutParams.width = width;
            containerLayoutParams.height = height;
            mediaView.setLayoutParams(containerLayoutParams);

            ViewGroup.LayoutParams textureLayoutParams = mediaView.j().getLayoutParams();
            textureLayoutParams.width = width;
            textureLayoutParams.height = height;
            mediaView.j().setLayoutParams(textureLayoutParams);
        }
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaView != null && isCurrentView(viewId) && surfaceReady.get()) {
            AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [onSurfaceTextureDestroyed]");

            surfaceReady.set(false);
            if (player != null) {
                player.releaseSurface();
            }
            // The state machine reruns only if the view is no longer attached and visible;
            // otherwise only the surface is released.
            if (!isAttachedAndVisible()) {
                updatePlayback();
            }
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Runs on the player thread. activityLaunched is set before the launch so updatePlayback calls
     * made during it return early, and the enter-fullscreen event is posted to the main thread.
     */
    private boolean startVideoActivity(final Context context, final long viewId, final String videoUrl, final String overlayText) {
        try {
            activityLaunched = true;
            AdClientVideoActivity.a(context, viewId, videoUrl, overlayText);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyEnterFullscreen();
                }
            });
        } catch (Exception ex) {
            AdClientLog.e(TAG, ex.getMessage(), ex);
            activityRequested = false;
            activityLaunched = false;
            updatePlayback();
            return false;
        }
        return true;
    }

    /**
     * Permanent or transient loss mutes; a duck loss lowers volume to 0.3 and gain restores 1.0
     * but doesn't unmute, so sound returns only through the mute button.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            audioMuted = true;
            updatePlayback();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (player != null) {
                player.setVolume(0.3f);
            }
            updatePlayback();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (player != null) {
                player.setVolume(1f);
            }
            updatePlayback();
        }
    }

    /**
     * The state is stored even while paused, and onResume rereads it; the state machine runs only
     * when not paused.
     */
    @Override
    public void setVideoPlayerState(VideoPlayerState state) {
        if (isCurrentView(viewId)) {
            AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [setVideoPlayerState]:" + state);
            playerState.set(state);
            if (paused) {
                return;
            }
            updatePlayback();
        }
    }

    /**
     * Progress is dropped unless fully visible; the posted runnable checks released again because
     * onDestroy may run before it does.
     */
    @Override
    public void onProgress(final long position, final long duration) {
        if (isFullyVisible() && isCurrentView(viewId)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released && mediaView != null) {
                        mediaView.a(position, duration);
                    }
                }
            });
        }
    }

    /**
     * Player values are read on the calling thread and passed in as a snapshot, while
     * activityRequested, paused and visibility are read again when the posted step runs.
     */
    private synchronized void updatePlayback() {
        if (released || player == null || activityLaunched || mediaView == null || !isCurrentView(viewId)) {
            return;
        }
        // Debug builds only: the current player state name goes to the view, on the main thread.
        if (!paused && Configuration.isDebug()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaView != null) {
                        mediaView.a(playerState.get().name());
                    }
                }
            });
        }

        final Drawable thumbnail = player.getThumbnail();
        final long position = player.getCurrentPosition();
        final long duration = player.getDuration();
        final boolean failed = player.isFailed();
        final boolean ended = player.isCompleted();
        final VideoPlayerState state = playerState.get();

        // the state machine runs on the player thread
        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each case checks, in order: a pending fullscreen request, a host pause, full
                // visibility, then the fallback. In the fallback, keep is isAttachedAndVisible(),
                // true when the view is still attached and visible but not fully visible.
                switch (state) {
                    // IDLE order: launch fullscreen, show the failure, show completion, then start
                    // loading if visible; otherwise show loading and wait.
                    case IDLE:
                        if (activityRequested) {
                            activityRequested = false;
                            startVideoActivity(mediaView.getContext(), viewId, videoUrl, overlayText);
                        } else if (failed) {
                            updateViewState(ViewState.FAILED_LOAD, thumbnail, position, duration);
                            prepareToLeaveView(false);
                        } else if (ended) {
                            updateViewState(ViewState.ENDED, thumbnail, position, duration);
                        } else if (!paused && !activityRequested && isFullyVisible()) {
                            updateViewState(ViewState.LOADING, thumbnail, position, duration);
                            prepareToShowView();
                        } else {
                            updateViewState(ViewState.LOADING, thumbnail, position, duration);
                        }
                        break;
                    // A fullscreen request here doesn't launch; it leaves the view so a later
                    // PAUSED or IDLE step can launch. While PREPARING, prepareToLeaveView stops
                    // the player even with keep true, since PREPARING is excluded from its pause
                    // path.
                    case PREPARING:
                    case SEEK:
                        if (activityRequested) {
                            updateViewState(ViewState.PAUSED, thumbnail, position, duration);
                            prepareToLeaveView(activityRequested);
                        } else if (paused) {
                            updateViewState(ViewState.PAUSED, thumbnail, position, duration);
                            prepareToLeaveView(false);
                        } else if (isFullyVisible()) {
                            updateViewState(ViewState.LOADING, thumbnail, position, duration);
                        } else {
                            updateViewState(ViewState.LOADING, thumbnail, position, duration);
                            prepareToLeaveView(isAttachedAndVisible());
                        }
                        break;
                    // Once prepared or seeked and fully visible, prepareToShowView applies a
                    // pending seek or starts playback.
                    case PREPARED:
                    case SEEKED:
                        if (activityRequested) {
                            prepareToLeaveView(activityRequested);
                        } else if (isFullyVisible()) {
                            updateViewState(ViewState.LOADING, thumbnail, position, duration);
                            prepareToShowView();
                        } else {
                            updateViewState(ViewState.LOADING, thumbnail, position, duration);
                            prepareToLeaveView(isAttachedAndVisible());
                        }
                        break;
                    // Sound and audio focus are set on every pass, so a mute toggle during startup
                    // takes effect at once.
                    case STARTING:
                        if (activityRequested) {
                            prepareToLeaveView(activityRequested);
                        } else if (paused) {
                            updateViewState(ViewState.PAUSED, thumbnail, position, duration);
                            prepareToLeaveView(false);
                        } else if (isFullyVisible()) {
                            updateViewState(ViewState.LOADING, thumbnail, position, duration);
                            if (player != null) {
                                player.setSoundEnabled(!audioMuted);
                                player.setAudioFocusRequested(!audioMuted);
                            }
                        } else {
                            updateViewState(ViewState.PAUSED, thumbnail, position, duration);
                            prepareToLeaveView(isAttachedAndVisible());
                        }
                        break;
                    // The only case that reports PLAYING or PLAYING_MUTED, chosen by audioMuted.
                    case STARTED:
                        if (activityRequested) {
                            prepareToLeaveView(activityRequested);
                        } else if (paused) {
                            updateViewState(ViewState.PAUSED, thumbnail, position, duration);
                            prepareToLeaveView(false);
                        } else if (isFullyVisible()) {
                            updateViewState(audioMuted ? ViewState.PLAYING_MUTED : ViewState.PLAYING, thumbnail, position, duration);
                            if (player != null) {
                                player.setSoundEnabled(!audioMuted);
                                player.setAudioFocusRequested(!audioMuted);
                            }
                        } else {
                            updateViewState(ViewState.PAUSED, thumbnail, position, duration);
                            prepareToLeaveView(isAttachedAndVisible());
                        }
                        break;
                    case PAUSING:
                        if (activityRequested) {
                            updateViewState(ViewState.LOADING, thumbnail, position, duration);
                            prepareToLeaveView(activityRequested);
                        } else if (paused) {
                            updateViewState(ViewState.PAUSED, thumbnail, position, duration);
                            prepareToLeaveView(false);
                        } else if (isFullyVisible()) {
                            updateViewState(ViewState.LOADING, thumbnail, position, duration);
                            if (player != null) {
                                player.setSoundEnabled(!audioMuted);
                                player.setAudioFocusRequested(!audioMuted);
                            }
                        } else {
                            updateViewState(ViewState.PAUSED, thumbnail, position, duration);
                            prepareToLeaveView(isAttachedAndVisible());
                        }
                        break;
                    // A paused player that becomes fully visible resumes through
                    // prepareToShowView.
                    case PAUSED:
                        if (activityRequested) {
                            activityRequested = false;
                            startVideoActivity(mediaView.getContext(), viewId, videoUrl, overlayText);
                        } else if (isFullyVisible()) {
                            updateViewState(ViewState.PAUSED, thumbnail, position, duration);
                            prepareToShowView();
                        } else {
                            updateViewState(ViewState.PAUSED, thumbnail, position, duration);
                            prepareToLeaveView(isAttachedAndVisible());
                        }
                        break;
                    // A finished video only reports ENDED and stops, unless fullscreen was
                    // requested, which replays it in the activity.
                    case ENDED:
                        if (activityRequested) {
                            activityRequested = false;
                            startVideoActivity(mediaView.getContext(), viewId, videoUrl, overlayText);
                        } else {
                            updateViewState(ViewState.ENDED, thumbnail, position, duration);
                            prepareToLeaveView(false);
                        }
                        break;
                    // Errors report a failed load and stop the player.
                    case ERROR:
                        updateViewState(ViewState.FAILED_LOAD, thumbnail, position, duration);
                        prepareToLeaveView(false);
                        break;
                }
            }
        });
    }

    /**
     * Serialized on stateLock with prepareToLeaveView. Does nothing once the player is completed
     * or failed, so a replay must clear the completed flag first, as the replay click handler
     * does.
     */
    void prepareToShowView() {
        synchronized (stateLock) {
            if (!released && mediaView != null && isCurrentView(viewId) && player != null
                && !player.isCompleted() && !player.isFailed()
                && isFullyVisible()) {
                AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [prepareToShowView]");

                // A new URL or an idle player starts preparation; the next steps come from the
                // player's later state callbacks.
                if (player.isSourceChanged(videoUrl) || player.isIdle()) {
                    AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [prepare]");
                    player.prepare(mediaView.getContext(), videoUrl, userAgent);
                } else if (player.isPrepared()) {
                    // Listeners are registered once per show; prepareToLeaveView clears the flag
                    // so the next show registers them again.
                    if (!focusRequested) {
                        focusRequested = true;
                        player.setAudioFocusListener(this);
                        player.setPlayerListener(this);
                    }

                    if (player.hasPendingSeek()) {
                        AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [seek]");
                        player.seekTo(player.getPendingSeekPosition());
                    } else if (!player.isPlaying()) {
                        AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [play]");

                        // start is skipped when the last state is already STARTED or STARTING, so
                        // a step that repeats doesn't call it twice; the texture view is bound in
                        // both cases.
                        if (playerState.get() != VideoPlayerState.STARTED && playerState.get() != VideoPlayerState.STARTING) {
                            player.start();
                        }

                        player.setTextureView(mediaView.j());
                    }
                }
            }
        }
    }

    /**
     * keep chooses pause over stop. For example, STARTED with keep true pauses, STARTED with keep
     * false stops, and ENDED, ERROR or PREPARING always stop.
     */
    void prepareToLeaveView(boolean keep) {
        synchronized (stateLock) {
            AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [prepareToLeaveView] keep: " + keep);
            if (player != null && mediaView != null && isCurrentView(viewId)) {
                // The player stops reporting to this controller and gives up sound and audio focus
                // before the surface goes.
                player.setPlayerListener(null);
                player.setSoundEnabled(false);
                player.setAudioFocusRequested(false);
                player.setAudioFocusListener(null);
                focusRequested = false;

                // No frame is captured in IDLE or PAUSING. The capture runs on the main thread and
                // reads the texture only while surfaceReady holds; a captured frame is stored on
                // the player for reuse by render.
                if (playerState.get() != VideoPlayerState.IDLE && playerState.get() != VideoPlayerState.PAUSING) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaView == null) {
                                return;
                            }

                            Drawable frame = null;
                            if (surfaceReady.get() && mediaView.j() != null) {
                                frame = new BitmapDrawable(mediaView.getContext().getResources(), mediaView.j().getBitmap());
                            }
                            if (player != null && frame != null) {
                                player.setThumbnail(frame);
                            }
                            mediaView.a(frame);
                        }
                    });
                }
                player.releaseSurface();

                if (keep && playerState.get() != VideoPlayerState.ENDED && playerState.get() != VideoPlayerState.ERROR
                    && playerState.get() != VideoPlayerState.PREPARING) {
                    // Pause only when not already pausing or paused, so a repeated leave doesn't
                    // call pause again.
                    if (playerState.get() != VideoPlayerState.PAUSING && playerState.get() != VideoPlayerState.PAUSED) {
                        player.pause();
                    }
                } else {
                    player.stop();
                }
            }
        }
    }

    /**
     * True only when the view still matches viewId, the host isn't paused, no fullscreen activity
     * is launched, and the view's a() and b() both return true; isFullyVisible also needs c().
     */
    private boolean isAttachedAndVisible() {
        return mediaView != null && mediaView.k().equals(viewId) && !paused && !activityLaunched && mediaView.a() && mediaView.b();
    }

    private boolean isFullyVisible() {
        return isAttachedAndVisible() && mediaView.c();
    }

    /**
     * The parameter hides the field, but every caller passes the field, so this checks the bound
     * view against this controller's id.
     */
    private boolean isCurrentView(long viewId) {
        return mediaView != null && mediaView.k().equals(viewId);
    }

    ////////////////// States

    enum ViewState {
        CREATED,
        LOADING,
        BUFFERING,
        PAUSED,
        PLAYING,
        PLAYING_MUTED,
        ENDED,
        FAILED_LOAD
    }

    /**
     * When a guard fails, viewState keeps its old value, so the same state is tried again on the
     * next call. The switch runs on the main thread after rechecking the view.
     */
    private synchronized void updateViewState(final ViewState state, final Drawable thumbnail, final long position, final long duration) {
        if (state != null && viewState != state && !released && !paused && !activityLaunched && isCurrentView(viewId) && mediaView.a()) {
            viewState = state;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaView != null && isCurrentView(viewId)) {
                        switch (state) {
                            case CREATED: {
                                // fall through
                            }
                            case LOADING: {
                                notifyVideoLoading();
                                if (thumbnail != null) {
                                    mediaView.a(thumbnail);
                                }
                                mediaView.a(AdClientMediaView.b.LOADING);
                                break;
                            }
                            case BUFFERING: {
                                notifyVideoLoading();
                                if (thumbnail != null) {
                                    mediaView.a(thumbnail);
                                }
                                mediaView.a(AdClientMediaView.b.BUFFERING);
                                break;
                            }
                            // The paused event is not sent while fullscreen is requested, so the
                            // hand-off to the activity is not reported as a pause.
                            case PAUSED: {
                                mediaView.a(AdClientMediaView.b.PAUSED);
                                if (thumbnail != null) {
                                    mediaView.a(thumbnail);
                                }
                                if (!activityRequested) {
                                    notifyVideoPaused(position, duration);
                                }
                                break;
                            }
                            case PLAYING: // fall through
                            // Mute is chosen from the viewState field when the runnable runs, not
                            // from the state captured at post time.
                            case PLAYING_MUTED: {
                                mediaView.a(AdClientMediaView.b.PLAYING);
                                mediaView.a(viewState == ViewState.PLAYING ? AdClientMediaView.c.UNMUTED : AdClientMediaView.c.MUTED);
                                notifyVideoPlaying(position, duration);
                                break;
                            }
                            case ENDED: {
                                mediaView.a(AdClientMediaView.b.FINISHED);
                                if (thumbnail != null) {
                                    mediaView.a(thumbnail);
                                }
                                notifyVideoCompleted();
                                break;
                            }
                            // A failed load falls back to the static image and detaches the
                            // surface listener.
                            case FAILED_LOAD: {
                                mediaView.b((TextureView.SurfaceTextureListener) null);
                                mediaView.a(AdClientMediaView.b.IMAGE);
                                notifyVideoFailed();
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    ////////////////// Callbacks

    private synchronized void notifyVideoLoading() {
        // Each notifier checks the listener's own status flags first, so repeated view-state
        // changes send a callback only when that status changes.
        if (videoListener != null && !videoListener.isVideoLoading()) {
            videoListener.onVideoLoading();
        }
    }

    private synchronized void notifyVideoPlaying(long position, long duration) {
        // Needs a position of 0 or more and a positive duration; the first playback event is
        // preceded by onVideoStart.
        if (position < 0 || duration <= 0 || videoListener == null || videoListener.isVideoPlaying()) {
            return;
        }

        if (!videoListener.isVideoStarted()) {
            videoListener.onVideoStart();
        }

        videoListener.onVideoPlaying(duration > 0 ? calculatePercent(position, duration) : 0);
    }

    private synchronized void notifyVideoPaused(long position, long duration) {
        // Only sends a pause while the listener reports playing, so a pause before playback is not
        // reported.
        if (position < 0 || duration <= 0 || videoListener == null || !videoListener.isVideoPlaying()) {
            return;
        }

        videoListener.onVideoPaused(duration > 0 ? calculatePercent(position, duration) : 0);
    }

    private synchronized void notifyVideoCompleted() {
        if (videoListener != null && !videoListener.isVideoCompleted()) {
            videoListener.onVideoCompleted();
        }
    }

    private synchronized void notifyVideoFailed() {
        if (videoListener != null && !videoListener.isVideoFailed()) {
            videoListener.onVideoFailed();
        }
    }

    private synchronized void notifyEnterFullscreen() {
        if (videoListener != null) {
            videoListener.onEnterFullscreen();
        }
    }

    private synchronized void notifyExitFullscreen() {
        if (videoListener != null) {
            videoListener.onExitFullscreen();
        }
    }

    // video helpers

    private int calculatePercent(long position, long duration) {
        // Rounds up: position 59,001 of 60,000 ms gives 98.335, reported as 99; position 1 of
        // 60,000 gives 1, and position 0 gives 0.
        return (int) Math.ceil(((float) position / (float) duration) * 100);
    }

    /**
     * The first callback needs video enabled, the host not paused and a matching view, calls
     * mediaView.a(this) when fully visible, then runs the state machine; the second runs it even
     * while paused.
     */
    private AdClientMediaView.e mediaViewListener = new AdClientMediaView.e() {
        @Override
        public void a(AdClientMediaView mediaView) {
            if (videoEnabled && !paused && mediaView.k().equals(viewId)) {
                AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [playback onVisibilityChanged]: visible ");
                if (isFullyVisible()) {
                    mediaView.a(NativeMediaViewController.this);
                }
                updatePlayback();
            }
        }

        @Override
        public void b(AdClientMediaView mediaView) {
            if (videoEnabled && mediaView.k().equals(viewId)) {
                AdClientLog.d(TAG, "{NativeMediaViewController " + viewId + "} [playback onVisibilityChanged]: invisible ");
                updatePlayback();
            }
        }
    };
}
