/*
 * Forwards every call to the stream held in delegate. The read and skip methods also store any
 * IOException they meet in exception before rethrowing it, so a caller can check afterwards
 * whether the underlying stream failed even if an outer layer swallowed the error. No constructor
 * sets delegate, so it must be assigned before any call.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Records the last {@link IOException} thrown by its delegate.
 */
public final class ExceptionCatchingInputStream extends InputStream {
  public static final ArrayDeque<ExceptionCatchingInputStream> POOL;

  public InputStream delegate;
  /**
   * Holds the most recent failure from read or skip; available, mark, reset and close pass
   * exceptions through without recording them.
   */
  public IOException exception;

  static {
    // Reading the table makes Preconditions initialize before the pool is created.
    char[] chars = Preconditions.CHARS;
    POOL = new ArrayDeque<>(0);
  }

  @Override
  public int available() throws IOException {
    return delegate.available();
  }

  @Override
  public void close() throws IOException {
    delegate.close();
  }

  @Override
  public void mark(int readLimit) {
    delegate.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return delegate.markSupported();
  }

  @Override
  public int read() throws IOException {
    try {
      return delegate.read();
    } catch (IOException e) {
      // The exception is kept and then rethrown unchanged, so callers still see the failure.
      exception = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    try {
      return delegate.read(buffer);
    } catch (IOException e) {
      exception = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    try {
      return delegate.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      exception = e;
      throw e;
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    delegate.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    try {
      return delegate.skip(byteCount);
    } catch (IOException e) {
      exception = e;
      throw e;
    }
  }
}
