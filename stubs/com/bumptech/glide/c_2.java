// Stands in for a class of small helpers that the shrinker gathered under the name
// com.bumptech.glide.c_2: f = Preconditions.checkNotNull (Glide), j = the end of a traced section
// (nothing is traced here, so it only has to be callable).
package com.bumptech.glide;

import com.bumptech.glide.util.Preconditions;

public final class c_2 {
    private c_2() {
    }

    public static <T> T f(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static void j() {
    }
}
