// Stand-in for Gson (com.google.gson.Gson) under a shrunk name: d is fromJson, i is toJson.
package v9;

import com.google.gson.Gson;

public final class n_2 extends JsonParser {
    public n_2(Gson gson) {
        super(gson);
    }

    public n_2() {
        this(new Gson());
    }

    public <T> T d(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public String i(Object value) {
        return gson.toJson(value);
    }
}
