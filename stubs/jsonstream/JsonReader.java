// Stand-in for Gson's stream reader (com.google.gson.stream.JsonReader) under the name
// jsonstream.JsonReader; parseMode is its lenient flag.
package jsonstream;

import java.io.Reader;

public class JsonReader extends com.google.gson.stream.JsonReader {
    public JsonReader(Reader in) {
        super(in);
    }

    public boolean getParseMode() {
        return isLenient();
    }

    public void setParseMode(boolean lenient) {
        setLenient(lenient);
    }
}
