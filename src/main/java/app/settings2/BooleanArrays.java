/*
 * Small helpers over boolean arrays: find the first set flag, or build a shifted copy.
 */
package app.settings2;

import intrinsics.KotlinIntrinsics;

public final class BooleanArrays {
    public static int indexOfFirstTrue(boolean[] receiver) {
        KotlinIntrinsics.checkNotNullParameter(receiver, "target");
        // Stays -1 when no element is true, including for an empty array.
        int index = -1;

        for (int i = 0, n = receiver.length; i < n; ++i) {
            if (receiver[i]) {
                index = i;
                break;
            }
        }

        return index;
    }

    public static boolean[] rotate(int distance, boolean[] receiver) {
        KotlinIntrinsics.checkNotNullParameter(receiver, "target");
        int size = receiver.length;
        boolean[] result = new boolean[size];
        // With distance 2 and seven entries, result[0] is receiver[2] and result[5] is
        // receiver[0]. An array shorter than seven can index past its end, and a negative distance
        // can give a negative index, and either case throws.
        for (int i = 0; i < size; i++) {
            // Source indices wrap around modulo 7.
            result[i] = receiver[(distance + i) % 7];
        }
        return result;
    }
}
