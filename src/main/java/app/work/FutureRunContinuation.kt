package app.work

import gb.v_2
import r.i_2
import java.util.concurrent.CancellationException

/**
 * Cancellation is not reported as a failure; any other throwable goes to completer.b.
 */
internal suspend fun <R> runFuture(scope: v_2, block: suspend v_2.() -> R, completer: i_2<R>) {
    try {
        completer.a(scope.block())
    } catch (e: CancellationException) {
        // mark as cancelled and drop the references once the future accepted the cancellation
        completer.d = true
        val future = completer.b
        // References are cleared only when cancel(true) returns true.
        if (future != null && future.z.cancel(true)) {
            completer.a = null
            completer.b = null
            completer.c = null
        }
    } catch (t: Throwable) {
        completer.b(t)
    }
}
