// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl under its shrunk name qa.c_2, with
// the shrunk member name o = invokeSuspend.
package qa;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl implements oa.d_2 {

    public c_2(oa.d_2 completion) {
        super(completion);
    }

    /** invokeSuspend(result) */
    public abstract Object o(Object result);

    @Override
    protected Object invokeSuspend(Object result) {
        return o(result);
    }
}
