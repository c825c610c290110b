package app.ui

import app.reminders.TimeWrapper
import kotlin.coroutines.Continuation

/**
 * Snoozes the given reminders to [date] (the date stored in the settings), the way [PickedDateJob]
 * snoozes them to a picked time. Launched as the coroutine's block, so [completion] is not used.
 */
class StoredDateJob(
    viewModel: ReminderViewModel,
    reminders: List<*>,
    date: TimeWrapper,
    completion: Continuation<*>?,
) : PickedDateJob(viewModel, reminders, date, completion)
