/*
 * Deletes dismissed reminders whose fire time lies more than a set number of days in the past, as
 * a daily background job. doWork reads the day count from settings and passes it to
 * deleteExpiredReminders. That method picks the expired reminders and cancels each dismissed
 * reminder through ReminderAlarmCanceller. It then removes the picked reminders through
 * ReminderStore, followed by ReminderScheduler by numeric id. The companion queues the job once a
 * day.
 */
package com.cytatro.service

import app.reminder.alarm.ReminderAlarmCanceller
import android.app.AlarmManager
import android.content.Context
import android.content.OperationApplicationException
import android.os.RemoteException
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.cytatro.core.data.db.Reminder
import app.reminders.TimeWrapper
import app.reminder.data.ReminderFilterKind
import app.settings2.SettingsPrefs
import app.reminder.repository.ReminderScheduler
import app.reminder.data.FilterUseCase
import app.dao.ReminderStore

class ArchiveWorker(
    context: Context,
    params: WorkerParameters,
    private val prefsManager: SettingsPrefs,
    private val userRepository: ReminderScheduler,
    private val filterUC: FilterUseCase,
    private val deleteUseCase: ReminderStore,
    private val scheduler: ReminderAlarmCanceller
) : CoroutineWorker(context, params) {

    private val appContext: Context = context.applicationContext

    override suspend fun doWork(): Result {
        // Defaults to 7 days when unset, and 0 turns the clean-up off.
        val deleteReminderEveryDays = prefsManager.prefs.getInt(
            "auto_delete_days",
            7
        )

        if (deleteReminderEveryDays != 0) {
            deleteExpiredReminders(deleteReminderEveryDays)
        }
        // Success is returned even when deletion failed, since those errors are caught inside
        // deleteExpiredReminders.
        return Result.success()
    }

    suspend fun deleteExpiredReminders(deleteReminderEveryDays: Int) {
        val reminderList = filterUC.filter(ReminderFilterKind.DISMISSED)
        val remindersToDelete = mutableListOf<Reminder>()
        reminderList.forEach {
            val timeToDelete = TimeWrapper(it.dateFire)
            // INTERVAL_DAY is a Long, so the product is computed in Long: with 7 days the fire
            // time moves forward by 604,800,000 ms.
            timeToDelete.addMillis(deleteReminderEveryDays * AlarmManager.INTERVAL_DAY)
            if (timeToDelete.isInPast) {
                remindersToDelete += it
            }

            // Runs for every dismissed reminder, including those that are not old enough to be
            // deleted.
            scheduler.cancelReminder(it)
        }

        try {
            val idList = remindersToDelete
                .mapNotNull { it.reminderId }
                .map { it.toLong() }
                .toMutableList()

            // If this throws one of the caught exceptions, the ReminderScheduler delete below is
            // skipped.
            deleteUseCase.delete(remindersToDelete)

            userRepository.delete(idList)
        } catch (e: RemoteException) {
            // deletion failures are ignored
        } catch (e: OperationApplicationException) {
            // deletion failures are ignored
        }
    }

    companion object {
        /**
         * Runs the clean-up once a day; a schedule that is already queued is kept.
         */
        fun schedule(context: Context) {
            val request = androidx.work.PeriodicWorkRequest.Builder(ArchiveWorker::class.java, 1, java.util.concurrent.TimeUnit.DAYS).build()
            androidx.work.WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("ArchiveWorker", androidx.work.ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
