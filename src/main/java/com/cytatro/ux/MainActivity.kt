/*
 * Runs the main tabbed list screen and routes its events to their handlers. onCreate builds two
 * keyed list models, binds the layout and subscribes to one-shot events from the navigator, the
 * options, main and preview models. It passes them to MainTabHandler with a numeric code or to the
 * private handlers below. It also starts sync, asks for the exact-alarm and notification
 * permissions, and sets alarms again. The saved "main_tab" preference is the shared state:
 * currentModel, the add button's long press, the menu's visibility and the tab restored in
 * onResume and onNewIntent all read it. Receivers registered in onStart must be unregistered in
 * the matching onStop.
 */
package com.cytatro.ux

import app.ads.AdsViewModel
import app.analytics.AnalyticsProvider
import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieCompositionFactory
import com.cytatro.R
import com.cytatro.service.ArchiveWorker
import com.cytatro.sync.SyncWorker
import com.cytatro.utils.billing.BillingClientLifecycle
import com.cytatro.ux.imprt.MainImportActivity
import app.decor.BDayCountdownUpdater
import com.google.android.material.snackbar.Snackbar
import notifications.NotificationHelper
import androidx.core.app.ActivityCompat
import app.ui.binding.MainActivityBinding
import app.ui.dialogs.NumberPickerSetup
import app.ui.dialogs.ReminderViewModel
import app.settings2.Event
import app.settings2.EventObserver
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.api.HostInterceptor
import app.reminder.repository.ReminderScheduler
import scheduling.ReminderCanceller
import app.ui.GeneratedActivityBase
import app.di.AppComponentImpl
import screens.MainViewModel
import app.ui.ReminderListViewModel3
import app.ui.SystemCompat
import app.security.RootDetector
import androidx.appcompat.view.ActionMode
import app.datetime.NotificationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingWorkPolicy
import app.reminders.TimeWrapper
import app.ui.MainNavigator
import app.ui.MainTab
import app.ui.MainTabHandler
import app.ui.LifecycleObserverLauncher
import app.ui.dialogs.OptionsViewModel
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.manager.a_2
import v9.JsonParser

class MainActivity : GeneratedActivityBase(5) {

	/**
	 * Obtained through viewModels(), so the same instance survives configuration changes and is
	 * shared with anything else scoped to this activity.
	 */
	val mainViewModel: MainViewModel by viewModels()

	/** The tabs' shared state; the bottom navigation, the lists and the selection mode post on it. */
	val navigator: MainNavigator by viewModels()

	/**
	 * Both list models are the same class and are told apart only by the keys given in onCreate.
	 * They are lateinit, so currentModel throws if read before onCreate assigns them.
	 */
	lateinit var remindersModel: ReminderListViewModel3
	lateinit var birthdaysModel: ReminderListViewModel3
	/**
	 * Reads the preference on every access, so it follows the current tab. 0 gives remindersModel
	 * and 2 gives birthdaysModel. Any other value, for example 1, also falls back to
	 * remindersModel.
	 */
	val currentModel: ReminderListViewModel3
		get() = when (prefsManager.preferences.getInt("main_tab", 0)) {
			0 -> remindersModel
			2 -> birthdaysModel
			else -> remindersModel
		}

	val previewViewModel: ReminderViewModel by viewModels()

	val billingViewModel: AdsViewModel by viewModels()

	/** The add-options sheet's choices, which AddOptionsFragment posts on the activity's model. */
	val optionsViewModel: OptionsViewModel by viewModels()

	/**
	 * Injected fields are lateinit and must be filled before onCreate, onResume or onStop read
	 * them.
	 */
	@Inject
	lateinit var billingClientLifecycle: BillingClientLifecycle

	@Inject
	lateinit var scheduleService: ReminderCanceller

	@Inject
	lateinit var userRepository: ReminderScheduler

	@Inject
	lateinit var localStore: HostInterceptor

	/**
	 * Assigned in onCreate; onNewIntent and onResume reach binding.bannerView through it, so they
	 * depend on onCreate having run first.
	 */
	lateinit var binding: MainActivityBinding

