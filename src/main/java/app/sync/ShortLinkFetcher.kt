/*
 * Asks the link service to shorten a long dynamic link that carries the transaction id and
 * timestamp, and returns the short link as text; every failure becomes an ApiException.
 */
package app.sync

import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.model.dto.BZResponse
import com.cytatro.core.model.dto.dlink.DynamicLinkRequestBody
import com.cytatro.core.model.dto.dlink.DynamicLinkSuffix
import remote.LinkService
import v9.JsonBuilder
import retrofit2.HttpException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import java.util.GregorianCalendar

class ShortLinkFetcher(private val linkService: LinkService, private val transactionId: String, private val timestamp: String) {

    /**
     * The transaction id is URL-encoded inside the inner link, and the whole inner link is encoded
     * again as the link parameter. A space in the id therefore becomes + and then %2B, while the
     * timestamp is encoded only once.
     */
    suspend fun fetch(): String {
        val request = DynamicLinkRequestBody()
        val link = "https://app.example/send?tx=%1\$s&tm=%2\$s".format(URLEncoder.encode(transactionId, "utf-8"), timestamp)
        // If UTF-8 is reported as unsupported, the bare send link without tx and tm is used
        // instead.
        val encodedLink = try {
            URLEncoder.encode(link, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            "https://app.example/send"
        }
        val longDynamicLink = "https://YOUR_LINK_PREFIX.app.goo.gl/?link=%1\$s&apn=%2\$s&amv=234&ibi=%3\$s&isi=%4\$s".format(encodedLink, "YOUR_ANDROID_PACKAGE", "YOUR_IOS_BUNDLE_ID", "YOUR_APP_STORE_ID")
        request.longDynamicLink = longDynamicLink
        val suffix = DynamicLinkSuffix()
        suffix.option = "SHORT"
        request.suffix = suffix
        var shortLink: String? = null
        try {
            // Only the shortLink field of the reply is kept; when it is null, fetch returns an
            // empty string.
            shortLink = linkService.dynamicLinkApi.createDynamicLink(request).shortLink
            BZResponse()
        } catch (e: Throwable) {
            if (e is HttpException) {
                // An HTTP error is always reported, using the body's error field when it has one
                val body = e.response()?.errorBody()?.string()
                val mapped = try {
                    val builder = JsonBuilder()
                    builder.dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
                    builder.lenient = true
                    builder.registerTypeAdapter(CalendarAdapter(), Calendar::class.java)
                    builder.registerTypeAdapter(CalendarAdapter(), GregorianCalendar::class.java)
                    builder.build().fromJson(BZResponse::class.java, body)
                } catch (e: Throwable) {
                    throw ApiException(cause = e)
                }
                // An HTTP error with a non-empty error field is reported with that error.
                if (mapped.error.isNullOrEmpty()) {
                    throw ApiException(body ?: "empty response")
                }
                // Unlike ReminderUpdater, a parsed error body never becomes a return value, so
                // every HTTP failure ends in an exception.
                throw ApiException(mapped.error)
            } else throw ApiException(Int.MIN_VALUE)
        }
        return shortLink.orEmpty()
    }
}
