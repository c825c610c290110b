// Stand-in for kotlinx.coroutines.Dispatchers under its shrunk name gb.g0_2
// (a = Default, b = IO).
package gb;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class g0_2 {
    /** Dispatchers.Default */
    public static final mb.d_2 a = mb.d_2.INSTANCE;
    /** Dispatchers.IO */
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private g0_2() {
    }
}
