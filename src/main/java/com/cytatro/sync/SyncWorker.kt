/*
 * Runs a sync of reminder data in the background and reports progress through an in-package
 * broadcast. doWork uses the login state and shouldSync to decide whether to run SyncTask, load
 * bundled seed data, or do neither. It always ends by running SyncUseCase in its finally block. A
 * "force" input flag, set only by startSync, adds a foreground notification and the extra steps:
 * opening the preview screen or calling BDayCountdownUpdater. startSync and enqueueUnique both
 * queue under the same WORK_NAME, so the chosen ExistingWorkPolicy decides what happens to a
 * request already queued.
 */
package com.cytatro.sync

import android.accounts.AuthenticatorException
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import assets.JsonAssetLoader
import app.decor.BDayCountdownUpdater
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cytatro.ux.sync.SyncPreviewActivity
import app.datetime.NotificationUtils
import app.settings2.SettingsPrefs
import app.sync.ApiException
import app.sync.SyncTask
import app.reminder.repository.ReminderScheduler
import app.reminder.reschedule.SyncUseCase

class SyncWorker(
    context: Context,
    params: WorkerParameters,
    private val prefsManager: SettingsPrefs,
    private val userRepository: ReminderScheduler,
    private val statusUC: SyncUseCase,
    private val syncUC: SyncTask
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val ctx = applicationContext
        // Missing input, as from a request built without data, reads as not forced.
        val isForce = inputData.getBoolean("force", false)

        if (isForce) {
            // The returned future is not awaited, so the work goes on while the foreground switch
            // is requested.
            setForegroundAsync(buildForegroundInfo())
        }

        try {
            val isLoggedIn = userRepository.isLoggedIn()
            // There are three outcomes, and all return success. When logged out, seed data is
            // loaded and shouldSync is never reached because of short-circuiting. When logged in
            // and allowed, the sync runs. When logged in and refused, BDayCountdownUpdater is
            // called, but only when forced.
            return if (!isLoggedIn || shouldSync(prefsManager, userRepository)) {
                if (isLoggedIn) {
                    // status 1: sync started
                    sendSyncStatusBroadcast(
                        1,
                        context = ctx,
                        errMessage = null,
                        data = null
                    )
                    // If this throws, the "finished" broadcast is skipped and the matching catch
                    // sends status 3 instead.
                    syncUC.runSync()
                    // status 2: sync finished
                    sendSyncStatusBroadcast(
                        2,
                        context = ctx,
                        errMessage = null,
                        data = null
                    )
                } else {
                    // when user is not logged in, load seed data
                    JsonAssetLoader.loadAsset(
                        ctx,
                        "data1.json",
                        "asset_data1.json"
                    )
                    // redirect user to preview imported data
                    if (isForce) {
                        val intent = Intent(ctx, SyncPreviewActivity::class.java)
                        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
                        ctx.startActivity(intent)
                    }
                }
                Result.success()
            } else {
                if (isForce) {
                    BDayCountdownUpdater.show(ctx, null, true)
                }
                Result.success()
            }
        } catch (e: ApiException) {
            e.printStackTrace()
            // status 3: sync error
            sendSyncStatusBroadcast(
                3,
                context = ctx,
                errMessage = e.message,
                data = null
            )
            // API errors end the run without retry, whereas an AuthenticatorException below asks
            // WorkManager to retry later.
            return Result.failure()
        } catch (e: AuthenticatorException) {
            // status 3: sync error
            sendSyncStatusBroadcast(
                3,
                context = ctx,
                errMessage = e.message,
                data = null
            )
            return Result.retry()
        } finally {
            // Runs after every outcome, including the failure and retry returns.
            statusUC.execute(showNotification = true)
        }
    }

    private fun buildForegroundInfo(): ForegroundInfo {
        // Mirrors ScheduleWorker's foreground setup: short-service type from Android 14, type 0
        // before that, and notification id -1.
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

    companion object {

        /** The name of the queued sync work; a sync queued under it waits for the one before. */
        const val WORK_NAME = "com.cytatro.sync"

        /**
         * Queues a forced sync now, replacing a sync already queued. A forced run reports its
         * start, end or error, and opens the purchase screen when the sync is refused.
         */
        fun startSync(context: Context) {
            val request = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setInputData(Data.Builder().putBoolean("force", true).build())
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }

        /** Queues a sync that is not forced, once the network is up, under [policy]. */
        fun enqueueUnique(context: Context, policy: ExistingWorkPolicy) {
            // Unlike startSync, this request waits for a connected network.
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setConstraints(constraints)
                .setInputData(Data.Builder().putBoolean("force", false).build())
                .build()
            // startSync uses the same name, so policy also decides the fate of a pending forced
            // sync.
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, policy, request)
        }

        /**
         * Returns false only when logged in, isAvailable is false and the is_privileged preference
         * is false (default false). For example, logged in, not available and no flag stored gives
         * false, while logged out always gives true.
         */
        fun shouldSync(
            prefsManager: SettingsPrefs,
            userRepository: ReminderScheduler
        ): Boolean {
            if (userRepository.isLoggedIn()) {
                // An AuthenticatorException from the check is swallowed, so the result falls
                // through to true.
                try {
                    if (!prefsManager.isAvailable && !prefsManager.prefs.getBoolean(
                            "is_privileged", false
                        )
                    ) {
                        return false
                    }
                } catch (e: AuthenticatorException) {
                    // a failed account check does not block the sync
                }
            }
            return true
        }

        fun sendSyncStatusBroadcast(
            status: Int,
            context: Context,
            errMessage: String?,
            data: String?
        ) {
            // setPackage limits delivery to receivers in com.cytatro.
            val intent = Intent("com.cytatro.action_sync_status_change").apply {
                setPackage("com.cytatro")
                // In the calls from doWork, status is 1 for started, 2 for finished and 3 for
                // error. The extras below are added only when non-null.
                putExtra("extra_status", status)
                if (errMessage != null) {
                    putExtra(Intent.EXTRA_BUG_REPORT, errMessage)
                }
                if (data != null) {
                    putExtra(Intent.EXTRA_RETURN_RESULT, data)
                }
            }
            context.sendBroadcast(intent)
        }
    }

}
