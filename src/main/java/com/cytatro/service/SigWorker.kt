/*
 * Runs as a WorkManager job. It reads the app's first signing signature, hashes it together with a
 * timestamp, and passes the hash and the timestamp to SignatureChecker.check. A missing package,
 * an empty signature or an unavailable digest yields failure. A check result of 2 asks WorkManager
 * to retry, and any other result counts as success.
 */
package com.cytatro.service

import android.content.Context
import android.content.pm.PackageManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cytatro.utils.ParserUtils
import com.cytatro.ux.base.SigTask as SignatureChecker
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class SigWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        private val TAG: String = SigWorker::class.java.simpleName
    }

    override fun doWork(): Result {
        val base64cert: String?
        try {
            val packageInfo = applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, PackageManager.GET_SIGNATURES)
            // Only the first signature is used, converted to its character-string form.
            base64cert = packageInfo.signatures[0].toCharsString()
        }
        catch (e: PackageManager.NameNotFoundException) {
            return Result.failure()
        }
        if (base64cert == null || base64cert.isEmpty()) return Result.failure()
        // The same stamp goes into the hash and to check, so both sides work from one time value.
        val stamp = System.currentTimeMillis().toString()
        // MD5 hex digest of the signature wrapped in the timestamp
        val hash: String? = try {
            val digest = MessageDigest.getInstance("MD5")
            val array = digest.digest((stamp + ParserUtils.SHA256(base64cert) + stamp).toByteArray(Charset.forName("UTF-8")))
            val buffer = StringBuffer()
            for (b in array) {
                // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps two
                // zero-padded ones. For example, byte 0x0A becomes 0x10A, then "10a", then "0a".
                buffer.append(Integer.toHexString(b.toInt() and 0xFF or 0x100).substring(1, 3))
            }
            buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            null
        } catch (e: UnsupportedEncodingException) {
            null
        }
        return if (hash != null) {
            val result = SignatureChecker(applicationContext, null).check(hash, stamp)
            // Result.retry lets WorkManager schedule the job again with backoff.
            if (result == 2) Result.retry() else Result.success()
        } else {
            Result.failure()
        }
    }
}
