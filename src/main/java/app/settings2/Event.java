package app.settings2;

/**
 * EventObserver sets handled, so each content is delivered at most once.
 */
public final class Event {
    public final Object content;
    public boolean handled;

    public Event(Object content) {
        this.content = content;
    }
}
