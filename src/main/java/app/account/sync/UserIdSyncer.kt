/*
 * Copies user details from the account into settings. It reads the "extra_user_data" JSON, parses
 * it as a User, and stores its user id and privileged flag. It then fetches an auth token and
 * stores it under "account_token". A missing account or missing user data returns early with
 * nothing written.
 */
package app.account.sync

import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import app.settings2.SettingsPrefs
import com.cytatro.core.model.dto.User
import com.google.android.gms.internal.measurement.j3_2
import java.io.IOException
import v9.JsonParser

class UserIdSyncer(
    private val am: AccountManager,
    private val prefsManager: SettingsPrefs,
    private val accountSource: j3_2,
    private val gson: JsonParser
) {
    @Throws(AuthenticatorException::class, OperationCanceledException::class, IOException::class)
    suspend fun syncUserData() {
        val account = accountSource.e() ?: return
        val userData = am.getUserData(account, "extra_user_data") ?: return
        val user = gson.parse(User::class.java, userData)

        val userId = user.userId
        val userIdEditor = prefsManager.prefs.edit()
        userIdEditor.putLong("user_id", userId)
        userIdEditor.apply()

        val privileged = user.isPrivileged
        val privilegedEditor = prefsManager.prefs.edit()
        privilegedEditor.putBoolean("is_privileged", privileged)
        privilegedEditor.apply()

        // This call blocks the calling thread. If it throws one of the declared exceptions, the id
        // and flag written above stay saved while the token does not. Passing true asks
        // AccountManager to post a notification when it cannot authenticate.
        val token =
            am.blockingGetAuthToken(account, "com.cytatro.AUTH_TOKEN_TYPE", true)
        val tokenEditor = prefsManager.prefs.edit()
        tokenEditor.putString("account_token", token)
        tokenEditor.apply()
    }
}
