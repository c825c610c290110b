// Stand-in for kotlin.jvm.internal.Ref.LongRef under the name refs.LongRef (value = element). It is
// a refs.LongHolder, the other name the decompiled callers give it.
package refs;

public final class LongRef extends LongHolder {
}
