// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// one event of an ad renderer; a is its kind.
package wa;

public final class d_2 {
    public final int a;

    public d_2(int kind) {
        this.a = kind;
    }
}
