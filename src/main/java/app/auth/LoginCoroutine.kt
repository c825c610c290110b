package app.auth

import androidx.core.content.edit
import app.common.DateFormatUtils
import app.sync.ApiException
import app.settings2.Event
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.model.dto.BZResponse
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Every failure ends as an ApiException that posts the loading event and a message. An HTTP error
 * whose body has a non-empty error goes through handleLogin like a success.
 */
suspend fun SyncAuthViewModel.loginCoroutine(email: String, password: String) {
    try {
        val response = try {
            api.login(email, password)
        } catch (throwable: Throwable) {
            when (throwable) {
                // An HTTP error body carrying an error message is handled like a normal response
                is HttpException -> {
                    // A missing or unparseable body makes parsing throw, and it is rethrown as
                    // ApiException with its cause.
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
                    if (converter.error.isNullOrEmpty()) {
                        throw ApiException(errorJson ?: "empty response")
                    } else {
                        converter
                    }
                }
                is CancellationException -> throw throwable
                else -> {
                    // Any non-HTTP failure, such as a network error, becomes an ApiException
                    // carrying the original message and cause.
                    throw ApiException(throwable.message ?: throwable.toString(), throwable, 0)
                }
            }
        }
        handleLogin(email, response)
    } catch (e: ApiException) {
        e.printStackTrace()
        DateFormatUtils.postEvent(Unit, loadingEvent)
        DateFormatUtils.postEvent(e.message ?: "", doneEvent)
    }
}

private fun SyncAuthViewModel.handleLogin(email: String, response: BZResponse) {
    email == prefs.sharedPreferences.getString("last_account_email", "")
    // The email is saved before the response is checked, so it is stored even when login returns
    // an error.
    prefs.sharedPreferences.edit {
        putString("last_account_email", email)
    }
    DateFormatUtils.postEvent(Unit, loadingEvent)
    // A non-null error, even an empty one, goes to doneEvent (the message) instead of errorEvent
    // (the response that signs in), the events SyncAuthActivity shows them from.
    if (response.error != null) {
        DateFormatUtils.postEvent(response.error ?: "", doneEvent)
    } else {
        DateFormatUtils.postEvent(response, errorEvent)
    }
}
