// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// the consent form manager: its component (a), executor (b), the pending form request (c) and
// the form ready to show (d).
package s6;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class p_2 {
    public final v0_2 a;
    public final Executor b;
    public final AtomicReference c = new AtomicReference();
    public final AtomicReference d = new AtomicReference();

    public p_2(v0_2 component, Executor executor) {
        this.a = component;
        this.b = executor;
    }
}
