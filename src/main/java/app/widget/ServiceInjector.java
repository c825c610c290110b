package app.widget;

/**
 * Marker interface with no members: the component is cast to it to inject a widget's list service.
 */
public interface ServiceInjector {
}
