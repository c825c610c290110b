package app.listeners;

/**
 * Sizes pooled entries: getSizeOf gives an entry's size and isReusable whether it may be handed
 * out again.
 */
public interface DurationOkListener {
    int getSizeOf(Object entry);

    boolean isReusable(Object entry);
}
