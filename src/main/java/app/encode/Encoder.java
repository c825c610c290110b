package app.encode;

import java.io.File;

/**
 * Writes data to a file and says whether every step succeeded.
 */
public interface Encoder {
    boolean encodeStream(Object data, File outFile, EncodeOptions options);
}
