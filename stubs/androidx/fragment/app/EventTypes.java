// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// (not an androidx class despite the package) a renderer event kind's place in the list of kinds:
// 0 loaded, 1 load failed, 2 opened, 3 open failed, 4 clicked, 5 expanded, 6 collapsed,
// 7 video started, 8 video completed, 9 closed; -1 for no kind.
package androidx.fragment.app;

public final class EventTypes {
    private EventTypes() {
    }

    public static int typeOf(int kind) {
        return kind >= 1 && kind <= 10 ? kind - 1 : -1;
    }
}
