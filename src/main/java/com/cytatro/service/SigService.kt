/*
 * Computes a check value from the app's signing data and hands it to a SignatureTask. onStartJob
 * takes the first signature, hashes it with SHA256, wraps that between two copies of a millisecond
 * timestamp, and hashes the result with MD5. The task is kept in a field so onStopJob can cancel
 * it.
 */
package com.cytatro.service

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.cytatro.utils.ParserUtils
import com.cytatro.ux.base.SigTask as SignatureTask
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService

// Hashes the app's signing certificate together with a timestamp and hands the result to a background task.
class SigService : JobService() {
    private var signatureTask: SignatureTask? = null
    override fun onStartJob(job: JobParameters): Boolean {
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            // Only the first signature is used. A null string ends the job by returning false.
            val signature = packageInfo.signatures[0].toCharsString() ?: return false
            if (signature.isNotEmpty()) {
                val signatureKey = System.currentTimeMillis().toString()
                // For a key K, the value is MD5(K + SHA256(signature) + K). Both the value and K
                // are passed to the task.
                val signatureValue = ParserUtils.MD5(signatureKey + ParserUtils.SHA256(signature) + signatureKey)
                signatureTask = SignatureTask(this@SigService as Context, null)
                signatureTask?.execute(signatureValue, signatureKey)
            } else return false
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        // Returning true reports that work is still running in the task after this method returns.
        return true
    }

    override fun onStopJob(job: JobParameters): Boolean {
        signatureTask?.cancel(true)
        // Returning false asks the dispatcher not to reschedule the stopped job.
        return false
    }

    companion object {
        private val TAG = SigService::class.java.simpleName

        /** Starts the check now: the service's start command runs onStartJob. */
        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, SigService::class.java))
        }
    }
}
