package unnamed;

/**
 * What the synchronizer service is started for.
 */
public enum SyncType {
    TRACKING
}
