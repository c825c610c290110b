package app.workers;

/**
 * Marker interface with no members: the application component binds the workers by class name through it.
 */
public interface WorkerBindings {
}
