// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// runs consent information requests on its executor.
package s6;

import java.util.concurrent.Executor;

public final class e1_2 {
    public final z0_2.Store a;
    public final Executor c;

    public e1_2(z0_2.Store store, Executor executor) {
        this.a = store;
        this.c = executor;
    }
}
