/*
 * Holds main-screen state and reports it to the UI as one-shot LiveData events for results,
 * refresh completion and tab changes, and owns the dialog, snackbar and error queues and a
 * navigator. On construction it queues a sync trigger and attaches an observer that receives this
 * view model. scheduleSigWorker registers a weekly background job, then runs a sync and turns its
 * numeric outcome into a result event.
 */
package com.cytatro.ux

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.cytatro.sig.SigWorker
import app.settings2.Event
import common.PrefsManager
import common.SyncTrigger
import errors.ErrorQueue
import java.util.concurrent.TimeUnit
import main.MainTab
import main.SyncObserver
import messages.MessageQueue
import snooze.SnoozeOptions
import sync.SyncRunner
import ui.Navigator
import util.SyncQueue

@SuppressLint("StaticFieldLeak")
class MainActivityVM(
    private val context: Context,
    private val prefsManager: PrefsManager,
    private val snoozeOptions: SnoozeOptions,
    private val syncRunner: SyncRunner
) : ViewModel() {
    var stateFlag = 0

    private val _status = MutableLiveData<Event<Boolean>>()
    val status = _status

    // The observer is attached before the queue is stored and before the remaining fields exist.
    private val pending = SyncQueue.create().apply {
        // The trigger is offered before the observer is attached, so it is already in the queue
        // when observation begins.
        offer(SyncTrigger)

        updates().observe(SyncObserver(this, this@MainActivityVM))
    }

    private val _result = MutableLiveData<Event<Boolean>>()
    val result = _result

    val dialogQueue = MessageQueue()
    val snackbarQueue = MessageQueue()
    val errorQueue = ErrorQueue()
    val navigator = Navigator()

    private val _firstRun = MutableLiveData<Event<Unit>>()
    val firstRun = _firstRun

    private val _refreshDone = MutableLiveData<Event<Unit>>()
    val refreshDone: LiveData<Event<Unit>> = _refreshDone

    private val _alert = MutableLiveData<Event<Unit>>()
    val alert = _alert

    private val _dialog = MutableLiveData<Event<Unit>>()
    val dialog = _dialog

    private val _tab = MutableLiveData<Event<MainTab>>()
    val tab: LiveData<Event<MainTab>> = _tab

    private val _banner = MutableLiveData<Event<Unit>>()
    val banner = _banner

    private val _snack = MutableLiveData<Event<Unit>>()
    val snack = _snack

    suspend fun scheduleSigWorker() {
        // The job repeats every 7 days within a 3-day flex window at the end of each period, first
        // runs no sooner than 1 day after enqueueing, and needs only a connected network; the
        // other constraints are all off.
        val request = PeriodicWorkRequest
            .Builder(SigWorker::class.java, 7, TimeUnit.DAYS, 3, TimeUnit.DAYS)
            .setConstraints(
                Constraints(
                    requiredNetworkType = NetworkType.CONNECTED, requiresBatteryNotLow = false,
                    requiresCharging = false, requiresDeviceIdle = false, requiresStorageNotLow = false,
                    contentUriTriggers = mutableSetOf()
                )
            )
            .setInitialDelay(1, TimeUnit.DAYS)
            .build()
        val manager = WorkManager.getInstance(context)
        // KEEP leaves an already enqueued job named SigWorker in place, so calling this again does
        // not reset its schedule.
        manager.enqueueUniquePeriodicWork("SigWorker", ExistingPeriodicWorkPolicy.KEEP, request)
        val result = syncRunner.runSync()

        // The sync runner reports 1 and 2 as distinct outcomes.
        when (result) {
            // Any result other than 1 or 2 emits nothing; setting value needs the main thread, so
            // this coroutine must resume there after runSync.
            1 -> _result.value = Event(false)
            2 -> _result.value = Event(true)
        }
    }

    fun emitRefreshed() {
        // postValue lets this run from any thread; several posts before the main thread handles
        // them deliver only the last one.
        _refreshDone.postValue(Event(Unit))
    }

    fun selectTab(index: Int) {
        // Indices 0 to 3 pick Reminders, Calendar, Birthdays and More; any other index emits
        // nothing.
        when (index) {
            0 -> _tab.value = Event(MainTab.Reminders)
            1 -> _tab.value = Event(MainTab.Calendar)
            2 -> _tab.value = Event(MainTab.Birthdays)
            3 -> _tab.value = Event(MainTab.More)
        }
    }
}
