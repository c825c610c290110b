/*
 * Counts the bytes that pass through from the parent stream. When the parent reports end of
 * stream, it throws if fewer than expectedLength bytes were seen. Both read overloads report into
 * onBytesRead, which keeps the running total.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that throws if it doesn't read the expected bytes.
 */
public final class ExpectedLengthInputStream extends FilterInputStream {

  public final long expectedLength;

  public int bytesRead;

  public ExpectedLengthInputStream(InputStream parent, long expectedLength) {
    super(parent);
    this.expectedLength = expectedLength;
  }

  @Override
  public synchronized int available() throws IOException {
    return (int) Math.max(expectedLength - bytesRead, in.available());
  }

  /**
   * A non-negative count is added to the total; -1 marks end of stream and fails if short. For
   * example, expected 10 and read 7 gives "expected: 10, but read: 7".
   */
  public void onBytesRead(int bytesRead) throws IOException {
    if (bytesRead >= 0) {
      this.bytesRead += bytesRead;
    } else if (expectedLength - this.bytesRead > 0) {
      throw new IOException(
          "Failed to read all expected data, expected: " + expectedLength + ", but read: "
              + this.bytesRead);
    }
  }

  @Override
  public synchronized int read() throws IOException {
    int value = super.read();
    onBytesRead(value >= 0 ? 1 : -1);
    return value;
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    // Routed through the three-argument read so the bytes are counted exactly once.
    return read(buffer, 0, buffer.length);
  }

  @Override
  public synchronized int read(byte[] buffer, int byteOffset, int byteCount)
      throws IOException {
    int read = super.read(buffer, byteOffset, byteCount);
    onBytesRead(read);
    return read;
  }
}
