/*
 * Requests a password reset and turns the outcome into events: resetLoadingEvent always gets Unit
 * first, then either resetMessageEvent gets an error text or resetDoneEvent gets Unit. An HTTP
 * error whose body parses to a BZResponse with a non-empty error takes the same path as a
 * successful response. Other failures become an ApiException, whose message goes to
 * resetMessageEvent. Cancellation is rethrown so the coroutine stops instead of posting events.
 */
package app.auth

import app.common.DateFormatUtils
import app.sync.ApiException
import app.settings2.Event
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.model.dto.BZResponse
import retrofit2.HttpException
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.CancellationException

/**
 * Failures and parsed responses post to the reset events.
 */
suspend fun SyncAuthViewModel.passwordResetCoroutine(email: String) {
    try {
        val response = try {
            api.resetPassword(email)
        } catch (throwable: Throwable) {
            when (throwable) {
                // An HTTP error body carrying an error message is handled like a normal response
                is HttpException -> {
                    val errorJson = throwable.response()?.errorBody()?.string()
                    val converter = try {
                        val gson = v9.o_2().apply {
                            g = "yyyy-MM-dd'T'HH:mm:ss"
                            k = true
                            b(
                                CalendarAdapter(),
                                Calendar::class.java
                            )
                            b(
                                CalendarAdapter(),
                                GregorianCalendar::class.java
                            )
                        }.a()
                        gson.d(BZResponse::class.java, errorJson) as BZResponse
                    } catch (throwable: Throwable) {
                        throw ApiException(throwable = throwable)
                    }
                    // A null or empty error means the body does not describe the failure, so the
                    // raw body text, or "empty response" when there is no body, becomes the
                    // message.
                    if (converter.error.isNullOrEmpty()) {
                        throw ApiException(errorJson ?: "empty response")
                    } else {
                        converter
                    }
                }
                is CancellationException -> throw throwable
                else -> {
                    // Non-HTTP failures, such as network errors, end here and are handled by the
                    // outer catch.
                    throw ApiException()
                }
            }
        }
        passwordResetEvent(response)
    } catch (e: ApiException) {
        e.printStackTrace()
        DateFormatUtils.postEvent(Unit, resetLoadingEvent)
        DateFormatUtils.postEvent(e.message ?: "", resetMessageEvent)
    }
}

private fun SyncAuthViewModel.passwordResetEvent(response: BZResponse) {
    DateFormatUtils.postEvent(Unit, resetLoadingEvent)
    // A non-null error, even an empty string, counts as a failure and is shown as a message, not
    // as done.
    if (response.error != null) {
        DateFormatUtils.postEvent(response.error ?: "", resetMessageEvent)
    } else {
        DateFormatUtils.postEvent(Unit, resetDoneEvent)
    }
}