	/**
	 * Both onMenuOpen and onMenuClose call this through ?., so they do nothing while no action
	 * mode is held.
	 */
	var menuHelper: ActionMode? = null
	/**
	 * Set in onCreateOptionsMenu. It stays null if the menu has no search item or its action view
	 * is not a SearchView.
	 */
	var searchView : SearchView? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A keyed get returns the same instance for the same key after recreation. The two keys
		// yield two separate models in one store.
		remindersModel = ViewModelProvider(this).get("reminders", ReminderListViewModel3::class.java)
		birthdaysModel = ViewModelProvider(this).get("birthdays", ReminderListViewModel3::class.java)

		// The binding must exist before the view model, navigator and observers below are attached
		// to it.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
		binding.viewModel = mainViewModel
		binding.navigator = navigator
		// Each observer is tied to this activity's lifecycle, so LiveData delivers only while the
		// activity is started and drops the observer on destroy. A new MainTabHandler is built per
		// event with the number shown beside it.
		navigator.tabEvents.observe(this, EventObserver { MainTabHandler(this, 6).invoke(it) })
		navigator.unitEvents.observe(this, EventObserver { MainTabHandler(this, 8).invoke(it) })
		// The three option sources map to the start options 1, 2 and 3 that openNewReminderAt
		// passes on to the form.
		optionsViewModel.remindBeforeSource.observe(this, EventObserver { openNewReminderAt(1) })
		optionsViewModel.repeatSource.observe(this, EventObserver { openNewReminderAt(2) })
		optionsViewModel.endSource.observe(this, EventObserver { openNewReminderAt(3) })
		navigator.finishActionModeEvents.observe(this, EventObserver { MainTabHandler(this, 0).invoke(it) })
		navigator.mutableSelectEvent.observe(this, EventObserver { MainTabHandler(this, 13).invoke(it) })
		navigator.actionModeCallback.createEvents.observe(this, EventObserver { MainTabHandler(this, 9).invoke(it) })
		navigator.actionModeCallback.prepareEvents.observe(this, EventObserver { MainTabHandler(this, 10).invoke(it) })
		navigator.actionModeCallback.itemClickEvents.observe(this, EventObserver { MainTabHandler(this, 11).invoke(it) })
		navigator.actionModeCallback.destroyEvents.observe(this, EventObserver { MainTabHandler(this, 12).invoke(it) })
		navigator.bottomBarHideListener.finished.observe(this, EventObserver { MainTabHandler(this, 1).invoke(it) })
		// Registering the billing client and the banner as lifecycle observers lets them follow
		// this activity's start, stop and destroy.
		lifecycle.addObserver(billingClientLifecycle)
		lifecycle.addObserver(binding.bannerView.adsBannerView)

		// The toolbar must be the action bar before the options-menu callbacks run, since they
		// inflate and prepare its menu.
		setSupportActionBar(binding.toolbar)

		// Tab 0 opens the form for a new reminder, tab 2 the birthday screen for a new birthday,
		// other tabs the reminder form at the current time.
		// Returning true consumes the long press, so no click follows.
		binding.fab.setOnLongClickListener {
			// The tab is read at each press, not at setup, so a tab switch takes effect without
			// re-registering the listener.
			if (prefsManager.preferences.getInt("main_tab", 0) == 0) {
				BZDetailsActivity.helper.D(this)
			} else if (prefsManager.preferences.getInt("main_tab", 0) == 2) {
				MainTabHandler(this, 7).invoke(Unit)
			} else {
				BZDetailsActivity.helper.I(this, TimeWrapper())
			}
			true
		}

		NotificationUtils.ensureChannels(this, prefsManager)

		// An "extra_sync" intent forces a sync. Otherwise a logged-in user with a null or empty
		// account name gets startSync. One with a name gets unique work under KEEP, which leaves
		// an already pending unique sync in place instead of replacing it.
		if (intent.getBooleanExtra("extra_sync", false)) {
			SyncWorker.startSync(application)
		} else if (userRepository.isLoggedIn()) {
			val accountName = userRepository.accountName()
			if (accountName.isNullOrEmpty()) {
				SyncWorker.startSync(this)
			} else {
				SyncWorker.enqueueUnique(this, ExistingWorkPolicy.KEEP)
			}
		}

		// Analytics
		val analytics = AnalyticsProvider.get()
		// User properties are strings, so the booleans are sent as "true" or "false".
		analytics.setUserProperty("pro", prefsManager.isPremium().toString())
		analytics.setUserProperty("is_device_rooted", RootDetector.isRooted().toString())

