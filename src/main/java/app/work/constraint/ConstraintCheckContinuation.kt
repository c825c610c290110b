/*
 * Forwards the worker to ConstraintTrackingWorker.d and returns its result unchanged.
 */
package app.work.constraint

import androidx.work.impl.workers.ConstraintTrackingWorker

suspend fun checkConstraints(worker: ConstraintTrackingWorker) =
    ConstraintTrackingWorker.d(worker)
