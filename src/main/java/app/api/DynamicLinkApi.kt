package app.api

import com.cytatro.core.model.dto.dlink.DynamicLinkRequestBody
import com.cytatro.core.model.dto.dlink.DynamicLinkResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The dynamic link service's call that shortens a long link. */
interface DynamicLinkApi {
    @POST("v1/shortLinks")
    suspend fun createDynamicLink(@Body request: DynamicLinkRequestBody): DynamicLinkResponse
}
