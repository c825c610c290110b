// Stand-in for two classes that both stand under the shrunk name xa.f_2:
// kotlin.jvm.internal.FunctionAdapter, the marker that a SAM adapter (e.g. an Observer around a
// Kotlin function) carries for equals(); and an internal of the vendored ad SDK com.valvonex.sdk
// that the first commit lacks: the MRAID event listeners, by request id (the static members).
package xa;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface f_2 {
    Map<String, ArrayList<e>> LISTENERS = new HashMap<>();

    /** Adds a listener for the request. */
    static void a(String requestId, e listener) {
        if (requestId == null || listener == null) {
            return;
        }
        synchronized (LISTENERS) {
            ArrayList<e> list = LISTENERS.get(requestId);
            if (list == null) {
                list = new ArrayList<>();
                LISTENERS.put(requestId, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /** A copy of the request's listeners. */
    static ArrayList<e> b(String requestId) {
        synchronized (LISTENERS) {
            ArrayList<e> list = LISTENERS.get(requestId);
            return list == null ? new ArrayList<e>() : new ArrayList<>(list);
        }
    }

    /** Forgets all listeners of the request. */
    static void c(String requestId) {
        synchronized (LISTENERS) {
            LISTENERS.remove(requestId);
        }
    }

    /** Tells the request's listeners the ad's visible area changed. */
    static void d(String requestId, Rect visibleRect) {
        for (e listener : b(requestId)) {
            listener.onExposureChange(visibleRect);
        }
    }

    /** Removes one listener of the request. */
    static void e(String requestId, e listener) {
        synchronized (LISTENERS) {
            ArrayList<e> list = LISTENERS.get(requestId);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    LISTENERS.remove(requestId);
                }
            }
        }
    }
}
