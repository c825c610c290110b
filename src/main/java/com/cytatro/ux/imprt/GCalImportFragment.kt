/*
 * Lets the user pick yearly all-day events from the primary Google Calendar of a chosen account
 * and save them as birthday reminders. onResume checks Play Services and a runtime permission,
 * then refreshEvents either asks for an account, starts ImportTask to fetch events on a worker
 * thread, or reruns loader 1. Loader 1 reads stored entries and marks list items whose name
 * already exists as imported before the adapter is built. Tapping items drives a contextual action
 * mode whose import action turns the selection into Bzzz objects and hands them to LocalService.
 * The request codes 1, 1000, 1001 and 1002 tie the permission, account, authorization and Play
 * Services steps back to onRequestPermissionsResult and onActivityResult.
 */
package com.cytatro.ux.imprt

import com.cytatro.provider.BzzzContract
import app.common.util.BzzzHelper.CalendarValue
import com.cytatro.utils.Prefs
import com.cytatro.utils.DialogUtils
import app.decor.BaseFragment
import core.app.ux.importing.ImportAdapter
import core.app.ux.importing.ImportItem
import app.calendar.ItemClickListener

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cytatro.R
import com.cytatro.io.model.Bzzz
import com.cytatro.service.LocalService
import com.cytatro.service.MessageBox
import com.cytatro.utils.DateUtils
import com.cytatro.ux.bday.BDayDetailsActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.HttpTransport
import com.google.api.client.http.apache.ApacheHttpTransport
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.DateTime
import com.google.api.client.util.ExponentialBackOff
import com.google.api.services.calendar.Calendar
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.IOException
import java.util.Arrays

class GCalImportFragment : BaseFragment(), LoaderManager.LoaderCallbacks<Cursor>, ItemClickListener {
	/**
	 * Picks the HTTP transport by SDK level: 9 or higher uses NetHttpTransport, anything lower
	 * uses ApacheHttpTransport.
	 */
	private val transport: HttpTransport = if (Build.VERSION.SDK_INT >= 9) NetHttpTransport() else ApacheHttpTransport()
	private val jsonFactory: JsonFactory = GsonFactory.getDefaultInstance()
	/**
	 * Has no account until the picker result (request 1000) sets one; refreshEvents checks
	 * selectedAccountName to decide whether to open the picker.
	 */
	private lateinit var credential: GoogleAccountCredential
	private lateinit var mService: Calendar
	private lateinit var googleApiAvailability: GoogleApiAvailability
	private lateinit var swipeRefreshLayout: SwipeRefreshLayout
	private lateinit var listView: RecyclerView
	/**
	 * Stays null until loader 1 finishes, so every use goes through a null check.
	 */
	private var adapter: ImportAdapter? = null
	private lateinit var textViewHint: TextView
	/**
	 * Non-null only while the contextual bar is shown; updateActionMode starts a new one only when
	 * this is null, and onDestroyActionMode resets it.
	 */
	private var actionMode: ActionMode? = null
	/**
	 * Kept so onPause can dismiss a Play Services error dialog that is still showing.
	 */
	private var dialog: Dialog? = null
	private lateinit var prefsWrapper: Prefs.PrefsWrapper
	private var selectAllVisible = false
	private var analytics: FirebaseAnalytics? = null
	/**
	 * Adapter positions, click positions and selections all index into this list. fetchEvents
	 * clears and refills it on the worker thread, and refreshEvents uses its size to choose
	 * between fetching and only reloading the imported flags.
	 */
	private val importItems = ArrayList<ImportItem>()
	/**
	 * Kept so refreshEvents can check whether a fetch is already pending or running.
	 */
	private var importTask: ImportTask? = null

	companion object {
		private val TAG = GCalImportFragment::class.java.simpleName
		private val SCOPES = arrayOf("https://www.googleapis.com/auth/calendar.readonly")
	}

	inner class MainActionMode : ActionMode.Callback {
		override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
			activity?.menuInflater?.inflate(R.menu.bday_import_am, menu)
			return true
		}

