// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda under the name suspendfn.SuspendBlock,
// whose subclasses name their continuations oa.d_2.
package suspendfn;

import oa.d_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendBlock extends SuspendLambda implements d_2 {

    public SuspendBlock(int arity, d_2 completion) {
        super(arity, completion);
    }

    public abstract d_2 create(Object value, d_2 completion);

    /**
     * Kotlin's own create, when not overridden, throws; this one forwards to the abstract create
     * instead.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(value, d_2.of(completion));
    }
}
