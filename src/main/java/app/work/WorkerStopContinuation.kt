package app.work

import androidx.work.CoroutineWorker

/**
 * Suspending wrapper: the caller resumes with whatever worker.getForegroundInfo() returns.
 */
internal suspend fun stopWorker(worker: CoroutineWorker) = worker.getForegroundInfo()
