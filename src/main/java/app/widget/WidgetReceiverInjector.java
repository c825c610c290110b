package app.widget;

/**
 * Marker interface with no members: the receiver component is reached through it.
 */
public interface WidgetReceiverInjector {
}
