package app.widget;

/**
 * Marker interface with no members: the application component injects the birthday countdown widget through it.
 */
public interface WidgetAccessor extends DaggerBDayCountdownInjector {
}
