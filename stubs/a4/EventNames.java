// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the kinds of renderer event. A kind's value is its place in NAMES plus one (0 is no kind).
package a4;

public final class EventNames {
    private EventNames() {
    }

    static final String[] NAMES = {
        "LOADED", "LOAD_FAILED", "OPENED", "OPEN_FAILED", "CLICKED",
        "EXPANDED", "COLLAPSED", "VIDEO_STARTED", "VIDEO_COMPLETED", "CLOSED"
    };

    public static final int LOADED = 1;
    public static final int LOAD_FAILED = 2;
    public static final int OPENED = 3;
    public static final int OPEN_FAILED = 4;
    public static final int CLICKED = 5;
    public static final int EXPANDED = 6;
    public static final int COLLAPSED = 7;
    public static final int VIDEO_STARTED = 8;
    public static final int VIDEO_COMPLETED = 9;
    public static final int CLOSED = 10;

    public static String nameOf(int kind) {
        return kind >= 1 && kind <= NAMES.length ? NAMES[kind - 1] : "null";
    }
}
