/*
 * Declares the sync server calls as a Retrofit service, so Retrofit builds the implementation.
 * Each annotation gives the HTTP method and a path relative to the base URL, {userId} and
 * {reminderId} are filled from the @Path arguments, and each suspend function returns once the
 * response has been parsed. Reads and deletes carry the account credentials in the query string,
 * while writes carry them as form fields beside the reminder's own fields. A nullable argument
 * passed as null is left out of the request.
 */
package app.api

import com.cytatro.core.model.dto.BZResponse
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's sync server: accounts and the reminders stored for them. Every call answers a
 * BZResponse; a failed call answers an HTTP error whose body is a BZResponse with its error text.
 * The tokens say which subscription (subToken) or lifetime purchase (lifetimeToken) the account
 * holds; appOs names the client platform.
 */
interface AtlasApi {
    @FormUrlEncoded
    @POST("login")
    suspend fun login(@Field("email") email: String, @Field("password") password: String): BZResponse

    /**
     * Only the email is sent here: no access token, subscription token or lifetime token is
     * passed.
     */
    @FormUrlEncoded
    @POST("password/reset")
    suspend fun resetPassword(@Field("email") email: String): BZResponse

    /**
     * A GET carries no body, so the credentials and tokens ride in the query string. A null
     * subToken or lifetimeToken is dropped from the URL rather than sent as an empty value.
     */
    @GET("users/{userId}/reminders")
    suspend fun fetchReminders(
        @Path("userId") userId: Long,
        @Query("access_token") accessToken: String,
        @Query("sub_token") subToken: String?,
        @Query("lifetime_token") lifetimeToken: String?,
        @Query("app_os") appOs: String,
    ): BZResponse

    /** Stores a new reminder; the answer's bzzz is the server's copy with its id. */
    @FormUrlEncoded
    @POST("users/{userId}/reminders")
    suspend fun saveReminder(
        @Path("userId") userId: Long,
        @Field("access_token") accessToken: String,
        @Field("sub_token") subToken: String?,
        @Field("lifetime_token") lifetimeToken: String?,
        @Field("app_os") appOs: String,
        @Field("date_created") dateCreated: String?,
        @Field("date_fired") dateFired: String?,
        @Field("date_snoozed") dateSnoozed: String?,
        @Field("date_birth") dateBirth: String?,
        @Field("in_advance_interval") inAdvanceInterval: String?,
        @Field("alarm") alarm: String?,
        @Field("alarm_interval") alarmInterval: String?,
        @Field("alarm_times") alarmTimes: String?,
        @Field("alarm_interval2") alarmInterval2: String?,
        @Field("alarm_times2") alarmTimes2: String?,
        @Field("alarm_data") alarmData: String?,
        @Field("alarm_days_of_week") alarmDaysOfWeek: String?,
        @Field("description") description: String?,
        @Field("status") status: String?,
        @Field("status_data") statusData: String?,
        @Field("color") color: String?,
        @Field("sound") sound: String?,
        @Field("sound_data") soundData: String?,
        @Field("extra_uri") extraUri: String?,
        @Field("extra_action") extraAction: String?,
        @Field("extra_data1") extraData1: String?,
        @Field("extra_data2") extraData2: String?,
        @Field("extra_data3") extraData3: String?,
    ): BZResponse

    /** Replaces the stored reminder reminderId with these fields. */
    @FormUrlEncoded
    @POST("users/{userId}/reminders/{reminderId}")
    suspend fun postReminder(
        @Path("userId") userId: Long,
        @Path("reminderId") reminderId: Long,
        @Field("access_token") accessToken: String,
        @Field("sub_token") subToken: String?,
        @Field("lifetime_token") lifetimeToken: String?,
        @Field("app_os") appOs: String,
        @Field("date_created") dateCreated: String?,
        @Field("date_fired") dateFired: String?,
        @Field("date_snoozed") dateSnoozed: String?,
        @Field("date_birth") dateBirth: String?,
        @Field("in_advance_interval") inAdvanceInterval: String?,
        @Field("alarm") alarm: String?,
        @Field("alarm_interval") alarmInterval: String?,
        @Field("alarm_times") alarmTimes: String?,
        @Field("alarm_interval2") alarmInterval2: String?,
        @Field("alarm_times2") alarmTimes2: String?,
        @Field("alarm_data") alarmData: String?,
        @Field("alarm_days_of_week") alarmDaysOfWeek: String?,
        @Field("description") description: String?,
        @Field("status") status: String?,
        @Field("status_data") statusData: String?,
        @Field("color") color: String?,
        @Field("sound") sound: String?,
        @Field("sound_data") soundData: String?,
        @Field("extra_uri") extraUri: String?,
        @Field("extra_action") extraAction: String?,
        @Field("extra_data1") extraData1: String?,
        @Field("extra_data2") extraData2: String?,
        @Field("extra_data3") extraData3: String?,
    ): BZResponse

    /**
     * Deletes send only the credentials, again as query parameters because the request has no
     * body. Unlike the fetch call, no app_os is passed. Both ids are Long path segments, so
     * reminderId is the server-side id, such as the one saveReminder's answer carries.
     */
    @DELETE("users/{userId}/reminders/{reminderId}")
    suspend fun deleteReminder(
        @Path("userId") userId: Long,
        @Path("reminderId") reminderId: Long,
        @Query("access_token") accessToken: String,
        @Query("sub_token") subToken: String?,
        @Query("lifetime_token") lifetimeToken: String?,
    ): BZResponse
}
