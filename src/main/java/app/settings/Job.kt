package app.settings

import kotlinx.coroutines.CoroutineScope

/**
 * One piece of settings work run as a coroutine: launching a Job runs its invoke(). The scope it
 * is launched in is not passed on.
 */
interface Job : suspend (CoroutineScope) -> Unit {
    suspend operator fun invoke()

    override suspend fun invoke(scope: CoroutineScope) {
        invoke()
    }
}