		// State
		mainViewModel.tabChanges.observe(this, EventObserver { onTabChange(it as Int) })
		// Collection runs only while the activity is at least STARTED; it is cancelled on stop and
		// resumed on start. Each emission rebuilds the menu, so onPrepareOptionsMenu re-evaluates
		// the go-pro item.
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				mainViewModel.proState.collect { invalidateOptionsMenu() }
			}
		}
		mainViewModel.syncStatus.observe(this, EventObserver { onSyncStatus(Unit) })
		// The payload is cast, so a non-String error or a non-Int snackbar payload would throw
		// ClassCastException here.
		mainViewModel.errorEvents.observe(this, EventObserver { onErrorEvent(it as String) })
		mainViewModel.snackbarEvents.observe(this, EventObserver { onSnackbarSingle(it as Int) })
		mainViewModel.menuEvents.openMenu.observe(this, EventObserver { onMenuOpen(Unit) })
		mainViewModel.menuEvents.closeMenu.observe(this, EventObserver { onMenuClose(Unit) })
		mainViewModel.menuEvents.filterMenu.observe(this, EventObserver { onMenuFilter(Unit) })
		mainViewModel.menuEvents.sortMenu.observe(this, EventObserver { onMenuSort(Unit) })
		mainViewModel.importEvents.observe(this, EventObserver { onImportEvent(Unit) })
		mainViewModel.previewEvents.observe(this, EventObserver { MainTabHandler(this, 3).invoke(it) })
		mainViewModel.sendReminderEvents.observe(this, EventObserver { MainTabHandler(this, 2).invoke(it) })
		// The result is set before finish so the calling activity receives RESULT_OK.
		mainViewModel.finishEvents.observe(this, EventObserver {
			setResult(Activity.RESULT_OK)
			finish()
		})
		mainViewModel.scheduleEvents.dataChanges.observe(this, EventObserver {
			// Rescheduling sets the alarms of every active reminder, these ids among them.
			rescheduleAlarms()
		})
		mainViewModel.exportEvents.observe(this, EventObserver {
			MainImportActivity.launch(this)
		})
		mainViewModel.rescheduleEvents.observe(this, EventObserver {
			rescheduleAlarms()
		})

		// Cancelling from the preview also sets the alarms again.
		previewViewModel.cancelEvents.observe(this, EventObserver {
			rescheduleAlarms()
		})

		// ADS
		billingViewModel.requestConsent(this)
		// Once the ads have started, the banner asks for its ad.
		lifecycleScope.launch { LifecycleObserverLauncher(this@MainActivity, Lifecycle.State.STARTED, this@MainActivity)() }
		// Called on every onCreate, including recreations.
		ArchiveWorker.schedule(this)

		// Alarm
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// From API 31 the user can deny exact alarms. The dialog is shown with the request
			// constant as its fragment tag.
			val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
			if (!am.canScheduleExactAlarms()) {
				NumberPickerSetup.createDialog(NumberPickerSetup.instance, null, getString(R.string.error_exact_alarm_permission), null, getString(R.string.ok), null)
					.show(supportFragmentManager, REQUEST_EXACT_ALARM_PERMISSION.toString())
			}
		}

		// Notifications permission
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From API 33 posting notifications needs a runtime permission. The system request
			// uses code 3, which onRequestPermissionsResult checks;
			// REQUEST_NOTIFICATION_PERMISSION serves only as the dialog tag.
			val notificationHelper = NotificationHelper(this)
			if (!notificationHelper.areEnabled()) {
				if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
					// show dialog explaining why we need notification permission
					NumberPickerSetup.createDialog(NumberPickerSetup.instance, null, getString(R.string.ask_notifications_title), null, getString(R.string.ok), null)
						.show(supportFragmentManager, REQUEST_NOTIFICATION_PERMISSION.toString())
				} else {
					// request permission
					ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 3)
				}
			}
		}
		// The next alarms are set from the active reminders.
		rescheduleAlarms()
	}

	/**
	 * Runs when the activity is already alive and receives a new intent. It restores the saved
	 * tab, triggers a sync and updates the banner as onResume does. An "extra_sync" flag also
	 * forces a sync here.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)

		// Launched in the view model's scope, so the sync call is not cancelled by this activity's
		// stop, only when the view model is cleared.
		mainViewModel.viewModelScope.launch { mainViewModel.triggerSync() }
		mainViewModel.setTab(prefsManager.preferences.getInt("main_tab", 0))

		if (intent.getBooleanExtra("extra_sync", false)) {
			SyncWorker.startSync(application)
		}

		binding.bannerView.updateVisibility(false)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.main, menu)
		searchView = menu.findItem(R.id.menu_main_search)?.actionView as? SearchView
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.menu_main_send_reminder -> {
				val viewModel = mainViewModel
				// When the preference is unset it defaults to true, so the preview path is taken.
				// The animation loads asynchronously, and its listener posts previewEvents, which
				// onCreate routes to handler 3. Otherwise sendReminderEvents goes to handler 2.
				if (viewModel.prefs.preferences.getBoolean("show_send_reminder_preview", true)) {
					// load the preview animation first, the preview is shown once it is ready
					LottieCompositionFactory.fromAsset(viewModel.context, "data.json")
						.addListener { composition -> viewModel.previewEvents.value = Event(composition) }
				} else {
					viewModel.sendReminderEvents.value = Event(Unit)
				}
				true
			}
			R.id.menu_main_import -> {
				MainImportActivity.launch(this)
				true
			}
			R.id.menu_main_sync -> {
				SyncWorker.startSync(applicationContext)
				true
			}
			R.id.menu_main_go_pro -> {
				BDayCountdownUpdater.show(this, null, false)
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onPrepareOptionsMenu(menu: Menu): Boolean {
		// Example: tab 1 shows only fast scroll. Tab 2 shows import and search, tab 0 shows search
		// only.
		val tab = prefsManager.preferences.getInt("main_tab", 0)
		menu.findItem(R.id.menu_main_fast_scroll)?.isVisible = tab == 1
		menu.findItem(R.id.menu_main_import)?.isVisible = tab == 2
		menu.findItem(R.id.menu_main_search)?.isVisible = tab == 0 || tab == 2
		menu.findItem(R.id.menu_main_go_pro)?.isVisible = !prefsManager.isPremium()
		// The search listeners are re-bound on every prepare. After a tab change and
		// invalidateOptionsMenu the query therefore goes to the new currentModel; for tab 1 that
		// is remindersModel.
		searchView?.setOnQueryTextListener(currentModel.reminderListener)
		searchView?.setOnCloseListener(currentModel.selectionHandler)
		return super.onPrepareOptionsMenu(menu)
	}

	/**
	 * Restores the saved tab, removes the summary notification and starts a sync each time the
	 * screen returns to the foreground.
	 */
	override fun onResume() {
		super.onResume()

		// resume to last recorded position
		mainViewModel.setTab(prefsManager.preferences.getInt("main_tab", 0))
		invalidateOptionsMenu()
		scheduleService.cancelSummaryNotification()
		mainViewModel.viewModelScope.launch { mainViewModel.triggerSync() }

		binding.bannerView.updateVisibility(false)
	}

	/**
	 * Each of the two actions has two receivers, one on the main model and one on the navigator,
	 * so both get every broadcast. The four must match the four unregistered in onStop.
	 */
	override fun onStart() {
		super.onStart()

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			SystemCompat.registerMainReceiver(this, mainViewModel.rescheduledReceiver, IntentFilter("com.cytatro.action_rescheduled"))
			SystemCompat.registerMainReceiver(this, mainViewModel.syncStatusReceiver, IntentFilter("com.cytatro.action_sync_status_change"))
			SystemCompat.registerMainReceiver(this, navigator.changesReceiver, IntentFilter("com.cytatro.action_rescheduled"))
			SystemCompat.registerMainReceiver(this, navigator.syncStatusReceiver, IntentFilter("com.cytatro.action_sync_status_change"))
		} else {
			registerReceiver(mainViewModel.rescheduledReceiver, IntentFilter("com.cytatro.action_rescheduled"))
			registerReceiver(mainViewModel.syncStatusReceiver, IntentFilter("com.cytatro.action_sync_status_change"))
			registerReceiver(navigator.changesReceiver, IntentFilter("com.cytatro.action_rescheduled"))
			registerReceiver(navigator.syncStatusReceiver, IntentFilter("com.cytatro.action_sync_status_change"))
		}
	}

	override fun onPause() {
		// The view model is told to pause before the activity's own onPause runs.
		mainViewModel.pause()
		super.onPause()
	}

	override fun onStop() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this list must stay paired with onStart.
		unregisterReceiver(mainViewModel.rescheduledReceiver)
		unregisterReceiver(mainViewModel.syncStatusReceiver)
		unregisterReceiver(navigator.changesReceiver)
		unregisterReceiver(navigator.syncStatusReceiver)
		super.onStop()
	}

	/** Shows the content of the saved tab (by its tab id), which also refreshes the menu. */
	private fun onTabChange(tab: Int) {
		// first throws NoSuchElementException if no MainTab has the given tabId.
		navigator.tabEvents.value = Event(MainTab.values().first { it.tabId == tab })
	}

	private fun onSyncStatus(status: Unit) {
		invalidateOptionsMenu()
	}

	private fun onErrorEvent(message: String) {
		NumberPickerSetup.createDialog(NumberPickerSetup.instance, null, message, null, getString(R.string.ok), null)
			.show(supportFragmentManager, null)
	}

	private fun onSnackbarSingle(message: Int) {
		Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
	}

	private fun onImportEvent(main: Unit) {
		MainImportActivity.launch(this)
	}

