// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda under the name
// app.coroutines.CoroutineBlock, whose subclasses name their continuations oa.d_2.
package app.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class CoroutineBlock extends SuspendLambda implements oa.d_2 {

    public CoroutineBlock(int arity, oa.d_2 completion) {
        super(arity, completion);
    }

    public abstract oa.d_2 create(Object value, oa.d_2 completion);

    /**
     * Kotlin's base create throws; here it forwards to the abstract create.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(value, oa.d_2.of(completion));
    }
}
