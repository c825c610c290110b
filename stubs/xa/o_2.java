// Stand-in for kotlin.jvm.internal.Ref.LongRef under its shrunk name xa.o_2 (y = element).
package xa;

public final class o_2 implements java.io.Serializable {
    public long y;

    @Override
    public String toString() {
        return String.valueOf(y);
    }
}
