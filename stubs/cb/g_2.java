// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the cache that hands renderers and full-screen activities between objects by key.
package cb;

import java.util.HashMap;
import java.util.Map;

public final class g_2 {
    private g_2() {
    }

    public static final Map<String, Object> a = new HashMap<>();

    public static Object a(String key) {
        synchronized (a) {
            return a.get(key);
        }
    }

    public static void b(String key) {
        synchronized (a) {
            a.remove(key);
        }
    }
}
