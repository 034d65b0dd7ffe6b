/*
 * Receives every state that a VideoPlayer's setState passes on.
 */
package unnamed;

public interface VideoStateListener {
    void setVideoPlayerState(VideoPlayerState state);
}
