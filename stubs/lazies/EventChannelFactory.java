// Stand-in for kotlin.LazyKt's lazy(initializer) under the name lazies.EventChannelFactory
// (lazyOf): the result is a core.LazyValue that hands on to the real kotlin.Lazy.
package lazies;

import core.LazyValue;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class EventChannelFactory {
    private EventChannelFactory() {
    }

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
}
