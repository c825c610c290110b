package screens

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingWorkPolicy
import app.receiver.DateChangeReceiver
import app.settings2.Event
import app.settings2.SettingsPrefs
import com.airbnb.lottie.LottieComposition
import com.cytatro.sync.SyncWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the main screen: the selected tab, the pro state, and the one-shot events the
 * activity turns into menus, dialogs, snackbars and navigation. Every event is an Event, so each
 * content is delivered once.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    val context: Context = application

    val prefs = SettingsPrefs(application)

    /** The events of the options menu and of the selection menu. */
    class MenuEvents {
        val openMenu = MutableLiveData<Event<Unit>>()
        val closeMenu = MutableLiveData<Event<Unit>>()
        val filterMenu = MutableLiveData<Event<Unit>>()
        val sortMenu = MutableLiveData<Event<Unit>>()
    }

    /** Reminder ids whose alarms must be scheduled again. */
    class ScheduleEvents {
        val dataChanges = MutableLiveData<Event<List<Long>>>()
    }

    private val _tabChanges = MutableLiveData<Event<Int>>()
    val tabChanges: LiveData<Event<Int>> = _tabChanges

    private val _proState = MutableStateFlow(prefs.isAvailable)
    val proState: StateFlow<Boolean> = _proState

    val errorEvents = MutableLiveData<Event<String>>()
    val snackbarEvents = MutableLiveData<Event<Int>>()
    val menuEvents = MenuEvents()
    val importEvents = MutableLiveData<Event<Unit>>()
    val finishEvents = MutableLiveData<Event<Unit>>()
    val scheduleEvents = ScheduleEvents()
    val exportEvents = MutableLiveData<Event<Unit>>()
    val rescheduleEvents = MutableLiveData<Event<Long>>()
    val previewEvents = MutableLiveData<Event<LottieComposition>>()
    val sendReminderEvents = MutableLiveData<Event<Unit>>()

    /** Registered by the activity while it is started. */
    val rescheduledReceiver = DateChangeReceiver()
    val syncStatusReceiver = DateChangeReceiver()

    /** One event for each sync status broadcast the activity receives while started. */
    val syncStatus = MediatorLiveData<Event<Unit>>().apply {
        addSource(syncStatusReceiver.liveData) { value = Event(Unit) }
    }

    /**
     * Saves the tab as "main_tab", so it is restored on the next resume, and tells the activity.
     */
    fun setTab(tab: Int) {
        prefs.prefs.edit().putInt("main_tab", tab).apply()
        _tabChanges.value = Event(tab)
        _proState.value = prefs.isAvailable
    }

    /**
     * Queues a sync unless one is queued already.
     */
    suspend fun triggerSync() {
        SyncWorker.enqueueUnique(context, ExistingWorkPolicy.KEEP)
    }

    /**
     * Closes an open selection menu when the screen is left.
     */
    fun pause() {
        menuEvents.closeMenu.value = Event(Unit)
    }

    /** One event for each long press that LongClickHandler reports from the main screen. */
    @JvmField
    val longClickEvents = MutableLiveData<Event<Unit>>()
}
