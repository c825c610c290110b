// Stands in for a shrunk measurement-service flag set (analytics is not rebuilt): n is one long
// flag, read through b(); with no service behind it, it keeps its default.
package com.google.android.gms.internal.measurement;

public final class x6_2 {
    public static final Flag n = new Flag(0L);

    public static final class Flag {
        private final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object b() {
            return value;
        }
    }
}
