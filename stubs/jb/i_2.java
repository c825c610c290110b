// Stand-in for kotlinx.coroutines.flow.FlowCollector under its shrunk name jb.i_2 (l = emit): it is
// the real FlowCollector, and a Kotlin collect call hands each value on to l.
package jb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface i_2 extends FlowCollector<Object> {
    /** emit(value) */
    Object l(Object value, oa.d_2 continuation);

    @Override
    default Object emit(Object value, Continuation<? super Unit> continuation) {
        return l(value, oa.d_2.of(continuation));
    }
}
