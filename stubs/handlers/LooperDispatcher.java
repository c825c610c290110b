// Stand-in for kotlinx.coroutines.android.HandlerContext (the main-looper dispatcher) under the
// name handlers.LooperDispatcher: hands every block on to Dispatchers.Main; immediate is
// Dispatchers.Main.immediate.
package handlers;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class LooperDispatcher extends MainCoroutineDispatcher {
    public static final LooperDispatcher INSTANCE = new LooperDispatcher();

    /**
     * Read once, when INSTANCE is built as this class loads; the other methods look up
     * Dispatchers.Main again on every call.
     */
    public final MainCoroutineDispatcher immediate = Dispatchers.getMain().getImmediate();

    private LooperDispatcher() {
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return immediate;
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
