/*
 * Wraps one android.media.MediaPlayer per native view id, kept in a static map from getInstance
 * until release(viewId). The order callers need is prepare, then wait for PREPARED, then
 * optionally seekTo the pending position, then start. prepare never seeks by itself, so resuming
 * is up to the caller. Every setState call reaches all state listeners synchronously. While the
 * player is STARTING or STARTED, a runnable on the main looper polls every 250 ms: it promotes
 * STARTING to STARTED once the media player is playing, then reports position and duration. After
 * prepare resets the media player, it puts the stored volume and texture surface back on it.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.adclient.android.sdk.util.AdClientLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One player per native view id over android.media.MediaPlayer. Every change of state is reported
 * to the state listeners; while playing, the position is reported to the player listener. A stop
 * keeps the position as a pending seek, so the next prepare plays on from there.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "AdClientSDK";
    /**
     * Four progress reports per second while STARTED.
     */
    private static final long PROGRESS_INTERVAL_MS = 250;

    /**
     * Guarded by the class lock of the two static synchronized methods. An id stays mapped until
     * release(viewId), so a later getInstance for that id builds a fresh player.
     */
    private static final Map<Long, VideoPlayer> instances = new HashMap<>();

    public interface VideoPlayerListener {
        void onProgress(long position, long duration);
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Bound to the main looper, so progressRunnable runs on the main thread whichever thread
     * called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so setState can iterate while a listener adds or removes listeners from
     * inside its callback.
     */
    private final List<VideoStateListener> stateListeners = new CopyOnWriteArrayList<>();

    private volatile VideoPlayerState state = VideoPlayerState.IDLE;
    private volatile VideoPlayerListener playerListener;
    private volatile AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private volatile Drawable thumbnail;
    private volatile String source;
    private volatile Context context;
    private TextureView textureView;
    private Surface surface;

    private volatile boolean prepared;
    private volatile boolean completed;
    private volatile boolean failed;
    /**
     * Milliseconds, -1 until the first onPrepared. Later prepares overwrite it only when they
     * complete.
     */
    private volatile long duration = -1;
    /**
     * Milliseconds saved by stop. It is zeroed by any seek completion, by playback completion, and
     * by prepare with a different URL.
     */
    private volatile long pendingSeekPosition;
    /**
     * False by default, so applyVolume sets 0 and a new player is silent until sound is enabled.
     */
    private boolean soundEnabled;
    private float volume = 1f;
    /**
     * The listener that audio focus was granted to; non-null means focus is held. Keeping it lets
     * abandon use that same listener even if setAudioFocusListener replaced it since.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusHolder;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Any other state ends the loop without rescheduling, so pause, completion or an error
            // stop it even where removeCallbacks is not called.
            if (state != VideoPlayerState.STARTING && state != VideoPlayerState.STARTED) {
                return;
            }
            // STARTING lasts until the first check that finds the media player playing.
            if (state == VideoPlayerState.STARTING && mediaPlayer.isPlaying()) {
                setState(VideoPlayerState.STARTED);
            }
            // Read once into a local, so a concurrent setPlayerListener(null) between the check
            // and the call cannot cause a NullPointerException.
            VideoPlayerListener listener = playerListener;
            // The first report comes on the tick that promotes the state. For example, start()
            // runs at 0 ms and the check at 250 ms finds the player playing, sets STARTED and
            // reports. A STARTING check that finds it not yet playing reports nothing and tries
            // again 250 ms later.
            if (state == VideoPlayerState.STARTED && listener != null) {
                listener.onProgress(mediaPlayer.getCurrentPosition(), duration);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private VideoPlayer() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * Every caller asking for the same id gets the same shared player, including its state,
     * listeners and pending seek.
     */
    public static synchronized VideoPlayer getInstance(long viewId) {
        VideoPlayer player = instances.get(viewId);
        if (player == null) {
            player = new VideoPlayer();
            instances.put(viewId, player);
        }
        return player;
    }

    /**
     * Progress callbacks are cancelled and listeners cleared first, so nothing is reported during
     * teardown. The surface is detached before the media player is released.
     */
    public static synchronized void release(long viewId) {
        VideoPlayer player = instances.remove(viewId);
        if (player != null) {
            player.handler.removeCallbacks(player.progressRunnable);
            player.stateListeners.clear();
            player.releaseSurface();
            player.mediaPlayer.release();
        }
    }

    /**
     * Duplicates are ignored, so each listener receives each state once.
     */
    public void addStateListener(VideoStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(VideoStateListener listener) {
        stateListeners.remove(listener);
    }

    public void setPlayerListener(VideoPlayerListener listener) {
        this.playerListener = listener;
    }

    public void setAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.audioFocusListener = listener;
    }

    public VideoPlayerState getState() {
        return state;
    }

    /**
     * Listeners run on the caller's thread, in registration order, before the method returns.
     */
    private void setState(VideoPlayerState state) {
        AdClientLog.d(TAG, "{VideoPlayer} [state] " + state);
        this.state = state;
        for (VideoStateListener listener : stateListeners) {
            listener.setVideoPlayerState(state);
        }
    }

    public void prepare(Context context, String url, String userAgent) {
        // Storing the application context keeps the static instance map from holding on to an
        // Activity.
        this.context = context.getApplicationContext();
        // The pending seek survives a prepare of the same URL. For example, after a stop at 12000
        // ms on URL A, prepare(A) keeps 12000, while prepare(B) sets 0. Before the first prepare,
        // source is null, which counts as unchanged.
        if (isSourceChanged(url)) {
            pendingSeekPosition = 0;
        }
        source = url;
        prepared = false;
        completed = false;
        failed = false;
        // Returns the media player to its idle state, so setDataSource is legal whatever state it
        // was in before.
        mediaPlayer.reset();
        try {
            Map<String, String> headers = new HashMap<>();
            // The User-Agent header is sent only when a non-empty user agent is given; otherwise
            // the header map is empty.
            if (!TextUtils.isEmpty(userAgent)) {
                headers.put("User-Agent", userAgent);
            }
            mediaPlayer.setDataSource(this.context, Uri.parse(url), headers);
            // Volume and surface are set on the freshly reset media player before preparation
            // starts.
            applyVolume();
            applySurface();
            // PREPARING is reported before prepareAsync, so listeners always see it ahead of
            // PREPARED from the callback.
            setState(VideoPlayerState.PREPARING);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            AdClientLog.e(TAG, "{VideoPlayer} [prepare] " + e.getMessage(), e);
            // A data source failure goes through onError, so callers see ERROR exactly as for an
            // asynchronous failure.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        duration = mp.getDuration();
        setState(VideoPlayerState.PREPARED);
    }

    public void seekTo(long position) {
        setState(VideoPlayerState.SEEK);
        // The int cast limits positions to Integer.MAX_VALUE milliseconds.
        mediaPlayer.seekTo((int) position);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Cleared on any seek completion, whether or not that seek targeted the pending position.
        pendingSeekPosition = 0;
        setState(VideoPlayerState.SEEKED);
    }

    public void start() {
        setState(VideoPlayerState.STARTING);
        mediaPlayer.start();
        // Cancelling before posting means repeated start calls keep a single polling loop.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
    }

    /**
     * A prepared player that has not started yet counts as paused at its position.
     */
    public void pause() {
        // PAUSING and PAUSED are both reported within this one call.
        setState(VideoPlayerState.PAUSING);
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        setState(VideoPlayerState.PAUSED);
    }

    /**
     * Resets the media player to IDLE; the position of an unfinished video stays as the pending seek.
     */
    public void stop() {
        // Stopping an idle player does nothing, so a second stop cannot overwrite the position
        // saved by the first.
        if (state == VideoPlayerState.IDLE) {
            return;
        }
        handler.removeCallbacks(progressRunnable);
        // Only an unfinished video keeps its place. Stopped at 30000 of 60000 ms, the pending seek
        // becomes 30000. After completion it stays at the 0 set by onCompletion.
        if (prepared && !completed) {
            pendingSeekPosition = mediaPlayer.getCurrentPosition();
        }
        prepared = false;
        mediaPlayer.reset();
        setState(VideoPlayerState.IDLE);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // completed also makes a later stop leave the pending seek at 0, so the next play starts
        // from the beginning.
        handler.removeCallbacks(progressRunnable);
        completed = true;
        pendingSeekPosition = 0;
        setState(VideoPlayerState.ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AdClientLog.d(TAG, "{VideoPlayer} [error] what: " + what + " extra: " + extra);
        handler.removeCallbacks(progressRunnable);
        failed = true;
        prepared = false;
        mediaPlayer.reset();
        setState(VideoPlayerState.ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    public boolean isSourceChanged(String url) {
        // A null source, meaning never prepared, counts as unchanged.
        return source != null && !source.equals(url);
    }

    public boolean isIdle() {
        return state == VideoPlayerState.IDLE;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * True once playback is confirmed, not while it is still STARTING.
     */
    public boolean isPlaying() {
        return state == VideoPlayerState.STARTED;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean hasPendingSeek() {
        // A saved position of 0 means there is nothing to resume.
        return pendingSeekPosition > 0;
    }

    public long getPendingSeekPosition() {
        return pendingSeekPosition;
    }

    public long getCurrentPosition() {
        // Before preparation this returns the saved position, so a view can show where playback
        // will resume.
        return prepared ? mediaPlayer.getCurrentPosition() : pendingSeekPosition;
    }

    public long getDuration() {
        return duration;
    }

    public Drawable getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean hasThumbnail() {
        return thumbnail != null;
    }

    public synchronized void setTextureView(TextureView textureView) {
        // Switching to another view releases the old surface; passing the same view keeps it.
        if (this.textureView != textureView) {
            releaseSurface();
            this.textureView = textureView;
        }
        applySurface();
    }

    public synchronized void releaseSurface() {
        if (surface != null) {
            // The surface is detached from the media player before it is released.
            mediaPlayer.setSurface(null);
            surface.release();
            surface = null;
        }
        textureView = null;
    }

    /**
     * Hands the texture's surface to the media player, again after each reset.
     */
    private synchronized void applySurface() {
        SurfaceTexture texture = textureView != null ? textureView.getSurfaceTexture() : null;
        // If the view's texture is not available yet, no surface is made. setTextureView has to be
        // called again once it is.
        if (surface == null && texture != null) {
            surface = new Surface(texture);
        }
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public synchronized void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    public synchronized void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
        applyVolume();
    }

    private synchronized void applyVolume() {
        // For example, volume 0.5 with sound off gives 0 on both channels; with sound on it gives
        // 0.5.
        float level = soundEnabled ? volume : 0f;
        mediaPlayer.setVolume(level, level);
    }

    /**
     * Takes audio focus for the audio focus listener, or gives it back.
     */
    public synchronized void setAudioFocusRequested(boolean requested) {
        // The context is set only by prepare, so before the first prepare this does nothing.
        AudioManager audioManager = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        if (audioManager == null) {
            return;
        }
        // Focus is requested only when it is not already held and a listener is set. A refused
        // request leaves the holder null.
        if (requested && audioFocusHolder == null && audioFocusListener != null) {
            if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusHolder = audioFocusListener;
            }
        } else if (!requested && audioFocusHolder != null) {
            audioManager.abandonAudioFocus(audioFocusHolder);
            audioFocusHolder = null;
        }
    }
}
