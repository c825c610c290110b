package app.contacts;

/**
 * A pending piece of work that can be cancelled, as a view model's callbacks are when it is
 * cleared.
 */
public interface Cancellable {
    boolean cancel(boolean mayInterruptIfRunning);
}
