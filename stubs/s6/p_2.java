// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// the form manager: the form component (a), its executor (b), the form content last fetched (c)
// and the form last loaded (d). No form is fetched in this build, so c and d stay empty.
package s6;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class p_2 {
    public final v0_2 a;
    public final Executor b;
    public final AtomicReference<q> c = new AtomicReference<>();
    public final AtomicReference<k_2> d = new AtomicReference<>();

    public p_2(v0_2 component, Executor executor) {
        this.a = component;
        this.b = executor;
    }
}
