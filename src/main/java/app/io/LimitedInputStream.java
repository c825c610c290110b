package app.io;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Limits the number of bytes that can be read from the given stream.
 *
 * <p>The limit is the read limit passed to {@link #mark} and is cleared again by {@link #reset}.
 */
public final class LimitedInputStream extends FilterInputStream {

  // Sentinel value used to indicate no limit is set.
  public int limit = Integer.MIN_VALUE;

  public LimitedInputStream(ExceptionCatchingInputStream in) {
    super(in);
  }

  @Override
  public int available() throws IOException {
    // With no limit set, the wrapped stream's count is reported unchanged.
    if (limit == Integer.MIN_VALUE) {
      return super.available();
    } else {
      return Math.min(limit, super.available());
    }
  }

  @Override
  public synchronized void mark(int readLimit) {
    // After mark, reads stop at readLimit bytes, so reset can still return to the mark.
    super.mark(readLimit);
    limit = readLimit;
  }

  // Returns -1 if the limit is used up, otherwise the requested count clamped to the limit.
  public long clampToLimit(long n) {
    // A used-up limit reads as end of stream.
    if (limit == 0) {
      return -1;
    } else if (limit == Integer.MIN_VALUE || n <= limit) {
      return n;
    } else {
      return limit;
    }
  }

  // Subtracts the bytes read from the limit, if one is set; -1 means nothing was read.
  public void consumeLimit(long read) {
    if (limit != Integer.MIN_VALUE && read != -1) {
      // An end-of-stream result of -1 leaves the limit untouched. For example, mark(10) followed
      // by reading 4 bytes leaves 6, so read(buf, 0, 100) then returns at most 6.
      limit -= read;
    }
  }

  @Override
  public int read() throws IOException {
    long n = clampToLimit(1);
    if (n == -1) {
      return -1;
    }
    int c = super.read();
    consumeLimit(1);
    return c;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    // The cast cannot overflow, because the result is byteCount, the int limit or -1.
    byteCount = (int) clampToLimit(byteCount);
    if (byteCount == -1) {
      return -1;
    }
    int read = super.read(buffer, byteOffset, byteCount);
    consumeLimit(read);
    return read;
  }

  @Override
  public synchronized void reset() throws IOException {
    super.reset();
    // Reset lifts the limit entirely until the next mark.
    limit = Integer.MIN_VALUE;
  }

  @Override
  public long skip(long n) throws IOException {
    n = clampToLimit(n);
    if (n == -1) {
      // skip reports a count, so a used-up limit yields 0 rather than -1.
      return 0;
    }
    long skipped = super.skip(n);
    consumeLimit(skipped);
    return skipped;
  }
}
