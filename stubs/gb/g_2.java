// Stand-in for kotlinx.coroutines.CancellableContinuationImpl under its shrunk name gb.g_2
// (h = resumeWith, i = cancel): hands on to a real CancellableContinuation.
package gb;

import kotlinx.coroutines.CancellableContinuation;

public final class g_2 implements h_2 {
    public final CancellableContinuation<Object> continuation;

    public g_2(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    /** resumeWith(result) */
    public final void h(Object result) {
        continuation.resumeWith(result);
    }

    /** cancel(cause) */
    public final boolean i(Throwable cause) {
        return continuation.cancel(cause);
    }
}
