package app.di;

/**
 * Entry point to the application component.
 */
public interface ApplicationEntryPoint extends ApplicationComponent {
}
