package app.workers;

/**
 * Marker interface with no members: the application component injects the workers' factory into the application through it.
 */
public interface WorkerEntryPoint {
}
