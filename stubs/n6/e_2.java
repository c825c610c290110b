// Stand-in for a shrunk class (n6.e_2) that merges Kotlin helpers: m = kotlin.LazyKt.lazy(initializer),
// a = kotlinx.coroutines.channels.Channel(capacity, onBufferOverflow), w = a null check that throws
// NullPointerException(message). All hand on to the real ones.
package n6;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;

public final class e_2 {
    private e_2() {
    }

    /** lazy(initializer) */
    public static ka.c_2 m(Function0<?> initializer) {
        Lazy<?> lazy = LazyKt.lazy(initializer);
        return new ka.c_2() {
            @Override
            public Object getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }

            @Override
            public String toString() {
                return lazy.toString();
            }
        };
    }

    /** Channel(capacity, onBufferOverflow): mask bit 2 drops onBufferOverflow (SUSPEND), bit 4 the undelivered-element handler. */
    public static ib.e_2 a(int capacity, BufferOverflow onBufferOverflow, int mask) {
        if ((mask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        return new ib.e_2(ChannelKt.Channel(capacity, onBufferOverflow, null));
    }

    /** checkNotNull(value, message) */
    public static Object w(Object value, String message) {
        return java.util.Objects.requireNonNull(value, message);
    }
}
