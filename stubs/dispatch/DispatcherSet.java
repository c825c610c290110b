// Stand-in for kotlinx.coroutines.Dispatchers under the name dispatch.DispatcherSet
// (ioScheduler = IO, defaultScheduler = Default).
package dispatch;

import schedulers.DefaultScheduler;
import schedulers.IoScheduler;

public final class DispatcherSet {
    public static final IoScheduler ioScheduler = IoScheduler.INSTANCE;
    public static final DefaultScheduler defaultScheduler = DefaultScheduler.INSTANCE;

    private DispatcherSet() {
    }
}
