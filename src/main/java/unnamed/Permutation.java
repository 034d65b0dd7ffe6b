package unnamed;

/**
 * One pass over the state a permutation holds; the byte arrays are not used by the bitsliced
 * implementations.
 */
public interface Permutation {
    void transform(byte[] input, byte[] output);
}
