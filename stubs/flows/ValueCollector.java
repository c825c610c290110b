// Stand-in for kotlinx.coroutines.flow.FlowCollector under the name flows.ValueCollector, whose
// implementations name their continuation continuations.SuspendContinuation.
package flows;

import continuations.SuspendContinuation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface ValueCollector extends FlowCollector<Object> {

    Object emit(Object value, SuspendContinuation continuation);

    @Override
    default Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return emit(value, SuspendContinuation.of(continuation));
    }
}
