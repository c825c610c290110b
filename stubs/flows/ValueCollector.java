// Stand-in for kotlinx.coroutines.flow.FlowCollector under the name flows.ValueCollector, whose
// implementations name their continuation oa.d_2.
package flows;

import oa.d_2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface ValueCollector extends FlowCollector<Object> {

    Object emit(Object value, d_2 continuation);

    @Override
    default Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return emit(value, d_2.of(continuation));
    }
}
