// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// a lazily built, cached value (zza_3 builds it once and then returns the same one).
package s6;

import java.util.concurrent.Callable;

public final class v0_2 {
    private final Callable factory;
    private Object value;
    private boolean built;

    public v0_2(Callable factory) {
        this.factory = factory;
    }

    public synchronized Object zza_3() {
        if (!built) {
            try {
                value = factory.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            built = true;
        }
        return value;
    }
}
