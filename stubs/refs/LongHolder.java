// Stand-in for kotlin.jvm.internal.Ref.LongRef under the name refs.LongHolder (value = element).
// refs.LongRef, the other name the decompiled callers give it, is a LongHolder.
package refs;

public class LongHolder implements java.io.Serializable {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
