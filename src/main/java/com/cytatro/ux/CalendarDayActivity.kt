/*
 * Shows one day's reminders. It reads the day from the launching intent, puts the list's adapter,
 * decoration and layout manager into ReminderListViewModel, binds the layout and titles the
 * toolbar with the formatted date. Many LiveData streams from the two reminder view models each
 * reach CalendarDayActionHandler or CalendarDayEventHandler through an EventObserver with an
 * integer code. The ad banner follows this activity's lifecycle. onResume and onPause register and
 * unregister two broadcast receivers held by the view model, and onResume also rebuilds the swipe
 * helper and reloads the day.
 */
package com.cytatro.ux

import app.ads.AdsViewModel
import android.animation.ObjectAnimator
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import com.bumptech.glide.manager.a_2
import com.cytatro.R
import com.cytatro.ux.base.BZListLayoutManager
import app.settings2.EventObserver
import app.settings2.SettingsPrefs
import app.ui.binding.CalendarDayBinding
import app.ui.dialogs.ReminderViewModel
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import app.decor.DividerItemDecoration
import app.decor.ReminderListAdapter
import rating.BzzzMapper
import app.reminder.repository.CalendarRepository
import app.reminder.repository.ReminderScheduler
import app.reminders.TimeFormatter
import app.reminders.TimeWrapper
import app.ui.CalendarDayActionHandler
import ui.CalendarDayEventHandler
import app.ui.CalendarDayLifecycleCollector
import app.ui.GeneratedActivityBase
import app.ui.LongClickHandler
import app.ui.ReminderListViewModel
import app.ui.SystemCompat
import app.datetime.NotificationUtils

class CalendarDayActivity : GeneratedActivityBase(3) {

  @Inject lateinit var dateFormatter: TimeFormatter
  /**
   * onCreate casts this to CalendarRepository to enable pull-to-refresh, so any other
   * implementation makes that cast throw.
   */
  @Inject lateinit var userRepository: ReminderScheduler
  val viewModel: ReminderListViewModel by viewModels()
  val remindersViewModel: ReminderViewModel by viewModels()
  val settingsViewModel: AdsViewModel by viewModels()
  lateinit var binding: CalendarDayBinding
  lateinit var timeWrapper: TimeWrapper
  /**
   * The open action mode, if any; finishActionMode ends it and returns null when none is open.
   */
  @JvmField var actionHandler: ActionMode? = null
  @JvmField var activateActions = false
  /**
   * Copied from the launching intent's data, so it is null when the intent carries none.
   */
  @JvmField var dataUri: Uri? = null
  /** Set by [animateIn]: the add button's entry animation has been set up. */
  var isAnimating = false
  /**
   * Rebuilt on every resume from the swipe preference; the previous helper is detached first, so
   * the list never has two attached.
   */
  private var swipeHelper: ItemTouchHelper? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The day extra is required: when it is missing, the null fails the cast to String and
    // onCreate throws.
    timeWrapper = TimeWrapper(intent.getStringExtra(EXTRA_DAY) as String)
    // The adapter takes the day parsed above, so it has to be built after it.
    viewModel.recyclerAdapter = ReminderListAdapter(this, viewModel.dateService, timeWrapper)
    viewModel.actionsAdapter = DividerItemDecoration(this)
    viewModel.listLayoutManager = BZListLayoutManager(this)

    binding = DataBindingUtil.setContentView(this, R.layout.activity_calendar_day)
    binding.viewModel = viewModel

    setSupportActionBar(binding.toolbar)
    supportActionBar?.show()
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Once registered, the ad banner's ad view resumes, pauses and is destroyed along with this
    // activity.
    lifecycle.addObserver(binding.bannerView.adsBannerView)
    // Pull-to-refresh is enabled only while the repository reports a signed-in user; otherwise the
    // swipe gesture does nothing.
    binding.swipeRefresh.isEnabled = (userRepository as CalendarRepository).isSignedIn()
    binding.recyclerView.layoutManager = viewModel.listLayoutManager
    binding.recyclerView.addItemDecoration(viewModel.actionsAdapter)
    binding.swipeRefresh.setOnRefreshListener(viewModel.itemClickListener)
    binding.floatingActionButton.setOnLongClickListener(LongClickHandler(this, 0))
    // With false, this only marks the add button as animating. No scale animation runs.
    animateIn(false)

    // Defaults to false when the extra is absent.
    activateActions = intent.getBooleanExtra(EXTRA_ACTIVATE_ACTIONS, false)
    dataUri = intent.data

    // the year is only shown when the day is not in the current year
    val now = Calendar.getInstance()
    now.set(Calendar.MILLISECOND, 0)
    TimeZone.getDefault()
    now.set(Calendar.MILLISECOND, 0)
    // The fourth argument is true only when the day's year differs from the current one. The
    // result's first character is title-cased, so a title starting with a lowercase letter starts
    // with a capital.
    val notifTitle = NotificationUtils.formatDate(dateFormatter, timeWrapper,
        false, timeWrapper.year != now.get(Calendar.YEAR), 0xf0).replaceFirstChar { it.titlecase() }
    supportActionBar?.title = notifTitle

