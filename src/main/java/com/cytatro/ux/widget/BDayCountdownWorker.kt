/*
 * A WorkManager coroutine worker that passes the application context, date facade and filter use
 * case to one shared BDayCountdownUpdater and always reports success.
 */
package com.cytatro.ux.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.decor.BDayCountdownUpdater
import app.reminder.data.FilterUseCase
import app.reminders.DateTimeFacade

class BDayCountdownWorker(
    context: Context,
    params: WorkerParameters,
    private val dateService: DateTimeFacade,
    private val filterUC: FilterUseCase
) : CoroutineWorker(context, params) {
    /**
     * The application context outlives this single worker run.
     */
    private val appContext = context.applicationContext

    override suspend fun doWork(): Result {
        updater.update(appContext, dateService, filterUC)
        return Result.success()
    }

    companion object {
        /**
         * Held in the companion, so every run of this worker shares one updater.
         */
        private val updater = BDayCountdownUpdater(24, 0)
    }
}
