package app.workers;

/**
 * Marker interface with no members: the application component gives the workers their bindings through it.
 */
public interface WorkerAccessor {
}
