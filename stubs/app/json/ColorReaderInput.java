// Stands in for the animation library's shrunk JsonReader: the reader members its value parsers
// call (peek tokens as the library numbers them: 1 BEGIN_ARRAY, 7 NUMBER).
package app.json;

import java.io.IOException;

public interface ColorReaderInput {
    int peek() throws IOException;

    void beginArray() throws IOException;

    void endArray() throws IOException;

    void beginObject() throws IOException;

    void endObject() throws IOException;

    boolean hasNext() throws IOException;

    double nextDouble() throws IOException;

    /** The position of the next name among the given names, or -1 when it is none of them. */
    int selectName(com.google.android.gms.internal.measurement.j3_2 names) throws IOException;

    boolean nextBoolean() throws IOException;

    void skipName() throws IOException;

    void skipValue() throws IOException;
}
