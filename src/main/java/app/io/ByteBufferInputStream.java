/*
 * Exposes a ByteBuffer as an InputStream: every read and skip moves the buffer's own position
 * forward, and mark and reset save and restore that position. Anyone else holding the same buffer
 * sees those moves.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * An InputStream that reads from a {@link ByteBuffer}.
 *
 */
public final class ByteBufferInputStream extends InputStream {

  public final ByteBuffer buffer;
  /**
   * -1 means no mark has been set; reset refuses to run until mark has stored a position.
   */
  public int markedPosition = -1;

  public ByteBufferInputStream(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public int available() {
    return buffer.remaining();
  }

  @Override
  public synchronized void mark(int readLimit) {
    markedPosition = buffer.position();
  }

  @Override
  public boolean markSupported() {
    return true;
  }

  @Override
  public int read() {
    if (!buffer.hasRemaining()) {
      return -1;
    }
    // Masking turns the signed byte into 0..255, so a stored byte of -1 returns 255 and never
    // looks like end of stream.
    return buffer.get() & 0xFF;
  }

  @Override
  public int read(byte[] bytes, int offset, int length) {
    if (!buffer.hasRemaining()) {
      return -1;
    }
    // Clamps the request to what is left: with 5 bytes remaining and a length of 8, five bytes are
    // copied and 5 is returned.
    length = Math.min(length, available());
    buffer.get(bytes, offset, length);
    return length;
  }

  @Override
  public synchronized void reset() throws IOException {
    if (markedPosition == -1) {
      throw new IOException("Cannot reset to unset mark position");
    }
    ((Buffer) buffer).position(markedPosition);
  }

  @Override
  public long skip(long byteCount) {
    if (!buffer.hasRemaining()) {
      return -1;
    }
    byteCount = Math.min(byteCount, available());
    ((Buffer) buffer).position((int) (buffer.position() + byteCount));
    return byteCount;
  }
}
