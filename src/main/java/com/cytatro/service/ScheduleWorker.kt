/*
 * Runs SyncUseCase once with its notification shown, as expedited one-time work. The companion
 * queues the request under one unique name. getForegroundInfo supplies the loading notification
 * used when WorkManager runs the work in the foreground.
 */
package com.cytatro.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.datetime.NotificationUtils
import app.reminder.reschedule.SyncUseCase

class ScheduleWorker(
    context: Context,
    params: WorkerParameters,
    private val statusUC: SyncUseCase
) : CoroutineWorker(context, params) {

    @SuppressLint("InlinedApi")
    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Android 14 and up needs a foreground service type, so the short-service type is given
        // there, while older versions pass 0. All branches use notification id -1.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val notification = NotificationUtils.createLoadingNotification(applicationContext)
            ForegroundInfo(
                -1,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val notification = NotificationUtils.createLoadingNotification(applicationContext)
            ForegroundInfo(
                -1,
                notification,
                0
            )
        } else {
            val notification = NotificationUtils.createLoadingNotification(applicationContext)
            ForegroundInfo(
                -1,
                notification,
                0
            )
        }
    }

    override suspend fun doWork(): Result {
        // Returns success whatever execute does, as long as it does not throw.
        statusUC.execute(showNotification = true)
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "schedule_worker"

        /** Runs the worker now, expedited where the quota allows; a run still waiting is replaced. */
        fun enqueue(context: Context) {
            // When the expedited quota is used up, the request runs as ordinary work instead of
            // being dropped.
            val request = OneTimeWorkRequest.Builder(ScheduleWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
            // REPLACE cancels any unfinished work already queued under schedule_worker, so only
            // the newest request remains.
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }

        /** Same as [enqueue]. */
        fun schedule(context: Context) = enqueue(context)
    }
}
