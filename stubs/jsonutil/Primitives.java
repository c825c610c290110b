// Stand-in for Gson's internal Primitives under the name jsonutil.Primitives: the wrapper class of
// each primitive type.
package jsonutil;

import java.util.HashMap;
import java.util.Map;

public final class Primitives {
    public static final Map<Class<?>, Class<?>> wrapperTypes = new HashMap<>();

    static {
        wrapperTypes.put(boolean.class, Boolean.class);
        wrapperTypes.put(byte.class, Byte.class);
        wrapperTypes.put(char.class, Character.class);
        wrapperTypes.put(double.class, Double.class);
        wrapperTypes.put(float.class, Float.class);
        wrapperTypes.put(int.class, Integer.class);
        wrapperTypes.put(long.class, Long.class);
        wrapperTypes.put(short.class, Short.class);
        wrapperTypes.put(void.class, Void.class);
    }

    private Primitives() {
    }
}
