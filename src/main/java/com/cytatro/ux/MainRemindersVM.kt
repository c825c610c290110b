/*
 * Backs the reminder list screen: it reads the current selection from the list adapter, acts on
 * the chosen reminders and reports outcomes to the UI through one-shot LiveData events. The
 * adapter and layout manager are assigned from outside after construction and must be in place
 * before any selection method runs. Dismissing, deleting, snoozing and the numbered actions of
 * runAction hand their stored-data work to helper functions launched in viewModelScope, after any
 * in-memory changes to the items. Copy, snooze preparation, open and edit end by emitting busy
 * whether or not anything was selected.
 */
package com.cytatro.ux

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import app.ui.ClickEvents
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import com.cytatro.ux.base.BZListLayoutManager
import common.AccountService
import app.settings2.Event
import common.PrefsManager
import dates.DateSortService
import dates.FireTime
import kotlinx.coroutines.launch
import main.ReminderObserver
import main.SnoozeListener
import main.SnoozeRequest
import permissions.PermissionChecker
import reminders.AlarmScheduler
import reminders.ReminderSource
import snooze.SnoozeOptions
import store.ReminderStore
import theme.ThemeHelper
import ui.NotificationFactory
import ui.ReminderAdapter
import ui.ReminderItemDecoration
import util.TimeFormatter

