package unnamed;

/**
 * Receives a native video's events. Each report sets the flag that NativeMediaViewController reads
 * to keep it from being sent twice; subclasses that override a report call super.
 */
public class VideoEventListener {
    private boolean videoLoading;
    private boolean videoStarted;
    private boolean videoPlaying;
    private boolean videoCompleted;
    private boolean videoFailed;

    public boolean isVideoLoading() {
        return videoLoading;
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    public boolean isVideoCompleted() {
        return videoCompleted;
    }

    public boolean isVideoFailed() {
        return videoFailed;
    }

    public void onVideoLoading() {
        videoLoading = true;
    }

    public void onVideoStart() {
        videoStarted = true;
    }

    public void onVideoPlaying(int percent) {
        videoLoading = false;
        videoPlaying = true;
    }

    public void onVideoPaused(int percent) {
        videoPlaying = false;
    }

    public void onVideoCompleted() {
        videoPlaying = false;
        videoCompleted = true;
    }

    public void onVideoFailed() {
        videoLoading = false;
        videoFailed = true;
    }

    public void onAdClicked() {
    }

    public void onEnterFullscreen() {
    }

    public void onExitFullscreen() {
    }
}
