// Stand-in for kotlin.jvm.functions.Function1 under its shrunk name wa.l_2 (g = invoke). It is a
// functions.ValueCallback (Function1), the name other decompiled callers give the same interface.
package wa;

public interface l_2 extends functions.ValueCallback {

    /** invoke(value) */
    Object g(Object value);

    @Override
    default Object invoke(Object value) {
        return g(value);
    }
}