		override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
			// The title shows the selected count; with 3 items selected the plural string gets
			// quantity 3 and the argument "3".
			val selectedCount = adapter?.selectedItems?.size ?: 0
			mode.title = resources.getQuantityString(R.plurals.x_bdays, selectedCount, "%d".format(selectedCount))
			return true
		}

		override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
			when (item.itemId) {
				R.id.menu_bday_import -> {
					// These are positions into importItems.
					val selectedItems = adapter?.selectedItems ?: ArrayList<Int>()
					val eventsToAdd = ArrayList<Bzzz>()
					for (itemPosition in selectedItems) {
						val activity = activity ?: continue
						val bday = BDayDetailsActivity.getDefaultBday(activity, DateUtils.TimeWrapper())
						// Items without a name or date are skipped without notice, so eventsToAdd
						// can be smaller than the selection.
						val desc = importItems[itemPosition].name?.takeIf { it.isNotEmpty() } ?: continue
						val dates = importItems[itemPosition].date?.takeIf { it.isNotEmpty() } ?: continue
						val phone = importItems[itemPosition].phone
						// If the stored date string cannot be parsed, the item is skipped as well.
						val parsedCal = CalendarValue.parse(dates, activity)
						if (parsedCal != null) {
							parsedCal.setHour(0)
							bday.dateBirth = parsedCal.calendar
							// The reference time for the year loop below, with minutes and seconds
							// zeroed.
							val today = CalendarValue()
							today.setMinute(0)
							today.calendar.set(java.util.Calendar.SECOND, 0)
							val bzzzCal = CalendarValue(parsedCal)
							// Move the date forward a year at a time until it lies after today
							do {
								// matches(today) returning true is the loop's only exit.
								if (!bzzzCal.matches(today)) {
									bzzzCal.addYears(1)
								} else break
							} while (true)
							bday.dateBzzz = bzzzCal.calendar
							bday.dateCreated = CalendarValue().calendar
							bday.description = desc
							if (phone != null) {
								bday.extraAction = Intent.ACTION_DIAL
								// Sets a dial action on the reminder, e.g. phone "555" gives the
								// URI "tel:555".
								bday.extraUri = "tel:$phone"
							}
							eventsToAdd.add(bday)
						}
					}

					if (eventsToAdd.size > 0) {
						// The activity is captured so the result callback can still show the toast
						// and finish it.
						val d = this@GCalImportFragment.activity ?: return false
						// The Handler is created on the thread running the action callback, which
						// is the main thread, and the callback is delivered through it.
						object : MessageBox(Handler()) {
							override fun onReceiveMessage(code: Int, result: Int, resultData: Bundle) {
								// Only result 2 is handled; any other result leaves the screen
								// open and shows nothing.
								if (result == 2) {
									Toast.makeText(d.applicationContext, R.string.successfully_imported, Toast.LENGTH_SHORT).show()
									prefsWrapper.setFirstBzzzSet(true)
									// Logs one event per saved reminder; the name is cut to 32
									// characters, so the 24-character constant passes through
									// unchanged.
									for (i in eventsToAdd.indices) {
										val eventName = "ADD_BDAY_IMPORT_CONTACTS"
												.let { if (it.length >= 32) it.substring(0, 32) else it }
										analytics?.logEvent(eventName, Bundle.EMPTY)
									}
									d.finish()
								}
							}
						}.run {
							// Inside run, this is the MessageBox, so it is passed as the receiver
							// for the result.
							LocalService.applyBzzzList(d, this, -1, eventsToAdd, true, true)
						}
					} else {
						Toast.makeText(this@GCalImportFragment.activity?.applicationContext, R.string.not_detected,
								Toast.LENGTH_SHORT).show()
					}
					// The click is consumed, but the action mode stays open; the screen closes
					// only when the success callback finishes the activity.
					return true
				}

				else -> return false
			}
		}

		override fun onDestroyActionMode(mode: ActionMode) {
			// Clearing the selection here means that finishing the action mode, for example from
			// onPause, also drops the user's picks.
			adapter?.let {
				it.selection.clear()
				it.notifyDataSetChanged()
			}
			actionMode = null
		}

	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Obtained on attach, so it is ready before any import result arrives.
		analytics = FirebaseAnalytics.getInstance(context)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		googleApiAvailability = GoogleApiAvailability.getInstance()
		val activity = activity
		// The credential asks only for read-only calendar access and retries with exponential
		// backoff.
		credential = GoogleAccountCredential.usingOAuth2(activity, Arrays.asList(*SCOPES))
				.setBackOff(ExponentialBackOff())

		val calendarBuilder = Calendar.Builder(transport, jsonFactory, credential)
		calendarBuilder.setApplicationName("BZ Reminder")
		mService = calendarBuilder.build()
		// prefsWrapper is only set when the fragment has an activity, and the success callback
		// relies on it.
		activity?.let { prefsWrapper = Prefs.PrefsWrapper(it) }
		setHasOptionsMenu(true)
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.gcal_import, menu)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_gcal_import, container, false)
		swipeRefreshLayout = view.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
		listView = view.findViewById<View>(android.R.id.list) as RecyclerView
		textViewHint = view.findViewById<View>(R.id.hint) as TextView
		listView.layoutManager = LinearLayoutManager(activity)
		return view
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.menu_gcal_import_select_all -> {
				adapter?.selectAll()
				updateActionMode()
				// If nothing is selected even after selectAll, the user is told there is nothing
				// to select.
				if (adapter?.selectedItems?.isEmpty() == true) {
					Toast.makeText(activity?.applicationContext, R.string.nothing_to_select, Toast.LENGTH_SHORT).show()
				}
				return true
			}

			else -> return super.onOptionsItemSelected(item)
		}
	}

	override fun onPause() {
		// Finishing the action mode runs onDestroyActionMode, which clears the selection.
		actionMode?.finish()
		dialog?.run {
			if (isShowing) {
				dismiss()
				dialog = null
			}
		}
		super.onPause()
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)
		// selectAllVisible is set by onPostExecute, which then calls invalidateOptionsMenu so this
		// runs again.
		menu.findItem(R.id.menu_gcal_import_select_all)?.isVisible = selectAllVisible
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		when (requestCode) {
			// Request code 1 matches the request made in onResume; a denied or empty result closes
			// the activity.
			1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				refreshEvents()
			} else {
				activity?.finish()
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// This runs on every resume, so the checks repeat after returning from the picker, the
		// authorization screen or the Play Services dialog.
		if (checkPlayServices()) {
			val activity = activity ?: return
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) ==
				PackageManager.PERMISSION_GRANTED) {
				refreshEvents()
			} else {
				requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 1)
			}
		} else {
			Toast.makeText(activity?.applicationContext, "Google Play Services required: after installing, close and" +
					" relaunch this app.", Toast.LENGTH_SHORT).show()
		}
	}

	override fun onLoaderReset(loader: Loader<Cursor>) {
		// Nothing needs releasing, because the adapter keeps importItems and no reference to the
		// cursor.
		when (loader.id) {
			1 -> {
			}
			else -> throw UnsupportedOperationException("no such loader with id=${loader.id}")
		}
	}

	override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
		val cursor = data
		when (loader.id) {
			1 -> {
				// Each stored row's desc is compared with every item name by exact string
				// equality; a stored "X" marks an item named "X" as imported but not one named
				// "x".
				while (cursor != null && cursor.moveToNext()) {
					val desc = cursor.getString(cursor.getColumnIndex("desc"))
					importItems.filter { it.name == desc }.forEach { it.imported = true }
				}
				// A new adapter is built on every load finish, so the imported flags set above are
				// shown.
				adapter = ImportAdapter(activity ?: return, importItems)
				adapter!!.itemClickListener = this
				listView.adapter = adapter
			}
			else -> throw UnsupportedOperationException("no such loader with id=${loader.id}")
		}
	}

	override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
		val activity = activity ?: throw UnsupportedOperationException("Activity is null")
		when (id) {
			1 -> {
				// Loader 1 reads every stored entry whose date_birth column is set.
				val cursorLoader = CursorLoader(
						activity,
						BzzzContract.Bzzz_.URI_CONTENT, null, "date_birth is not null", null, null)
				return cursorLoader
			}
			else -> throw UnsupportedOperationException("no such loader with id=$id")
		}
	}

	/**
	 * Checks that Google Play services is available.
	 */
	private fun checkPlayServices(): Boolean {
		val connectionStatusCode = googleApiAvailability.isGooglePlayServicesAvailable(activity!!)
		// A user-resolvable error shows the error dialog with request code 1002 and returns false;
		// any other status returns true only on SUCCESS.
		if (googleApiAvailability.isUserResolvableError(connectionStatusCode)) {
			activity?.runOnUiThread(java.lang.Runnable {
				dialog = googleApiAvailability.getErrorDialog(this@GCalImportFragment, connectionStatusCode, 1002)
				dialog?.show()
			})
			return false
		}
		return connectionStatusCode == ConnectionResult.SUCCESS
	}

	/**
	 * Attempt to call the API, after verifying that all of the required dependencies are available.
	 */
	private fun refreshEvents() {
		if (credential.selectedAccountName == null) {
			// The picker result (1000) calls refreshEvents again once an account is set.
			chooseAccount()
		} else {
			val eventsCount = importItems.size

			// An empty list means nothing has been fetched or the last fetch found nothing, so the
			// network is tried; a filled list only needs its imported flags refreshed by the
			// loader.
			if (eventsCount == 0) {
				val connMgr = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
				val networkInfo = connMgr.activeNetworkInfo
				if (networkInfo == null || !networkInfo.isConnected) {
					Toast.makeText(activity!!.applicationContext, "No network connection available.",
							Toast.LENGTH_SHORT).show()
				} else if (importTask?.status != AsyncTask.Status.PENDING && importTask?.status != AsyncTask.Status.RUNNING) {
					// A fetch still running fills the list itself; a second one would refill it
					// under the adapter.
					importTask = ImportTask().apply { execute() }
				}
			} else {
				loaderManager.initLoader(1, Bundle.EMPTY, this)
			}
		}
	}

	fun updateActionMode() {
		// With a count above zero, a new action mode starts only if none exists, and invalidate
		// makes onPrepareActionMode update the title; with zero selected, finish triggers
		// onDestroyActionMode.
		val selectedItemsCount = adapter?.getSelectedItemsCount() ?: 0
		if (selectedItemsCount > 0) {
			if (actionMode == null) {
				actionMode = (activity as AppCompatActivity).startSupportActionMode(MainActionMode())
			}
			actionMode?.invalidate()
		} else {
			actionMode?.finish()
		}
	}

	/**
	 * Returns the message of a failed IO call, or null when the fetch worked or a recovery screen
	 * was started instead.
	 */
	private inner class ImportTask : AsyncTask<Void, Void, String?>() {
		override fun doInBackground(vararg params: Void?): String? {
			try {
				fetchEvents()
			} catch (e: GooglePlayServicesAvailabilityIOException) {
				val connectionStatusCode = e.connectionStatusCode
				activity?.runOnUiThread(java.lang.Runnable {
					dialog = googleApiAvailability.getErrorDialog(this@GCalImportFragment, connectionStatusCode, 1002)
					dialog?.show()
				})
			} catch (e: UserRecoverableAuthIOException) {
				// Opens the authorization screen; its result arrives in onActivityResult with code
				// 1001, which fetches again or reopens the picker.
				startActivityForResult(e.intent, 1001)
			} catch (e: IOException) {
				return e.message
			}

			return null
		}

		private fun fetchEvents() {
			// Neither a date-only value nor a timezone offset is set; the current time is used as
			// the lower bound for listing events.
			val min = DateTime(false, System.currentTimeMillis(), null)
			val events = mService.events().list("primary").setTimeMin(min).execute() ?: return
			val activity = activity ?: return
			val items = events.items

			// The list is cleared before refilling, so a new fetch replaces the old items rather
			// than adding to them.
			importItems.clear()
			if (items != null) {
				for (bday in items) {
					// Only events with a yearly RRULE and an all-day start (start.date set) are
					// kept; timed events leave start.date null.
					if (bday.recurrence != null && bday.recurrence.any { element -> element?.contains("RRULE:FREQ=YEARLY") == true } &&
							bday.start != null && bday.start.date != null) {
						val item = ImportItem(activity)
						item.name = bday.summary
						// The all-day start date as an RFC 3339 date string; it is stored in
						// item.date and parsed again when the import runs.
						val dates = bday.start.date.toStringRfc3339()

						val parsedCal = CalendarValue.parse(dates, activity)

						if (parsedCal != null) {
							parsedCal.setHour(0)
							item.dateText = parsedCal.format(activity)
						} else {
							// When parsing fails, the raw date is shown with the upper-cased
							// not_detected text after " - ".
							item.dateText = dates + " - " + activity.getString(R.string.not_detected).uppercase()
						}
						item.date = dates
						item.imported = false
						importItems.add(item)
					}
				}
			}
		}

		override fun onPreExecute() {
			// Runs on the main thread before the fetch, so the refresh spinner is shown while it
			// runs.
			swipeRefreshLayout.isRefreshing = true
		}

		override fun onPostExecute(error: String?) {
			swipeRefreshLayout.isRefreshing = false
			// The screen may have gone while the fetch ran.
			if (!isAdded) return
			error?.let { DialogUtils.showError(activity, it) }

			// An empty result shows the hint and hides select-all; otherwise the list is shown and
			// loader 1 builds the adapter.
			if (importItems.size == 0) {
				textViewHint.visibility = View.VISIBLE
				listView.visibility = View.GONE
				selectAllVisible = false
				activity?.invalidateOptionsMenu()
			} else {
				textViewHint.visibility = View.GONE
				listView.visibility = View.VISIBLE
				selectAllVisible = true
				activity?.invalidateOptionsMenu()
				loaderManager.initLoader(1, Bundle.EMPTY, this@GCalImportFragment)
			}
		}
	}

	private fun chooseAccount() {
		// The chosen account returns to onActivityResult with code 1000.
		startActivityForResult(credential.newChooseAccountIntent(), 1000)
	}

	/**
	 * Handles the results of the account picker (1000), the authorization request (1001)
	 * and the Google Play Services error dialog (1002). When an account has been picked,
	 * it is selected on the credential and the API is called.
	 *
	 * @param activityRequestCode code indicating which activity result is incoming.
	 * @param resultCode          code indicating the result of the incoming activity result.
	 * @param data                Intent (containing result data) returned by incoming activity result.
	 */
	override fun onActivityResult(activityRequestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(activityRequestCode, resultCode, data)
		when (activityRequestCode) {
			// A picked account is set on the credential and the fetch flow starts again;
			// cancelling the picker closes the screen.
			1000 -> if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					val accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)

					if (accountName != null) {
						credential.setSelectedAccountName(accountName)
						refreshEvents()
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(activity?.applicationContext, "Account unspecified.",
						Toast.LENGTH_SHORT).show()
				activity?.finish()
			}
			1001 -> if (resultCode == Activity.RESULT_OK) {
				refreshEvents()
			} else {
				chooseAccount()
			}
			1002 -> if (resultCode == Activity.RESULT_OK) {
				// After the Play Services dialog, success restarts the flow, while any other
				// result checks again and may show the dialog again.
				refreshEvents()
			} else {
				checkPlayServices()
			}
		}
		super.onActivityResult(activityRequestCode, resultCode, data)
	}

	override fun onItemClick(view: View, position: Int) {
		// Items already stored cannot be selected; tapping one only shows a toast.
		if (!importItems[position].imported) {
			adapter?.toggleSelection(position)
			updateActionMode()
		} else {
			Toast.makeText(activity?.applicationContext, R.string.already_imported, Toast.LENGTH_SHORT).show()
		}
	}
}
