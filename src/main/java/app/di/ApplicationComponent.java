package app.di;

/**
 * The application's component, as BaseApplication and the activities look it up.
 */
public interface ApplicationComponent extends generated.GeneratedComponentMarker {
}
