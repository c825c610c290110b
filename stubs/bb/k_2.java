// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// a task's result: the value (b) on success, or the reason (c) and message on failure.
package bb;

import com.valvonex.sdk.Reason;

public final class k_2 {
    public final Object b;
    public final Reason c;
    public final String d;

    private k_2(Object value, Reason reason, String message) {
        this.b = value;
        this.c = reason;
        this.d = message;
    }

    public static k_2 c(Object value) {
        return new k_2(value, null, null);
    }

    public static k_2 a(Reason reason, String message) {
        return new k_2(null, reason, message);
    }

    /** Whether the task succeeded. */
    public boolean b() {
        return c == null;
    }

    public ErrorInfo e() {
        return c == null ? null : new ErrorInfo(c, d);
    }
}
