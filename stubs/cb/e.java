// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// what the SDK knows of the device and the app.
package cb;

import java.util.concurrent.atomic.AtomicBoolean;

public final class e {
    private e() {
    }

    public static volatile String a = "";
    public static volatile String b = "";
    public static volatile String c = "android";
    public static volatile String d = "";
    public static final AtomicBoolean j = new AtomicBoolean(false);
    public static volatile String k = "";
    public static volatile long l = 0L;
    static volatile boolean limitAdTracking = true;

    /** Whether the user asked not to be tracked (no advertising id is read here, so yes). */
    public static boolean b() {
        return limitAdTracking;
    }
}
