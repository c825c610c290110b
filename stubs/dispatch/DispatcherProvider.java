// Stand-in for kotlinx.coroutines.Dispatchers.IO as the decompiled DI code reads it, under the name
// dispatch.DispatcherProvider (dispatcher).
package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;

import schedulers.IoScheduler;

public final class DispatcherProvider {
    public static final CoroutineDispatcher dispatcher = IoScheduler.INSTANCE;

    private DispatcherProvider() {
    }
}
