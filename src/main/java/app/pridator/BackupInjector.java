package app.pridator;

/**
 * Marker interface with no members: the generated component is cast to it to inject its activity.
 */
public interface BackupInjector {
}
