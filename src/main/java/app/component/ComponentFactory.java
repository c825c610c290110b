package app.component;

/**
 * Marks a holder that hands out a component's object; its one implementation
 * (app.ui.ComponentHolder) calls nothing through it, so it declares no members.
 */
public interface ComponentFactory {
}
