package app.widget;

/**
 * Marker interface with no members: the component is cast to it to inject the line widget.
 */
public interface LineWidgetInjector {
}
