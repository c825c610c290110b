// Stand-in for a shrunk class that merges small Kotlin and library helpers, under the name
// events.EventChannelFactory (the decompiled code also calls it lazies.EventChannelFactory and
// app.events.EventChannelFactory): create = kotlinx.coroutines.channels.Channel(capacity,
// onBufferOverflow), lazyOf = kotlin.LazyKt.lazy(initializer), checkNotNull = Dagger's
// Preconditions.checkNotNullFromProvides, requireNotNull = a null check that throws
// NullPointerException(message). Each hands on to the real one.
package events;

import channels.EventChannel;

import core.LazyValue;

import dagger.internal.Preconditions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;

public final class EventChannelFactory {
    private EventChannelFactory() {
    }

    /** Channel(capacity, onBufferOverflow): mask bit 2 drops onBufferOverflow (SUSPEND), bit 4 the undelivered-element handler. */
    public static EventChannel create(int capacity, BufferOverflow onBufferOverflow, int mask) {
        if ((mask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        return new EventChannel(ChannelKt.Channel(capacity, onBufferOverflow, null));
    }

    /** lazy(initializer) */
    public static LazyValue lazyOf(Function0<?> initializer) {
        Lazy<?> lazy = LazyKt.lazy(initializer);
        return new LazyValue() {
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

    /** Preconditions.checkNotNullFromProvides(value) */
    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    /** checkNotNull(value, message) */
    public static <T> T requireNotNull(T value, String message) {
        return java.util.Objects.requireNonNull(value, message);
    }
}
