// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// a lazily made, then kept, value.
package s6;

import java.util.concurrent.Callable;

public final class v0_2 {
    private final Callable<?> factory;
    private Object value;
    private boolean made;

    public v0_2(Callable<?> factory) {
        this.factory = factory;
    }

    public synchronized Object zza_3() {
        if (!made) {
            try {
                value = factory.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            made = true;
        }
        return value;
    }
}
