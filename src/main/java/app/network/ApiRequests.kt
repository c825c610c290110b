package app.network

import app.api.AtlasApi
import com.cytatro.core.model.dto.BZResponse

/** The sync server calls made through the server API. */
object ApiRequests {
    /** Asks the server to delete one reminder of the user. */
    suspend fun deleteReminder(
        api: AtlasApi,
        userId: Long,
        reminderId: Long,
        accessToken: String,
        subToken: String?,
        lifetimeToken: String?,
    ): BZResponse = api.deleteReminder(userId, reminderId, accessToken, subToken, lifetimeToken)
}
