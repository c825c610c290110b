package app.widget;

/**
 * Marker interface with no members: the application component injects the line widget through it.
 */
public interface WidgetBindings extends LineWidgetInjector {
}
