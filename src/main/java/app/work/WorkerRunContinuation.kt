package app.work

import androidx.work.CoroutineWorker

/**
 * Suspending wrapper: the caller resumes with whatever worker.doWork() returns.
 */
internal suspend fun runWorker(worker: CoroutineWorker) = worker.doWork()
