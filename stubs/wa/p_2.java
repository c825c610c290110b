// Stand-in for kotlin.jvm.functions.Function2 under its shrunk name wa.p_2 (f = invoke).
package wa;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {

    /** invoke(first, second) */
    Object f(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        // A suspend lambda's shrunk body casts its receiver to gb.v_2 and its completion to
        // oa.d_2; the Kotlin runtime hands in its own CoroutineScope and Continuation.
        if (first instanceof kotlinx.coroutines.CoroutineScope) {
            first = gb.v_2.of((kotlinx.coroutines.CoroutineScope) first);
        }
        if (second instanceof Continuation) {
            second = oa.d_2.of((Continuation<?>) second);
        }
        return f(first, second);
    }
}
