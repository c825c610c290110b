// Stand-in for kotlinx.coroutines.internal.MainDispatcherLoader under the name
// mainloop.MainDispatcherHolder (dispatcher = Dispatchers.Main).
package mainloop;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatcherHolder {
    public static final MainCoroutineDispatcher dispatcher = handlers.LooperDispatcher.INSTANCE;

    private MainDispatcherHolder() {
    }
}
