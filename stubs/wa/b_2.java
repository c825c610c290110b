// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the SDK's lifecycle state.
package wa;

import com.valvonex.sdk.exception.AdLifeCycleException;

import java.util.EnumSet;
import java.util.Set;

public final class b_2 {
    public enum a_2 {
        INITIALIZATION_ATTEMPTED,
        INITIALIZED
    }

    public static final Set<a_2> b = EnumSet.noneOf(a_2.class);

    private b_2() {
    }

    /** Marks the SDK initialized; a second time is a lifecycle error. */
    public static void d() throws AdLifeCycleException {
        synchronized (b) {
            if (b.contains(a_2.INITIALIZED)) {
                throw new AdLifeCycleException("SDK already initialized");
            }
            b.add(a_2.INITIALIZED);
        }
    }

    public static boolean c() {
        synchronized (b) {
            return b.contains(a_2.INITIALIZED);
        }
    }
}
