// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the Open Measurement sessions, by request id, and the views that overlap their ads (friendly
// obstructions, such as the close button).
package ab;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class h_2 {
    private static final Map<String, List<View>> sessions = new HashMap<>();

    private h_2() {
    }

    /** Starts tracking a session for the request. */
    public static void a(String requestId) {
        synchronized (sessions) {
            if (!sessions.containsKey(requestId)) {
                sessions.put(requestId, new ArrayList<View>());
            }
        }
    }

    /** The request's friendly obstructions, or null with no session. */
    public static List<View> c(String requestId) {
        synchronized (sessions) {
            return sessions.get(requestId);
        }
    }

    /** Adds a friendly obstruction to the request's session. */
    public static void h(String requestId, View view) {
        synchronized (sessions) {
            List<View> views = sessions.get(requestId);
            if (views != null && view != null && !views.contains(view)) {
                views.add(view);
            }
        }
    }

    /** Removes a friendly obstruction from the request's session. */
    public static void i(String requestId, View view) {
        synchronized (sessions) {
            List<View> views = sessions.get(requestId);
            if (views != null) {
                views.remove(view);
            }
        }
    }
}
