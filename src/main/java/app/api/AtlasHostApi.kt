package app.api

import com.cytatro.core.model.dto.BZResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The sync server's support requests: a help-with-translation offer (sendBackupRequest, with the
 * language) and a contact message (sendRemoteRequest). Each carries the two form fields, the
 * device details and the last field of its form.
 */
interface AtlasHostApi {
    @FormUrlEncoded
    @POST("support/translation")
    suspend fun sendBackupRequest(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("device") device: String,
        @Field("language") language: String,
    ): BZResponse

    @FormUrlEncoded
    @POST("support/contact")
    suspend fun sendRemoteRequest(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("device") device: String,
        @Field("message") message: String,
    ): BZResponse
}
