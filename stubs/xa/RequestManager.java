// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the running requests, by request id, so they can be cancelled (named form).
package xa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RequestManager {
    private static final Map<String, List<bb.d_2<?>>> running = new HashMap<>();

    private RequestManager() {
    }

    public static void register(String requestId, bb.d_2<?> request) {
        synchronized (running) {
            List<bb.d_2<?>> list = running.get(requestId);
            if (list == null) {
                list = new ArrayList<>();
                running.put(requestId, list);
            }
            list.add(request);
        }
    }

    public static void unregister(String requestId, bb.d_2<?> request) {
        synchronized (running) {
            List<bb.d_2<?>> list = running.get(requestId);
            if (list != null) {
                list.remove(request);
                if (list.isEmpty()) {
                    running.remove(requestId);
                }
            }
        }
    }

    /** Stops every running request of the id. */
    public static void cancel(String requestId) {
        List<bb.d_2<?>> list;
        synchronized (running) {
            list = running.remove(requestId);
        }
        if (list != null) {
            for (bb.d_2<?> request : list) {
                request.destroy();
            }
        }
    }
}
