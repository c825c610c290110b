// Stand-in for kotlin.jvm.functions.Function0 under its shrunk name wa.a_2 (a = invoke).
package wa;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {

    /** invoke() */
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
