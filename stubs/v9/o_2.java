// Stand-in for Gson's GsonBuilder (final in the library) under a shrunk name: g is the date
// pattern, k turns on serializing nulls, b registers a type adapter, a builds the Gson (n_2).
package v9;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class o_2 {
    public String g;
    public boolean k;
    /** Whether the Gson made reads JSON leniently. */
    protected boolean lenient;
    private final List<Object[]> adapters = new ArrayList<>();

    public o_2 b(Object typeAdapter, Type type) {
        adapters.add(new Object[] {type, typeAdapter});
        return this;
    }

    public n_2 a() {
        GsonBuilder builder = new GsonBuilder();
        if (g != null) {
            builder.setDateFormat(g);
        }
        if (k) {
            builder.serializeNulls();
        }
        if (lenient) {
            builder.setLenient();
        }
        for (Object[] adapter : adapters) {
            builder.registerTypeAdapter((Type) adapter[0], adapter[1]);
        }
        n_2 parser = new n_2(builder.create());
        parser.parseMode = lenient;
        return parser;
    }
}
