package app.engine;

/**
 * Told when a loaded resource is released.
 */
public interface ResourceListener {
}
