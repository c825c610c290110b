// Stand-in for kotlinx.coroutines.android.HandlerContext (the main-looper dispatcher) under its
// shrunk name hb.c_2 (D = immediate): hands every block on to Dispatchers.Main.
package hb;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class c_2 extends MainCoroutineDispatcher {
    public static final c_2 INSTANCE = new c_2();

    /** immediate */
    public final MainCoroutineDispatcher D = Dispatchers.getMain().getImmediate();

    private c_2() {
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return D;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return Dispatchers.getMain().isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        Dispatchers.getMain().dispatch(context, block);
    }

    @Override
    public String toString() {
        return Dispatchers.getMain().toString();
    }
}
