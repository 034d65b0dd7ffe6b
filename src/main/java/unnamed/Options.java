package unnamed;

/**
 * Marker argument that selects the public constructors of the permutation classes.
 */
public final class Options {
}