//region + Sort/Filter Menu

	private fun onMenuOpen(main: Unit) {
		menuHelper?.invalidate()
		invalidateOptionsMenu()
	}

	private fun onMenuClose(main: Unit) {
		menuHelper?.finish()
	}

	private fun onMenuFilter(main: Unit) {
		invalidateOptionsMenu()
	}

	private fun onMenuSort(main: Unit) {
		invalidateOptionsMenu()
	}

//endregion

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Request code 1 with RESULT_OK shows the success dialog. Other results for code 1 are
		// dropped without reaching super.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				val message = resources.getString(R.string.prefs_contact_us_success)
				NumberPickerSetup.createDialog(NumberPickerSetup.instance, null, message, null, resources.getString(R.string.ok), null)
					.show(supportFragmentManager, null)
			}
		} else {
			@Suppress("DEPRECATION")
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		invalidateOptionsMenu()
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		// The grant array can be empty when the request is interrupted, hence the emptiness check.
		if (requestCode == 3 && grantResults.isNotEmpty()) {
			// the notification permission result is read but not acted upon
			val result = grantResults[0]
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	/**
	 * Sets the alarms of the active reminders again, off the main thread's work, through the
	 * application's rescheduler.
	 */
	private fun rescheduleAlarms() {
		// The coroutine lives in lifecycleScope, so it is cancelled if the activity is destroyed
		// first. onCreate, data changes, reschedule events and preview cancels all call it.
		lifecycleScope.launch { (generatedComponent() as AppComponentImpl).applicationImpl.createStatsBuilder().reschedule() }
	}

	/**
	 * Closes the add-options sheet (tag "1") and opens the form for a new reminder, as the add
	 * button's long press does, showing the form's picker for [option]: 1 in advance, 2 repeat,
	 * 3 end (the date).
	 */
	private fun openNewReminderAt(option: Int) {
		(supportFragmentManager.findFragmentByTag("1") as? DialogFragment)?.dismiss()
		// The provider's value is cast, so anything other than a JsonParser throws
		// ClassCastException. The reminder is passed to the form as a JSON string under
		// "extra_reminder".
		val gson = (generatedComponent() as AppComponentImpl).applicationImpl.settingsProvider.get() as JsonParser
		startActivity(Intent(this, BZDetailsActivity::class.java)
			.putExtra("extra_reminder", gson.toJson(a_2.s(this))).putExtra("extra_start_option", option))
	}

	companion object {

		/**
		 * Both constants are used only as dialog fragment tags, through toString.
		 */
		const val REQUEST_EXACT_ALARM_PERMISSION = 1003
		const val REQUEST_NOTIFICATION_PERMISSION = 1004

		/**
		 * Opens the main screen from the given activity.
		 */
		fun start(activity: Activity) {
			// A plain explicit intent with no flags, so a new instance is started on top of the
			// caller's task.
			activity.startActivity(Intent(activity, MainActivity::class.java))
		}
	}
}
