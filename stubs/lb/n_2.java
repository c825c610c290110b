// Stand-in for kotlinx.coroutines.internal.MainDispatcherLoader under its shrunk name lb.n_2
// (a = dispatcher, i.e. Dispatchers.Main).
package lb;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class n_2 {
    public static final MainCoroutineDispatcher a = hb.c_2.INSTANCE;

    private n_2() {
    }
}
