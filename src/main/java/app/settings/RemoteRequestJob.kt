/*
 * Sends a remote request through the support view model's api. Event(true) goes to
 * mutableSendResult before the call and Event(false) after it. On success a Unit event goes to
 * mutableToast, and on failure the error text goes to mutableFinish. An HttpException error body
 * is parsed into a BZResponse so its error field can supply the message, and every other call
 * failure becomes an ApiException. Failures that are not ApiException are rethrown instead of
 * being reported.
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

class RemoteRequestJob(private val viewModel: SupportViewModel, private val stringArg1: String, private val stringArg2: String, private val stringArg3: String, private val stringArg4: String): Job {

    override suspend operator fun invoke() {
        viewModel.mutableSendResult.i(Event(true))
        runCatching {
            viewModel.api.sendRemoteRequest(stringArg1, stringArg2, stringArg3, stringArg4)
            // Only whether sendRemoteRequest threw matters; its result is ignored.
            BZResponse()
        }.recoverCatching { e ->
            if (e is HttpException) {
                // Stays null if either the HTTP response or its error body is missing.
                val raw = e.response()?.errorBody()?.string()
                // A body that cannot be parsed gives an ApiException whose cause is the parse
                // error.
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
                // An empty or missing error field falls back to the raw body text, then to "empty
                // response".
                if (error.isNullOrEmpty()) throw ApiException(message = raw ?: "empty response")
                // a response that carries an error message fails with that message
                throw ApiException(message = error)
            } else {
                // Failures that are not HTTP errors all get an ApiException built from
                // Int.MIN_VALUE.
                throw ApiException(Int.MIN_VALUE)
            }
        }.onSuccess {
            viewModel.mutableSendResult.i(Event(false))
            viewModel.mutableToast.i(Event(Unit))
        }.onFailure { th ->
            if (th !is ApiException) throw th
            viewModel.mutableSendResult.i(Event(false))
            // A message-less exception is reported as "".
            viewModel.mutableFinish.i(Event(th.message ?: ""))
        }
    }
}
