package app.collection;

/**
 * A growable array of callbacks: items holds the entries, size how many of its slots are in use.
 */
public final class CallbackList {
    public Object[] items = new Object[10];
    public int size;
}
