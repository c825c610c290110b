// Stand-in for Glide's BytesResource under a shrunk name: a resource holding encoded bytes.
package q3;

public final class y_2 implements j3.d0_2 {
    public final byte[] a;

    public y_2(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.a = bytes;
    }

    @Override
    public Object get() {
        return a;
    }

    @Override
    public void e() {
    }
}
