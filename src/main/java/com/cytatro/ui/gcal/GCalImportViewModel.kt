package com.cytatro.ui.gcal

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.di.ApplicationComponentImpl
import app.reminder.repository.ReminderRepository
import app.reminder.reschedule.UseCase
import app.settings2.Event
import app.settings2.SettingsPrefs
import com.cytatro.BZApplication
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.HttpTransport
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.calendar.Calendar
import core.app.ux.importing.ImportAdapter
import core.app.ux.importing.ImportItem
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The state of the calendar import screen: the Calendar API client (set up by the activity), the
 * yearly all-day events found in the user's primary calendar as [items], their checkable list,
 * and the events the screen reacts to. The loading and saving runnables run on [executor] and
 * hand their results to the main thread.
 */
class GCalImportViewModel(application: Application) : AndroidViewModel(application) {

    val app: Application
        get() = getApplication()

    /** The account is chosen later, through newChooseAccountIntent. */
    lateinit var credential: GoogleAccountCredential

    lateinit var service: Calendar

    val transport: HttpTransport = NetHttpTransport()

    val jsonFactory: JsonFactory = GsonFactory.getDefaultInstance()

    /** Runs one load, reload or save at a time, in the order queued. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    val mainHandler = Handler(Looper.getMainLooper())

    /** Read and changed on the main thread only. */
    val items = ArrayList<ImportItem>()

    val adapter = ImportAdapter(application, items)

    val actionModeCallback = ActionModeCallback()

    /** True while a load runs. */
    val loading = MutableLiveData<Event<Boolean>>()

    /** After each load: true when no event was found. */
    val empty = MutableLiveData<Event<Boolean>>()

    /** The saving progress in percent. */
    val progress = MutableLiveData<Event<Int>>()

    /** The account needs the user's consent first. */
    val authRecovery = MutableLiveData<Event<UserRecoverableAuthIOException>>()

    /** A failed load, with its message. */
    val error = MutableLiveData<Event<String>>()

    /** The chosen events are saved as birthdays. */
    val imported = MutableLiveData<Event<Unit>>()

    private val component: ApplicationComponentImpl
        get() = (app as BZApplication).generatedComponent() as ApplicationComponentImpl

    val repository: ReminderRepository
        get() = component.sharedPrefsProvider.get() as ReminderRepository

    /** Saves reminders and sets their alarms. */
    val saver: UseCase
        get() = ApplicationComponentImpl.provideDefaultHandler(component)

    /** Whether Google Play services can be used on this device. */
    fun checkGooglePlayServices(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) == ConnectionResult.SUCCESS

    override fun onCleared() {
        executor.shutdown()
    }

    /**
     * The selection mode of the list: each of its calls is handed on as an event, so that the
     * activity inflates the menu, sets the title and imports the selection.
     */
    class ActionModeCallback : ActionMode.Callback {
        val created = MutableLiveData<Event<Menu>>()
        val prepared = MutableLiveData<Event<Menu>>()
        /** The id of the clicked menu item. */
        val itemClicked = MutableLiveData<Event<Int>>()
        val destroyed = MutableLiveData<Event<Unit>>()

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            created.value = Event(menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            prepared.value = Event(menu)
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            itemClicked.value = Event(item.itemId)
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            destroyed.value = Event(Unit)
        }
    }

    /**
     * The Calendar API host: the "custom_gcal_host" setting when set (e.g. "http://127.0.0.1:8080"),
     * else Google's.
     */
    val rootUrl: String
        get() = (component.storeProvider.get() as SettingsPrefs).prefs.getString("custom_gcal_host", "")
            ?.ifEmpty { null }?.let { it.trimEnd('/') + "/" } ?: Calendar.DEFAULT_ROOT_URL

    companion object {
        /** Only events are listed, so read access is enough. */
        @JvmField
        val SCOPES = arrayOf("https://www.googleapis.com/auth/calendar.readonly")
    }
}
