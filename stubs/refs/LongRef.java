// Stand-in for kotlin.jvm.internal.Ref.LongRef under the name refs.LongRef (value = element).
package refs;

public final class LongRef implements java.io.Serializable {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
