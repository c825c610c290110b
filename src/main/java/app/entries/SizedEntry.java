package app.entries;

/**
 * A pooled entry with its size and whether it may be reused.
 */
public final class SizedEntry {
    public final int size;
    public final boolean reusable;

    public SizedEntry(int size, boolean reusable) {
        this.size = size;
        this.reusable = reusable;
    }
}
