package app.media.loader;

/**
 * Wraps loaded bytes into the buffer type a loader hands on (getBufferClass names that type).
 */
public interface ByteConverter {
    Object wrapBytes(byte[] bytes);

    Class getBufferClass();
}
