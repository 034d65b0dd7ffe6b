/*
 * Checks four Permutation implementations that transform the public long fields of a zzbn state in
 * place. run() loads values into those fields by reflection, applies the permutation with new
 * Options, and reads the fields back. The test compares one full run against runs in which only a
 * single bit position is kept from the input.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.internal.ads.zzbn;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BiFunction;

import org.junit.Test;

public class PermutationTest {
    /**
     * The order of this array defines the index used for every input and result array.
     */
    private static final Field[] FIELDS = zzbn.class.getFields();

    /**
     * Each pass rewrites the state it holds, and bit k of every field afterwards depends only on
     * bit k of the fields before: changing every other bit leaves bit k of the result as it was.
     */
    @Test
    public void eachOutputBitDependsOnlyOnTheSameInputBit() throws Exception {
        List<BiFunction<zzbn, Options, Permutation>> permutations = Arrays.asList(
                BitsliceTransform::new, BitslicedPermutation::new, StatePermutation::new, StatePermuter::new);
        // A fixed seed makes any failure reproduce.
        Random random = new Random(11);
        for (BiFunction<zzbn, Options, Permutation> permutation : permutations) {
            long[] input = new long[FIELDS.length];
            for (int i = 0; i < input.length; i++) input[i] = random.nextLong();
            long[] whole = run(permutation, input);
            // Rules out an identity transform, which would pass the bit test trivially.
            assertNotEquals(Arrays.toString(input), Arrays.toString(whole));
            for (int k = 0; k < 64; k++) {
                long bit = 1L << k;
                long[] column = new long[input.length];
                // Keeps bit k of each field, for example mask 0x8 when k is 3, and randomises the
                // other 63 bits.
                for (int i = 0; i < input.length; i++) column[i] = (input[i] & bit) | (random.nextLong() & ~bit);
                long[] result = run(permutation, column);
                for (int i = 0; i < input.length; i++) {
                    // Bit k of every field must match the full run, whatever the other bits held.
                    assertEquals(FIELDS[i].getName() + " bit " + k, whole[i] & bit, result[i] & bit);
                }
            }
        }
    }

    private static long[] run(BiFunction<zzbn, Options, Permutation> permutation, long[] fields) throws Exception {
        zzbn state = new zzbn();
        for (int i = 0; i < fields.length; i++) FIELDS[i].setLong(state, fields[i]);
        permutation.apply(state, new Options()).transform(null, null);
        long[] after = new long[fields.length];
        for (int i = 0; i < fields.length; i++) after[i] = FIELDS[i].getLong(state);
        return after;
    }
}
