package app.di;

/**
 * Marker interface with no members: the component that injects the application.
 */
public interface ApplicationInjector {
}
