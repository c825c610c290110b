package app.work

import gb.v_2
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as i_2
import java.util.concurrent.CancellationException

/**
 * Cancellation is not reported as a failure; any other throwable goes to the completer as the
 * future's exception.
 */
internal suspend fun <R> runFuture(scope: v_2, block: suspend v_2.() -> R, completer: i_2<R>) {
    try {
        completer.set(scope.block())
    } catch (e: CancellationException) {
        // mark as cancelled; the completer drops its references once the future accepted the
        // cancellation
        completer.setCancelled()
    } catch (t: Throwable) {
        completer.setException(t)
    }
}
