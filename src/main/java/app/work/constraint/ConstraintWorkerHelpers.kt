package app.work.constraint

import constraints.ConstraintsResult
import constraints.WorkSpecRepository
import coroutines.FlowUtils
import flow.TransformedFlow
import model.WorkSpec
import streams.FilteredFlow
import worker.Logger

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

// Waits for the first state tracked for the spec and returns its code.
suspend fun collectRequiredState(workSpecRepo: WorkSpecRepository, workSpec: WorkSpec): Int {
    val trackedStates = TransformedFlow(workSpecRepo.observe(workSpec), { _ -> }, 1)
    // Only the first value passing the filter is used; any other type fails this cast.
    val state = FlowUtils.first(FilteredFlow(trackedStates)) as ConstraintsResult
    return state.code
}
