// Stand-in for Gson (com.google.gson.Gson, final in the library) under a shrunk name: reads and
// writes JSON through the real Gson it wraps (fromJson by class or by generic type).
package v9;

import com.google.gson.Gson;

public class JsonParser {
    public final Gson gson;

    public JsonParser(Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, java.lang.reflect.Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T parse(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
