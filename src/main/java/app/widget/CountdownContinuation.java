/*
 * Holds the resume state of a suspended BDayCountdownWorker.doWork. invokeSuspend stores the
 * resumed value in result, sets the top bit of label and calls doWork again with this object.
 */
package app.widget;

import com.cytatro.ux.widget.BDayCountdownWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CountdownContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final BDayCountdownWorker worker;

    public CountdownContinuation(BDayCountdownWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
