package app.workers;

/**
 * Marker interface with no members: the application component injects the workers through it.
 */
public interface WorkerInjector {
}
