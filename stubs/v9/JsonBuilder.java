// Stand-in for Gson's GsonBuilder under a shrunk name (the same builder as o_2, with named
// members): datePattern (also dateFormat), serializeNulls (also optionEnabled, optionFlag), lenient,
// registerAdapter (also registerTypeAdapter), build/create.
package v9;

import java.lang.reflect.Type;

public final class JsonBuilder extends o_2 {
    public String getDatePattern() {
        return g;
    }

    public void setDatePattern(String pattern) {
        g = pattern;
    }

    public String getDateFormat() {
        return g;
    }

    public void setDateFormat(String pattern) {
        g = pattern;
    }

    public boolean getLenient() {
        return lenient;
    }

    /**
     * Unlike GsonBuilder.setLenient, which takes no argument, this can also switch leniency back
     * off before build.
     */
    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    /**
     * The argument order is the reverse of GsonBuilder's, and an unsupported adapter is rejected
     * only when build runs, not here.
     */
    public JsonBuilder registerTypeAdapter(Object typeAdapter, Type type) {
        b(typeAdapter, type);
        return this;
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

    public boolean getOptionFlag() {
        return k;
    }

    public void setOptionFlag(boolean serializeNulls) {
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
