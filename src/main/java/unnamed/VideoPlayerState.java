package unnamed;

/**
 * States a VideoPlayer reports to its VideoStateListeners.
 */
public enum VideoPlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    SEEK,
    SEEKED,
    STARTING,
    STARTED,
    PAUSING,
    PAUSED,
    ENDED,
    ERROR
}
