// Stand-in for kotlinx.coroutines.Dispatchers under the name dispatchers.DispatcherRegistry
// (defaultDispatcher = Default).
package dispatchers;

import schedulers.BackgroundScheduler;

public final class DispatcherRegistry {
    public static final BackgroundScheduler defaultDispatcher = BackgroundScheduler.INSTANCE;

    private DispatcherRegistry() {
    }
}
