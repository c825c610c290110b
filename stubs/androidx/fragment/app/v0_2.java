// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// (not an androidx class despite the package) a renderer event kind's place in the list of kinds,
// as EventTypes gives it.
package androidx.fragment.app;

public final class v0_2 {
    private v0_2() {
    }

    public static int d(int kind) {
        return EventTypes.typeOf(kind);
    }
}
