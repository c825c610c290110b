// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the MRAID event listeners, by request id.
package xa;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class f_2 {
    private static final Map<String, ArrayList<e>> listeners = new HashMap<>();

    private f_2() {
    }

    /** Adds a listener for the request. */
    public static void a(String requestId, e listener) {
        if (requestId == null || listener == null) {
            return;
        }
        synchronized (listeners) {
            ArrayList<e> list = listeners.get(requestId);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(requestId, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /** A copy of the request's listeners. */
    public static ArrayList<e> b(String requestId) {
        synchronized (listeners) {
            ArrayList<e> list = listeners.get(requestId);
            return list == null ? new ArrayList<e>() : new ArrayList<>(list);
        }
    }

    /** Forgets all listeners of the request. */
    public static void c(String requestId) {
        synchronized (listeners) {
            listeners.remove(requestId);
        }
    }

    /** Tells the request's listeners the ad's visible area changed. */
    public static void d(String requestId, Rect visibleRect) {
        for (e listener : b(requestId)) {
            listener.onExposureChange(visibleRect);
        }
    }

    /** Removes one listener of the request. */
    public static void e(String requestId, e listener) {
        synchronized (listeners) {
            ArrayList<e> list = listeners.get(requestId);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    listeners.remove(requestId);
                }
            }
        }
    }
}
