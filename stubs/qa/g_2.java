// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda under its shrunk name qa.g_2, with the
// shrunk member names: b = create, o = invokeSuspend (f = invoke comes from wa.p_2).
package qa;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class g_2 extends SuspendLambda implements oa.d_2 {

    public g_2(int arity, oa.d_2 completion) {
        super(arity, completion);
    }

    /** create(value, completion) */
    public abstract oa.d_2 b(Object value, oa.d_2 completion);

    /** invokeSuspend(result) */
    public abstract Object o(Object result);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) b(value, oa.d_2.of(completion));
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return o(result);
    }
}