@SuppressLint("StaticFieldLeak")
class MainRemindersVM(
    private val context: Context, private val resources: Resources, private val prefsManager: PrefsManager,
    private val accountService: AccountService, private val dateSortService: DateSortService,
    private val reminderSource: ReminderSource, private val snoozeOptions: SnoozeOptions,
    private val snoozeCalculator: SnoozeOptions, private val alarmScheduler: AlarmScheduler,
    private val reminderStore: ReminderStore, private val themeHelper: ThemeHelper,
    private val permissionChecker: PermissionChecker
) : ViewModel() {
    /**
     * Set by the screen before use; reading any of these three fields before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemDecoration: ReminderItemDecoration
    lateinit var listLayoutManager: BZListLayoutManager

    lateinit var recyclerAdapter: ReminderAdapter

    private val _busy = MutableLiveData<Event<Unit>>()
    val busy: LiveData<Event<Unit>> = _busy

    private val _openReminder = MutableLiveData<Event<Reminder>>()
    val openReminder: LiveData<Event<Reminder>> = _openReminder

    private val _title = MutableLiveData<Event<String>>()
    val title: LiveData<Event<String>> = _title

    private val _copied = MutableLiveData<Event<Unit>>()
    val copied: LiveData<Event<Unit>> = _copied

    private val _snoozeRequest = MutableLiveData<Event<SnoozeRequest>>()
    val snoozeRequest: LiveData<Event<SnoozeRequest>> = _snoozeRequest

    private val _editRequest = MutableLiveData<Event<Reminder>>()
    val editRequest: LiveData<Event<Reminder>> = _editRequest

    private val _filter = MutableLiveData<Event<Unit>>()
    val filter: LiveData<Event<Unit>> = _filter

    private val _sort = MutableLiveData<Event<Unit>>()
    val sort: LiveData<Event<Unit>> = _sort

    private val _empty = MutableLiveData<Event<Unit>>()
    val empty: LiveData<Event<Unit>> = _empty

    private val _error = MutableLiveData<Event<Unit>>()
    val error: LiveData<Event<Unit>> = _error

    private val _loading = MutableLiveData<Event<Unit>>()
    val loading: LiveData<Event<Unit>> = _loading

    private val _selection = MutableLiveData<Event<Unit>>()
    val selection: LiveData<Event<Unit>> = _selection

    private val _deleteRequest = MutableLiveData<Event<Unit>>()
    val deleteRequest: LiveData<Event<Unit>> = _deleteRequest

    private val _share = MutableLiveData<Event<Unit>>()
    val share: LiveData<Event<Unit>> = _share

    private val _refresh = MutableLiveData<Event<Unit>>()
    val refresh: LiveData<Event<Unit>> = _refresh

    private val _menu = MutableLiveData<Event<Unit>>()
    val menu: LiveData<Event<Unit>> = _menu

    private val _dismiss = MutableLiveData<Event<Unit>>()
    val dismiss: LiveData<Event<Unit>> = _dismiss

    private val _create = MutableLiveData<Event<Unit>>()
    val create: LiveData<Event<Unit>> = _create

    private val _detail = MutableLiveData<Event<Unit>>()
    val detail: LiveData<Event<Unit>> = _detail

    private val _hint = MutableLiveData<Event<Unit>>()
    val hint: LiveData<Event<Unit>> = _hint

    private val dateTimeWatcher = ReminderObserver(this)
    private val snoozeListener = SnoozeListener(this, 1)
    private val deleteObserver = ReminderObserver(this)
    private val notificationFactory = NotificationFactory(context)
    private val menuManager = ClickEvents()

    fun toggleDismissed() {
        // getSelectedReminders also sets synced to 0 on each selected reminder. A single selection
        // toggles between DISMISSED and NEW; two or more are all set to DISMISSED, and an empty
        // selection changes nothing but still launches the persist step.
        val reminders = getSelectedReminders()
        if (reminders.size == 1) {
            if (reminders[0].status == "DISMISSED") {
                reminders[0].status = "NEW"
            } else {
                reminders[0].status = "DISMISSED"
            }
        } else {
            reminders.forEach { it.status = "DISMISSED" }
        }
        viewModelScope.launch {
            persistDismissed(reminders, this@MainRemindersVM)
        }
    }

    fun copyDescriptions() {
        val pos = recyclerAdapter.selectedItems
        val selected = ArrayList<Reminder>()
        pos.forEach { selected.add(recyclerAdapter.items[it]) }
        // One selection copies its description as is, with null read as empty; two or more become
        // a numbered list, so Milk and Call give the lines "1. Milk." and "2. Call.", each ending
        // in a newline, and a null description there is appended as the text null.
        var values = ""
        var ok = false
        if (selected.size == 1) {
            ok = true
            values = selected[0].description ?: ""
        } else if (selected.size > 1) {
            ok = true
            val sb = StringBuilder(values)
            var num = 1
            for (item: Reminder in selected) {
                sb.append(num++).append(". ").append(item.description).append(".\n")
            }
            values = sb.toString()
        }
        // Nothing is copied when the text is empty, which covers an empty selection and a single
        // reminder without a description; both cases show the error toast.
        if (values.isNotEmpty()) {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(resources.getString(R.string.app_name), values)
            )
        }
        val msg = if (values.isNotEmpty() && ok) R.string.copied else R.string.error
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        // Both events fire after every call, whether the copy succeeded or not.
        _busy.value = Event(Unit)
        _copied.value = Event(Unit)
    }

    fun deleteSelected() {
        val reminders = getSelectedReminders()
        // Reminders without an id are left out of the id list but are still removed from the
        // adapter.
        val ids = ArrayList<Long>(reminders.map { reminder -> reminder.reminderId?.toLong() }.filterNotNull())
        recyclerAdapter.items.removeAll(reminders)
        // The selection was read before removeAll, while its positions still matched the list;
        // positions are notified from highest to lowest so each removal does not shift the
        // positions still to be reported.
        recyclerAdapter.selectedItems.sortedDescending().forEach { recyclerAdapter.notifyItemRemoved(it) }
        viewModelScope.launch {
            deleteReminders(this@MainRemindersVM, ids, reminders)
        }
    }

    fun prepareSnooze() {
        val pos = recyclerAdapter.selectedItems
        val selected: ArrayList<Reminder> = ArrayList()
        pos.forEach { selected.add(recyclerAdapter.items[it]) }
        var values = ""
        var timeReq: FireTime? = null
        if (selected.size == 1) {
            values = selected[0].description ?: ""
            // Unlike getSelectedReminders, this read leaves synced untouched. The fire time always
            // comes from the first selected reminder, even when several are selected; with no
            // selection the request carries empty text and a null time.
            timeReq = FireTime(selected[0].dateFire)
        } else if (selected.size > 1) {
            val sb = StringBuilder(values)
            var num = 1
            selected.indices.forEach {
                sb.append(num++).append(". ").append(selected[it].description).append(".\n")
            }
            values = sb.toString()
            timeReq = FireTime(selected[0].dateFire)
        }
        val snoozeRequest = SnoozeRequest(values, timeReq)
        _snoozeRequest.value = Event(snoozeRequest)
        _busy.value = Event(Unit)
    }

    fun snoozeReminders(snoozePosition: Int, reminders: List<Reminder>) {
        // Only 15, 30, 45 and 60 pick their own preference; any other position falls back to the
        // 15-minute value.
        val timeReq = when (snoozePosition) {
            15 -> prefsManager.snoozeTime15()
            30 -> prefsManager.snoozeTime30()
            45 -> prefsManager.snoozeTime45()
            60 -> prefsManager.snoozeTime60()
            else -> prefsManager.snoozeTime15()
        }
        // The message is built on the calling thread before the coroutine starts and passed to
        // scheduleSnooze with the chosen time.
        val msg = resources.getString(R.string.snoozed_to_x, TimeFormatter.format(resources, timeReq))
        viewModelScope.launch {
            scheduleSnooze(this@MainRemindersVM, reminders, timeReq, msg)
        }
    }

    fun getSelectedReminders(): ArrayList<Reminder> {
        val selected = ArrayList<Reminder>()
        recyclerAdapter.selectedItems.forEach {
            // Every reminder returned is marked synced = 0 in place, so any caller that uses this
            // method marks its selection unsynced; the order follows selectedItems.
            recyclerAdapter.items[it].let { item ->
                item.synced = 0
                selected.add(item)
            }
        }
        return selected
    }

    fun openReminder() {
        val pos = recyclerAdapter.selectedItems
        // Only the first selected position is used; with nothing selected no reminder event is
        // sent, but busy still is.
        val reminder: Reminder? = if (pos.size > 0) recyclerAdapter.items[pos[0]] else null
        if (reminder != null) {
            _openReminder.value = Event(reminder)
        }
        _busy.value = Event(Unit)
    }

    fun editReminder() {
        val pos = recyclerAdapter.selectedItems
        // Same rule as openReminder: only the first selection is used, and busy fires either way.
        if (pos.size > 0) {
            val reminder = recyclerAdapter.items[pos[0]]
            _editRequest.value = Event(reminder)
        }
        _busy.value = Event(Unit)
    }

    fun runAction(id: Int, uuid: String?, reminderId: Long = 0) {
        val uuidValue = uuid ?: ""
        // Action 4 uses reminderId, which defaults to 0, together with the uuid; action 3 uses
        // only the uuid. A null uuid is passed as an empty string, and other ids do nothing.
        when (id) {
            4 -> viewModelScope.launch { applyReminderAction(reminderId, this@MainRemindersVM, uuidValue) }
            3 -> viewModelScope.launch { applyUuidAction(this@MainRemindersVM, uuidValue) }
        }
    }

    fun scrollToLastVisible() {
        // lastVisibleItem holds the first visible position and minusStart the last one, so last
        // starts as the count of visible rows.
        val lastVisibleItem = listLayoutManager.findFirstVisibleItemPosition()

        val minusStart = listLayoutManager.findLastVisibleItemPosition()

        var last = minusStart - listLayoutManager.findFirstVisibleItemPosition() + 1

        // Also refresh two rows past the visible range when more items follow.
        if (lastVisibleItem + last + 1 < recyclerAdapter.itemCount) last += 2
        // For example, rows 5 to 9 visible give last 5; with 20 items, 5 + 5 + 1 = 11 is below 20,
        // so last becomes 7 and rows 5 to 11 are rebound.
        recyclerAdapter.notifyItemRangeChanged(lastVisibleItem, last)
    }
}
