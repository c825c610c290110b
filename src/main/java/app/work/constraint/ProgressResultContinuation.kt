/*
 * Waits for the first tracked state code for the spec and stores it in attemptCount. It then
 * cancels resultFuture, allowing interruption if it is running.
 */
package app.work.constraint

import constraints.WorkSpecRepository
import futures.SettableFuture
import java.util.concurrent.atomic.AtomicInteger
import model.WorkSpec

suspend fun progressResult(
    workSpecRepo: WorkSpecRepository,
    workSpec: WorkSpec,
    attemptCount: AtomicInteger,
    resultFuture: SettableFuture<*>
) {
    attemptCount.set(collectRequiredState(workSpecRepo, workSpec))
    resultFuture.cancel(true)
}
