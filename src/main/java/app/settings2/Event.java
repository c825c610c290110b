/*
 * Wraps a value with a handled flag so that an observer can consume it once.
 */
package app.settings2;

public final class Event<T> {
    public final T content;
    public boolean handled;

    public Event(T content) {
        this.content = content;
    }
}