    // lifecycleScope cancels this coroutine when the activity is destroyed; the collector is given
    // STARTED as its state.
    lifecycleScope.launch {
        CalendarDayLifecycleCollector(this@CalendarDayActivity, Lifecycle.State.STARTED,
        this@CalendarDayActivity)() }

    // Each stream goes to CalendarDayActionHandler or CalendarDayEventHandler with an integer
    // code. Within each class, every code appears only once below, but for 11 (a reload after a
    // sync or a snooze).
    viewModel.loadingEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 10)))
    // clickEvents belongs to the adapter built above, so this observer follows that one adapter
    // instance.
    viewModel.recyclerAdapter.clickEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 21)))
    viewModel.selectionRequests.observe(this, EventObserver(CalendarDayEventHandler(this, 2)))
    viewModel.dismissRequests.observe(this, EventObserver(CalendarDayEventHandler(this, 10)))
    viewModel.snoozeRequests.observe(this, EventObserver(CalendarDayEventHandler(this, 11)))
    viewModel.selectEvent.observe(this, EventObserver(CalendarDayEventHandler(this, 12)))
    viewModel.scrollToPosition.observe(this, EventObserver(CalendarDayEventHandler(this, 13)))
    viewModel.copyEvent.observe(this, EventObserver(CalendarDayEventHandler(this, 14)))
    viewModel.editReminder.observe(this, EventObserver(CalendarDayEventHandler(this, 15)))
    viewModel.snoozeEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 0)))
    viewModel.shareEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 1)))
    viewModel.deleteEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 2)))
    viewModel.editEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 3)))
    viewModel.detailEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 4)))
    viewModel.notificationHelper.snoozeEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 5)))
    viewModel.notificationHelper.doneEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 6)))
    viewModel.closeEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 7)))
    viewModel.shareTextEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 8)))
    viewModel.rescheduleEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 9)))
    viewModel.syncEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 11)))
    viewModel.shareResult.observe(this, EventObserver(CalendarDayActionHandler(this, 12)))
    viewModel.undoEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 11)))
    viewModel.selectionTracker.events.observe(this, EventObserver(CalendarDayActionHandler(this, 13)))
    viewModel.messageEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 14)))
    viewModel.refreshEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 15)))
    viewModel.errorEvent.observe(this, EventObserver(CalendarDayActionHandler(this, 16)))
    remindersViewModel.reminderDialog.observe(this, EventObserver(CalendarDayActionHandler(this, 17)))
    remindersViewModel.confirmDialog.observe(this, EventObserver(CalendarDayActionHandler(this, 18)))
    remindersViewModel.okEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 19)))
    remindersViewModel.resetEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 20)))
    remindersViewModel.intervalEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 22)))
    remindersViewModel.nameEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 23)))
    remindersViewModel.colorEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 24)))
    remindersViewModel.soundEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 25)))
    remindersViewModel.vibrateEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 26)))
    remindersViewModel.repeatEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 27)))
    remindersViewModel.endEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 28)))
    remindersViewModel.startEvents.observe(this, EventObserver(CalendarDayActionHandler(this, 29)))
    remindersViewModel.tagDialog.observe(this, EventObserver(CalendarDayEventHandler(this, 0)))
    remindersViewModel.messageDialog.observe(this, EventObserver(CalendarDayEventHandler(this, 1)))
    remindersViewModel.errorDialog.observe(this, EventObserver(CalendarDayEventHandler(this, 3)))
    remindersViewModel.copyRequested.observe(this, EventObserver(CalendarDayEventHandler(this, 18)))
    remindersViewModel.sendRequested.observe(this, EventObserver(CalendarDayEventHandler(this, 19)))
    viewModel.snoozeDialogHelper.createEvents.observe(this, EventObserver(CalendarDayEventHandler(this, 16)))
    viewModel.snoozeDialogHelper.destroyEvents.observe(this, EventObserver(CalendarDayEventHandler(this, 17)))
    viewModel.selectionStarted.observe(this, EventObserver(CalendarDayEventHandler(this, 4)))
    viewModel.selectionFinished.observe(this, EventObserver(CalendarDayEventHandler(this, 5)))
    viewModel.selectionCountChanged.observe(this, EventObserver(CalendarDayEventHandler(this, 6)))
    viewModel.selectionCleared.observe(this, EventObserver(CalendarDayEventHandler(this, 7)))
    // undoCounterA and undoCounterB are also the broadcast receivers that onResume registers and
    // onPause unregisters.
    viewModel.undoCounterA.liveData.observe(this, EventObserver(CalendarDayEventHandler(this, 8)))
    viewModel.undoCounterB.liveData.observe(this, EventObserver(CalendarDayEventHandler(this, 9)))
    // This runs last, after every observer is attached.
    settingsViewModel.requestConsent(this)
  }

  override fun onPause() {
    super.onPause()
    // This undoes both registrations made in onResume. Since they are made again on each resume,
    // the pairs stay balanced; unregistering a receiver that is not registered throws.
    unregisterReceiver(viewModel.undoCounterB)
    unregisterReceiver(viewModel.undoCounterA)
  }

  override fun onResume() {
    super.onResume()
    val prefs = prefsManager
    // The whole banner container shows when any of the three sub-banner checks passes.
    // updateVisibility(false) then sets each sub-banner without loading a new ad.
    val isVisible = BzzzMapper.shouldShowRateBanner(prefs)
        || a_2.x(prefs)
        || a_2.y(this)
    binding.bannerView.visibility = if (isVisible) View.VISIBLE else View.GONE
    binding.bannerView.updateVisibility(false)
    // On API 33 and later, registration goes through SystemCompat; older versions call
    // registerReceiver directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      SystemCompat.registerCalendarReceiver(this, viewModel.undoCounterB, IntentFilter(ACTION_RESCHEDULED))
      SystemCompat.registerCalendarReceiver(this, viewModel.undoCounterA, IntentFilter(ACTION_SYNC_STATUS_CHANGE))
    } else {
      registerReceiver(viewModel.undoCounterB, IntentFilter(ACTION_RESCHEDULED))
      registerReceiver(viewModel.undoCounterA, IntentFilter(ACTION_SYNC_STATUS_CHANGE))
    }
    // With true, the list's current item views are removed and recycled, so rows are rebuilt from
    // the adapter on every resume.
    binding.recyclerView.swapAdapter(viewModel.recyclerAdapter, true)
    // The old helper is detached before it is dropped, so turning the preference off takes effect
    // on the next resume.
    swipeHelper?.attachToRecyclerView(null)
    swipeHelper = null
    // Swiping stays on when the preference has never been set.
    if (prefsManager.sharedPreferences.getBoolean("swipe_to_complete_or_snooze", true)) {
      swipeHelper = ItemTouchHelper(viewModel.notificationHelper)
      swipeHelper?.attachToRecyclerView(binding.recyclerView)
    }
    // This runs on every resume, after the adapter and swipe helper are in place.
    viewModel.rescheduleReminder(timeWrapper, 0L)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // On a configuration change, the menu is rebuilt and the add button is reset without animation.
    invalidateOptionsMenu()
    animateIn(false)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.calendar_day, menu)
    // Returning true makes the inflated menu show.
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.menu_calendar_day_send_reminder -> {
        val reminder = a_2.s(this)
        // The new reminder's fire date is set to this screen's day before it is passed on.
        reminder.dateFire = timeWrapper.calendar
        a_2.F(this, null, reminder, false, true)
      }
      R.id.menu_calendar_day_add_birthday ->
        a_2.H(this, a_2.r(this, timeWrapper))
    }
    // Both handled items still fall through to super, so the result is always super's.
    return super.onOptionsItemSelected(item)
  }

  /**
   * isAnimating is set before anything else, whatever enable is. With true, the X and Y scales
   * each run from 0 to 1 over 300 ms with acceleration, both starting together, so the button
   * grows from nothing to full size, slowly at first.
   */
  fun animateIn(enable: Boolean) {
    isAnimating = true
    if (enable) {
      val animatorX = ObjectAnimator.ofFloat(binding.floatingActionButton, View.SCALE_X, 0f, 1f)
      animatorX.interpolator = AccelerateInterpolator()
      animatorX.duration = 300
      animatorX.start()
      val animatorY = ObjectAnimator.ofFloat(binding.floatingActionButton, View.SCALE_Y, 0f, 1f)
      animatorY.interpolator = AccelerateInterpolator()
      animatorY.duration = 300
      animatorY.start()
    }
  }

  /**
   * Returns null when no action mode is open, and Unit after finishing one.
   */
  fun finishActionMode(): Unit? {
    return actionHandler?.finish()
  }

  companion object {
    @JvmField
    val launcher = a_2(22, 0)
    private const val EXTRA_DAY = "extra_day"
    private const val EXTRA_ACTIVATE_ACTIONS = "extra_activate_actions"
    /**
     * These two actions build the IntentFilters registered in onResume; being private, they are
     * named only inside this class.
     */
    private const val ACTION_RESCHEDULED = "com.cytatro.action_rescheduled"
    private const val ACTION_SYNC_STATUS_CHANGE = "com.cytatro.action_sync_status_change"
  }

  /** The settings the day screen's handlers read. */
  fun getSettings(): SettingsPrefs = prefsManager

  /** Hides the day's floating action buttons while a reminder list's selection mode is open. */
  fun hideAllFabs() = hideAllFab()
}
