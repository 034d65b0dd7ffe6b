package unnamed;

/**
 * Callback of a native ad's media view controller, handed to the network wrappers.
 */
public interface MediaControllerCallback {
}
