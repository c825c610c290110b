package app.di;

/**
 * Marker interface with no members: access to the application-wide bindings.
 */
public interface ApplicationAccessor {
}
