package app.auth

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine bodies that the sign-in and preview screens launch, each running one suspend
 * function of this package. The last constructor argument is the completion of a resumed
 * coroutine; callers start them fresh and pass null.
 */
class LoginCoroutine(
    private val viewModel: SyncAuthViewModel,
    private val email: String,
    private val password: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loginCoroutine(email, password)
    }
}

class PasswordResetCoroutine(
    private val viewModel: SyncAuthViewModel,
    private val email: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.passwordResetCoroutine(email)
    }
}

class DelayedEmitSuspend(
    private val viewModel: SyncStatusViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.delayedEmitSuspend()
    }
}

class DelayedEmitOnceSuspend(
    private val viewModel: SyncStateViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.delayedEmitOnceSuspend()
    }
}
