/*
 * Keeps the suspended state of a LineWidgetWorker's doWork call. When o resumes it, it saves the
 * incoming result and re-enters doWork with itself, so the worker can carry on from the saved
 * state.
 */
package app.widget;

import com.cytatro.ux.widget.LineWidgetWorker;

public final class LineWidgetContinuation extends qa.c_2 {
    public final LineWidgetWorker worker;
    public Object result;
    public int resultFlags;

    public LineWidgetContinuation(LineWidgetWorker lineWidgetWorker, oa.d_2 continuation) {
        super(continuation);
        this.worker = lineWidgetWorker;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Mark the call as a resumption of the suspended worker.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
