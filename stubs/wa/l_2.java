// Stand-in for kotlin.jvm.functions.Function1 under its shrunk name wa.l_2 (g = invoke). It is a
// functions.ValueCallback (Function1), the name other decompiled callers give the same interface.
package wa;

public interface l_2 extends functions.ValueCallback {

    /** invoke(value) */
    Object g(Object value);

    @Override
    default Object invoke(Object value) {
        // Kotlin callers hand in kotlin.Unit (and Java callers its unit.UnitValue stand-in) where
        // the shrunk code expects its own ka.i_2.
        return g(value == kotlin.Unit.INSTANCE || value == unit.UnitValue.INSTANCE ? ka.i_2.a : value);
    }
}
