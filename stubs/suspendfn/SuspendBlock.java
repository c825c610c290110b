// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda under the name suspendfn.SuspendBlock,
// whose subclasses name their continuations continuation.ResumeCallback.
package suspendfn;

import continuation.ResumeCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendBlock extends SuspendLambda {

    public SuspendBlock(int arity, ResumeCallback completion) {
        super(arity, completion);
    }

    public abstract ResumeCallback create(Object value, ResumeCallback completion);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(value, ResumeCallback.of(completion));
    }
}
