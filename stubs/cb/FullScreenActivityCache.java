// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the cache that hands renderers and full-screen activities between objects by key (named form).
package cb;

import java.util.Map;

public final class FullScreenActivityCache {
    private FullScreenActivityCache() {
    }

    public static final Map<String, Object> cache = g_2.a;

    public static Object get(String key) {
        return g_2.a(key);
    }

    public static void remove(String key) {
        g_2.b(key);
    }
}
