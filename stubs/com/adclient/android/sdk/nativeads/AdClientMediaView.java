// Stand-in for the AdClient SDK's native media view: a TextureView under an image layer and the video
// controls (loading, progress, mute, replay, overlay text), with visibility tracking from view geometry.
package com.adclient.android.sdk.nativeads;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdClientMediaView extends FrameLayout {

    /** What the view shows. */
    public enum b {
        LOADING,
        BUFFERING,
        PLAYING,
        PAUSED,
        FINISHED,
        IMAGE,
        NETWORK
    }

    /** Sound state shown by the mute button. */
    public enum c {
        MUTED,
        UNMUTED
    }

    /** Told when the view becomes fully visible (a) or stops being so (b). */
    public interface e {
        void a(AdClientMediaView mediaView);

        void b(AdClientMediaView mediaView);
    }

    private final TextureView textureView;
    private final ImageView imageView;
    private final ProgressBar loadingView;
    private final ProgressBar progressView;
    private final ImageView muteButton;
    private final ImageView replayButton;
    private final TextView overlayView;
    private final TextView stateView;
    private final List<View> ownViews;

    private final List<e> visibilityListeners = new ArrayList<>();
    private boolean tracking;
    private boolean trackingPaused;
    private Boolean lastVisible;
    private Long viewId = -1L;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            checkVisibility();
            return true;
        }
    };

    private final Runnable visibilityCheck = new Runnable() {
        @Override
        public void run() {
            checkVisibility();
        }
    };

    public AdClientMediaView(Context context) {
        super(context);
        textureView = new TextureView(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadingView = new ProgressBar(context);
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        muteButton = new ImageView(context);
        muteButton.setContentDescription("Sound");
        replayButton = new ImageView(context);
        replayButton.setImageResource(android.R.drawable.ic_media_play);
        replayButton.setContentDescription("Replay");
        overlayView = new TextView(context);
        stateView = new TextView(context);

        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(replayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(muteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(overlayView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        ownViews = Arrays.<View>asList(textureView, imageView, loadingView, replayButton, progressView, muteButton,
            overlayView, stateView);
        h();
        a(b.IMAGE);
    }

    // ids and state

    public Long k() {
        return viewId;
    }

    public void b(long viewId) {
        this.viewId = viewId;
    }

    /** Clears what an earlier ad left in the view. */
    public void h() {
        imageView.setImageDrawable(null);
        progressView.setProgress(0);
        overlayView.setText(null);
        stateView.setText(null);
        a(c.MUTED);
    }

    /** Shows the video layer. */
    public void i() {
        textureView.setVisibility(VISIBLE);
    }

    public TextureView j() {
        return textureView;
    }

    public void a(b state) {
        boolean video = state != b.IMAGE && state != b.NETWORK;
        textureView.setVisibility(video ? VISIBLE : GONE);
        imageView.setVisibility(state == b.PLAYING || state == b.NETWORK ? GONE : VISIBLE);
        loadingView.setVisibility(state == b.LOADING || state == b.BUFFERING ? VISIBLE : GONE);
        replayButton.setVisibility(state == b.FINISHED ? VISIBLE : GONE);
        muteButton.setVisibility(state == b.PLAYING ? VISIBLE : GONE);
        progressView.setVisibility(video ? VISIBLE : GONE);
    }

    public void a(c sound) {
        muteButton.setImageResource(sound == c.MUTED ? android.R.drawable.ic_lock_silent_mode
            : android.R.drawable.ic_lock_silent_mode_off);
    }

    public void a(Drawable image) {
        imageView.setImageDrawable(image);
    }

    public void a(long position, long duration) {
        if (duration > 0) {
            progressView.setMax((int) duration);
            progressView.setProgress((int) position);
        }
    }

    /** Debug text: the player's state. */
    public void a(String text) {
        stateView.setText(text);
    }

    public void b(String overlayText) {
        overlayView.setText(overlayText);
        overlayView.setVisibility(overlayText == null || overlayText.isEmpty() ? GONE : VISIBLE);
    }

    // a network's own media view, added as a further child

    public boolean n() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!ownViews.contains(getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    public void o() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!ownViews.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
    }

    // controls

    public void a(OnClickListener overlayListener) {
        overlayView.setOnClickListener(overlayListener);
    }

    public void b(OnClickListener muteListener) {
        muteButton.setOnClickListener(muteListener);
    }

    public void c(OnClickListener replayListener) {
        replayButton.setOnClickListener(replayListener);
    }

    public void d(OnClickListener videoListener) {
        textureView.setOnClickListener(videoListener);
    }

    // surface

    /** Sets the surface listener; a texture that is already available is reported at once. */
    public void a(TextureView.SurfaceTextureListener listener) {
        textureView.setSurfaceTextureListener(listener);
        if (listener != null && textureView.isAvailable()) {
            listener.onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(),
                textureView.getHeight());
        }
    }

    public void b(TextureView.SurfaceTextureListener listener) {
        if (listener == null || textureView.getSurfaceTextureListener() == listener) {
            textureView.setSurfaceTextureListener(null);
        }
    }

    // visibility

    public boolean a() {
        return isAttachedToWindow();
    }

    public boolean b() {
        return isShown();
    }

    /** Fully visible: shown, and its whole area is on screen. */
    public boolean c() {
        Rect rect = new Rect();
        return b() && getWidth() > 0 && getHeight() > 0 && getGlobalVisibleRect(rect)
            && rect.width() == getWidth() && rect.height() == getHeight();
    }

    public void a(e listener) {
        if (!visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener);
        }
    }

    public void b(e listener) {
        visibilityListeners.remove(listener);
    }

    /** Starts tracking visibility: checked before each draw, reported on change. */
    public void f() {
        tracking = true;
        trackingPaused = false;
        lastVisible = null;
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        post(visibilityCheck);
    }

    public void d() {
        trackingPaused = true;
    }

    /** Resumes tracking and reports the current visibility again. */
    public void e() {
        trackingPaused = false;
        lastVisible = null;
        post(visibilityCheck);
    }

    public void g() {
        tracking = false;
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        removeCallbacks(visibilityCheck);
    }

    private void checkVisibility() {
        if (!tracking || trackingPaused) {
            return;
        }
        boolean visible = c();
        if (lastVisible == null || lastVisible != visible) {
            lastVisible = visible;
            for (e listener : new ArrayList<>(visibilityListeners)) {
                if (visible) {
                    listener.a(this);
                } else {
                    listener.b(this);
                }
            }
        }
    }
}
