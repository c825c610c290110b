// Stand-in for kotlin.jvm.internal.Ref.LongRef under the name runtime.LongHolder (value = element).
package runtime;

public final class LongHolder implements java.io.Serializable {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
