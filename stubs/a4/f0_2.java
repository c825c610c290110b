// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the name of a renderer event kind.
package a4;

public final class f0_2 {
    private f0_2() {
    }

    public static String I(int kind) {
        return EventNames.nameOf(kind);
    }
}
