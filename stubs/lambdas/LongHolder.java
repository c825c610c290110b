// Stand-in for kotlin.jvm.internal.Ref.LongRef under the name lambdas.LongHolder (value = element).
package lambdas;

public final class LongHolder implements java.io.Serializable {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
