// Stand-in for Gson's GsonBuilder under a shrunk name (the same builder as o_2, with named
// members): datePattern, serializeNulls (also optionEnabled), registerAdapter, build/create.
package v9;

import java.lang.reflect.Type;

public final class JsonBuilder extends o_2 {
    public String getDatePattern() {
        return g;
    }

    public void setDatePattern(String pattern) {
        g = pattern;
    }

    public boolean getSerializeNulls() {
        return k;
    }

    public void setSerializeNulls(boolean serializeNulls) {
        k = serializeNulls;
    }

    public boolean getOptionEnabled() {
        return k;
    }

    public void setOptionEnabled(boolean serializeNulls) {
        k = serializeNulls;
    }

    public JsonBuilder registerAdapter(Object typeAdapter, Type type) {
        b(typeAdapter, type);
        return this;
    }

    public JsonParser build() {
        return a();
    }

    public JsonParser create() {
        return a();
    }
}
