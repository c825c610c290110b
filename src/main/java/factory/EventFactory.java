package factory;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The day list's background refresh: the reminder repository and the alarm canceller that the
 * refresh works with, and the dispatcher it runs on.
 */
public final class EventFactory {
    public final Object repository;
    public final Object canceller;
    public final CoroutineDispatcher dispatcher;

    public EventFactory(Object repository, Object canceller, CoroutineDispatcher dispatcher) {
        this.repository = repository;
        this.canceller = canceller;
        this.dispatcher = dispatcher;
    }
}
