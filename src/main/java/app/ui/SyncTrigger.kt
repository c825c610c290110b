/*
 * Refreshes all reminders with notification update through the owner's repository cast to UseCase.
 */
package app.ui

import app.reminder.reschedule.UseCase

class SyncTrigger(private val owner: MainNavigator) {
    suspend operator fun invoke() {
        (owner.remindersRepository as UseCase).refreshAll(isUpdateNotification = true)
    }

}
