package app.widget;

/**
 * Marker interface with no members: the receiver component injects the widgets' list services through it.
 */
public interface WidgetServiceInjector extends ServiceInjector, ActivatedInjector {
}
