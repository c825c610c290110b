// Stand-in for Gson (com.google.gson.Gson, final in the library) under a shrunk name: reads and
// writes JSON through the real Gson it wraps (fromJson by class or by generic type).
package v9;

import com.google.gson.Gson;

public class JsonParser {
    public final Gson gson;
    /** Whether the builder asked for lenient reading (Gson keeps this flag to itself). */
    public boolean parseMode;

    public JsonParser(Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public Object fromJson(String json, java.lang.reflect.Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T parse(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    /** Gson.fromJson(JsonReader, Type): reads one value from the stream. */
    public <T> T readValue(com.google.gson.stream.JsonReader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }

    /** What Gson checks after a read: nothing but the end of the document may follow the value. */
    public static void checkEnd(com.google.gson.stream.JsonReader reader, Object value) {
        try {
            if (value != null && reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
            }
        } catch (com.google.gson.stream.MalformedJsonException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        } catch (java.io.IOException e) {
            throw new com.google.gson.JsonIOException(e);
        }
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
