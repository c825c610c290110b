/*
 * Sends a backup request through the view model's api and reports the outcome as LiveData events:
 * a loading event before the call, then either loading cleared plus a Unit event, or loading
 * cleared plus an error message. HttpException failures have their error body parsed into a
 * BZResponse, and other failures in the call become an ApiException. Only ApiException failures
 * are reported, while anything else, such as an exception raised while reading the error body, is
 * rethrown to the caller.
 */
package app.settings

import app.settings2.Event
import app.sync.ApiException
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.model.dto.BZResponse
import retrofit2.HttpException
import v9.o_2
import java.util.Calendar
import java.util.GregorianCalendar

class BackupRequestJob(private val viewModel: SubscriptionViewModel, private val stringArg1: String, private val stringArg2: String, private val stringArg3: String, private val stringArg4: String): Job {

    override suspend operator fun invoke() {
        viewModel.mutableLoading.postValue(Event(true))
        runCatching {
            viewModel.api.sendBackupRequest(stringArg1, stringArg2, stringArg3, stringArg4)
            // The api result is discarded; success only means the call returned without throwing.
            BZResponse()
        }.recoverCatching { e ->
            if (e is HttpException) {
                // Null when the HTTP response or its error body is absent.
                val raw = e.response()?.errorBody()?.string()
                // If parsing fails, the parse error becomes the cause of an ApiException.
                val resp = runCatching<BZResponse> {
                    o_2().apply {
                        g = "yyyy-MM-dd'T'HH:mm:ss"
                        k = true
                        b(CalendarAdapter(), Calendar::class.java)
                        b(CalendarAdapter(), GregorianCalendar::class.java)
                    }.a().d(BZResponse::class.java, raw) as BZResponse
                }.getOrElse { ex ->
                    throw ApiException(cause = ex)
                }
                val error = resp.error
                // With no error text, the raw body becomes the message, or "empty response" when
                // there was no body.
                if (error.isNullOrEmpty()) throw ApiException(message = raw ?: "empty response")
                // a response that carries an error message fails with that message
                throw ApiException(message = error)
            } else {
                // Every non-HTTP failure becomes an ApiException built from Int.MIN_VALUE.
                throw ApiException(Int.MIN_VALUE)
            }
        }.onSuccess {
            // Loading is cleared on both outcomes, so observers are never left in the loading
            // state after a handled result.
            viewModel.mutableLoading.postValue(Event(false))
            viewModel.mutableEvent.postValue(Event(Unit))
        }.onFailure { th ->
            if (th !is ApiException) throw th
            viewModel.mutableLoading.postValue(Event(false))
            // A null message is reported as an empty string.
            viewModel.mutableError.postValue(Event(th.message ?: ""))
        }
    }
}
