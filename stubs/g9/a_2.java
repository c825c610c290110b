// Stand-in for a shrunk library's options value (not served under this name): a size and a mode.
package g9;

public final class a_2 {
    public final int a;
    public final d_2 b;

    public a_2(int size, d_2 mode) {
        if (mode == null) {
            throw new NullPointerException("mode");
        }
        this.a = size;
        this.b = mode;
    }
}
