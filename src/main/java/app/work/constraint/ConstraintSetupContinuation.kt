/*
 * Passes the worker, constraint controller, repository and spec straight to
 * ConstraintTrackingWorker.c and returns its result, adding no logic of its own.
 */
package app.work.constraint

import androidx.work.impl.workers.ConstraintTrackingWorker
import constraints.WorkSpecRepository
import model.WorkSpec
import worker.ConstraintController

suspend fun constraintSetup(
    worker: ConstraintTrackingWorker,
    constraintTracker: ConstraintController<*>,
    workSpecRepo: WorkSpecRepository,
    workSpec: WorkSpec
) =
    ConstraintTrackingWorker.c(worker, constraintTracker, workSpecRepo, workSpec)
