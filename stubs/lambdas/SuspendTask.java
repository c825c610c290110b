// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda under the name lambdas.SuspendTask.
package lambdas;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendTask extends SuspendLambda {
    public SuspendTask(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
