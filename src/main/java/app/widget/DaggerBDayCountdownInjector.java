package app.widget;

/**
 * Marker interface with no members: the component is cast to it to inject the birthday countdown widget.
 */
public interface DaggerBDayCountdownInjector {
}
