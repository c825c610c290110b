/*
 * A WorkManager coroutine worker that refreshes the line widgets through a shared WidgetUtils,
 * passing along a position taken from its input data, and always reports success.
 */
package com.cytatro.ux.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.reminder.data.FilterUseCase
import app.reminders.DateTimeFacade
import app.widget2.WidgetUtils

class LineWidgetWorker(
    context: Context,
    params: WorkerParameters,
    private val filterUC: FilterUseCase,
    private val dateService: DateTimeFacade
) : CoroutineWorker(context, params) {
    private val appContext = context.applicationContext

    override suspend fun doWork(): Result {
        // With no extra_position entry in the input this is 0; the value reaches the updater
        // unchanged.
        val position = inputData.getInt("extra_position", 0)
        updater.updateLineWidgets(appContext, dateService, filterUC, position)
        return Result.success()
    }

    companion object {
        /**
         * One instance in the companion is shared by every run.
         */
        private val updater = WidgetUtils()
    }
}
