package app.provider;

/**
 * Makes new objects on request: newCopy a copy of what it holds, createHasher a fresh hasher (or
 * whatever its kind builds).
 */
public interface CopyProvider {
    Object newCopy();

    Object createHasher();
}
