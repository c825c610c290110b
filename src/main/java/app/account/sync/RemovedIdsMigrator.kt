/*
 * A migration step that moves the removed-id list from the account's "removed_ids" JSON into
 * settings. With no account or no stored JSON, the loader returns an empty list, and run still
 * stores that empty list.
 */
package app.account.sync

import android.accounts.AccountManager
import app.settings2.SettingsPrefs
import com.google.android.gms.internal.measurement.j3_2
import com.google.gson.reflect.TypeToken
import v9.JsonParser

class RemovedIdsMigrator(
    private val am: AccountManager,
    private val prefsManager: SettingsPrefs,
    private val accountSource: j3_2,
    private val gson: JsonParser
) : MigrationStep {
    override suspend fun run() {
        prefsManager.setRemovedIds(loadRemovedIds())
    }

    suspend fun loadRemovedIds(): MutableList<Long> {
        // The TypeToken keeps the generic element type, which a plain class literal would erase.
        val listType = object : TypeToken<MutableList<Long>>() {}.type
        val account = accountSource.e()
            ?: return mutableListOf()
        val removedIdsJson = am.getUserData(account, "removed_ids")
            ?: return mutableListOf()
        // The double-bang throws if parsing yields null, for example for the JSON text null.
        return gson.fromJson(removedIdsJson, listType)!! as MutableList<Long>
    }
}
