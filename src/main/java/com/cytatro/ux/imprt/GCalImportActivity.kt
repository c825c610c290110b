/*
 * Turns entries that the view model loads (name, date, optional phone) into birthday reminders.
 * onCreate puts an OAuth credential and a Calendar API client into the shared view model, wires
 * its LiveData events to small indexed observer classes, and then checks Play Services and
 * READ_CONTACTS before calling startImport. startImport makes sure an account is chosen, with the
 * picker's result re-entering it, and then runs a load or reload runnable on the view model's
 * executor. Tapping rows toggles the adapter selection and drives an action mode; its import item
 * builds reminders and hands them to SaveRunnable, whose success event shows a toast, sets a
 * preference flag and closes the activity.
 */
package com.cytatro.ux.imprt

import android.Manifest
import android.accounts.AccountManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytatro.BZApplication
import com.cytatro.R
import app.decor.BaseThemedActivity
import app.reminders.TimeWrapper
import com.bumptech.glide.manager.a_2
import com.cytatro.ui.gcal.GCalImportViewModel
import com.cytatro.ui.gcal.LoadRunnable
import com.cytatro.ui.gcal.ProgressRunnable
import com.cytatro.ui.gcal.ReloadRunnable
import com.cytatro.ui.gcal.SaveRunnable
import com.cytatro.utils.DateUtils
import com.cytatro.utils.DialogUtils
import com.cytatro.utils.Prefs
import com.cytatro.ux.settings.EventObserver
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.util.ExponentialBackOff
import databinding.ActivityGcalImportBinding
import java.util.Calendar

class GCalImportActivity : BaseThemedActivity() {
    /**
     * Holds the state that the activity and the runnables share: credential, service, items,
     * adapter and executor. Because it comes from viewModels(), it is scoped to this activity and
     * outlives configuration changes.
     */
    val viewModel: GCalImportViewModel by viewModels()

    /**
     * Non-null only while a selection action mode is open. UnitObserver(1) sets it back to null on
     * the callback's destroyed event, so updateActionMode can start a fresh one next time.
     */
    private var actionMode: ActionMode? = null
    private lateinit var binding: ActivityGcalImportBinding

    private var dialog: Dialog? = null

    /**
     * Takes one of three routes. With no account selected it opens the picker, and
     * onActivityResult stores the name and calls this again. With no items loaded it checks the
     * network and runs LoadRunnable. Otherwise it runs ReloadRunnable. It is called from onCreate,
     * from the permission result and from activity results, so it has to be safe to call
     * repeatedly.
     */
    fun startImport() {
        if (viewModel.credential.selectedAccountName == null) {
            //Name not set
            startActivityForResult(
                viewModel.credential.newChooseAccountIntent(),
                REQUEST_ACCOUNT_PICKER
            ) //now run method again from user input
        } else {
            if (viewModel.items.isEmpty()) {
                // Gets the connectivity service through the application object held by the view
                // model. A null activeNetworkInfo means there is no active network, so only a
                // toast is shown and nothing is loaded.
                val connMgr = (viewModel.app as BZApplication).getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val networkInfo = connMgr.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    viewModel.executor.execute(LoadRunnable(viewModel))
                } else {
                    Toast.makeText(
                        applicationContext,
                        "No network connection available.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                viewModel.executor.execute(ReloadRunnable(viewModel))
            }
        }
    }

    /**
     * With two rows selected, the mode is started if it is absent and then invalidated, which
     * fires the prepared event so MenuObserver(1) retitles it with the count. Once the count drops
     * to zero, finish fires the destroyed event, which clears actionMode and the selection.
     */
    fun updateActionMode() {
        if (viewModel.adapter.selectedItemCount > 0) {
            if (actionMode == null) {
                actionMode = startSupportActionMode(viewModel.actionModeCallback)
            }
            actionMode?.invalidate()
        } else {
            actionMode?.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // An OK result that carries a name stores it and retries. An OK result with no data or
            // no name does nothing. A cancel shows a toast and closes the activity, because the
            // import cannot go on without an account.
            REQUEST_ACCOUNT_PICKER -> if (resultCode == RESULT_OK && data != null) {
                val accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                if (accountName != null) {
                    viewModel.credential.setSelectedAccountName(accountName)
                    startImport()
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(applicationContext, "Account unspecified.", Toast.LENGTH_SHORT).show()
                finish()
            }

            // Any result other than OK from the consent screen sends the user back to the picker
            // to choose another account. OK retries the import with the same credential.
            REQUEST_AUTHORIZATION -> if (resultCode != RESULT_OK) {
                startActivityForResult(
                    viewModel.credential.newChooseAccountIntent(),
                    REQUEST_ACCOUNT_PICKER
                )
            } else {
                startImport()
            }
            REQUEST_GOOGLE_PLAY_SERVICES -> if (resultCode != RESULT_OK) {
                // The boolean result is ignored here; only an OK result resumes the import.
                viewModel.checkGooglePlayServices()
            } else {
                startImport()
            }
            else -> { /* NOOP */
            }
        }
    }

    /**
     * The index picks the Boolean stream: 0 is loading, which drives the swipe-refresh spinner,
     * and 1 is empty, which swaps the hint and the list. Any other index throws
     * IllegalStateException through error().
     */
    private class BooleanObserver(private val index: Int, private val activity: GCalImportActivity) : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            when (index) {
                0 -> activity.getBinding().swipeRefreshLayout.isRefreshing = result
                1 -> {
                    activity.getBinding().hint.visibility = if (result) View.VISIBLE else View.GONE
                    activity.getBinding().list.visibility = if (result) View.GONE else View.VISIBLE
                    activity.viewModel.adapter.notifyDataSetChanged()
                    // Rebuilds the options menu so that onPrepareOptionsMenu shows or hides
                    // select-all to match whether items exist.
                    activity.invalidateOptionsMenu()
                }
                else -> error("Should not happen")
            }
        }
    }

    /**
     * An empty message shows no dialog but still schedules a reload, so any error event ends in a
     * ReloadRunnable.
     */
    private class ErrorMessageHandler(private val activity: GCalImportActivity) : (String) -> Unit {
        override fun invoke(errorMsg: String) {
            if (errorMsg.isNotEmpty()) {
                DialogUtils.showError(
                    activity,
                    errorMsg
                )
            }
            activity.viewModel.executor.execute(ReloadRunnable(activity.viewModel))
        }
    }

    /**
     * The index picks the meaning of the Int: 0 is a clicked row position, 1 is an action-mode
     * menu item id, and 2 is a progress value.
     */
    private class IntegerObserver(private val index: Int, private val activity: GCalImportActivity) : (Int) -> Unit {
        override fun invoke(result: Int) {
            when (index) {
                0 -> {
                    //item clicked
                    val position = result
                    // The position indexes viewModel.items directly, so the adapter rows must stay
                    // in the same order as items. Rows already marked imported cannot be selected.
                    if (!activity.viewModel.items[position].imported) {
                        activity.viewModel.adapter.toggleSelection(position)
                        activity.updateActionMode()
                    } else {
                        Toast.makeText(
                            activity.applicationContext,
                            R.string.already_imported,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                1 -> if (result == R.id.menu_bday_import) {
                    // Each selected position maps to a reminder, or to null if the name or date is
                    // null or empty or the date does not parse. filterNotNull drops the nulls, so
                    // selecting three rows where one lacks a date saves two reminders.
                    val items = activity.viewModel.adapter.selectedPositions().map {
                        val contact = activity.viewModel.items[it]
                        val reminder = a_2.r(
                            activity,
                            TimeWrapper()
                        )
                        val name = contact.name
                        if (!name.isNullOrEmpty()) {
                            val date = contact.date
                            if (!date.isNullOrEmpty()) {
                                val phone = contact.phone
                                val parsedDate = DateUtils.TimeWrapper.parserBirthday(date, activity)
                                if (parsedDate != null) {
                                    // The year is set to 0 before the calendar is stored as
                                    // dateBirth and cloned for the fire date, so the loop below
                                    // starts counting from that year.
                                    parsedDate.setYear(0)
                                    reminder.dateBirth = parsedDate.calendar

                                    // Today with hour, minute and millisecond zeroed; this is the
                                    // point the fire date must pass.
                                    val cal = Calendar.getInstance()
                                    cal.set(Calendar.MILLISECOND, 0)

                                    cal.set(Calendar.MILLISECOND, 0)
                                    cal.set(Calendar.HOUR_OF_DAY, 0)
                                    cal.set(Calendar.MINUTE, 0)
                                    val current = Calendar.getInstance() //now
                                    current.set(Calendar.MILLISECOND, 0)
                                    val time = parsedDate.calendar.clone() as Calendar
                                    time.set(Calendar.MILLISECOND, 0)
                                    // move the date to its next occurrence after today
                                    while (!time.after(cal)) {
                                        // Example: a birthday of March 5 with today June 10, 2024
                                        // keeps adding years until March 5, 2025, the first
                                        // occurrence after cal. A birthday later this year stops
                                        // in the current year.
                                        time.add(Calendar.YEAR, 1)
                                    }
                                    reminder.dateFire = time

                                    val latest = Calendar.getInstance()
                                    latest.set(Calendar.MILLISECOND, 0)

                                    latest.set(Calendar.MILLISECOND, 0)
                                    // The creation time is the current moment with milliseconds
                                    // zeroed.
                                    reminder.dateCreate = latest

                                    reminder.description = name
                                    //set call-action
                                    if (phone != null) {
                                        // This is only set when phone is non-null, so an empty
                                        // phone string still produces a bare "tel:" URI.
                                        reminder.extraAction = Intent.ACTION_DIAL
                                        reminder.extraUri = "tel:" + phone
                                    }
                                    reminder
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }.filterNotNull()
                    // If no selected row produced a reminder, nothing is saved and the
                    // not_detected toast is shown instead.
                    if (items.isNotEmpty()) {
                        activity.viewModel.executor.execute(SaveRunnable(activity.viewModel, items))
                    } else {
                        Toast.makeText(
                            activity.applicationContext,
                            R.string.not_detected,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Progress values are posted to the main thread through ProgressRunnable.
                2 -> activity.runOnUiThread(ProgressRunnable(activity, result))
                else -> error("Should not happen")
            }
        }
    }

    /**
     * Index 0 handles the created event and inflates the action-mode menu into the given Menu.
     * Index 1 handles the prepared event and sets the title from the selection count.
     */
    private class MenuObserver(private val index: Int, private val activity: GCalImportActivity) : (Menu) -> Unit {
        override fun invoke(result: Menu) {
            when (index) {
                0 -> activity.menuInflater.inflate(R.menu.bday_import_am, result)
                1 -> {
                    val count = activity.viewModel.adapter.selectedPositions().size
                    // For a count of 3, the plural form for 3 is chosen and "3" is passed as its
                    // argument; %d formats with the default locale.
                    activity.actionMode?.setTitle(activity.resources.getQuantityString(R.plurals.x_bdays, count,
                            String.format("%d", count)))
                }
                else -> error("Should not happen")
            }

        }
    }

    /**
     * The exception's cause carries the consent intent. Its result comes back to onActivityResult
     * as REQUEST_AUTHORIZATION.
     */
    private class RecoverableAuthHandler(private val activity: GCalImportActivity) : (UserRecoverableAuthIOException) -> Unit {
        override fun invoke(result: UserRecoverableAuthIOException) {
            activity.startActivityForResult(
                result.cause!!.intent!!,
                REQUEST_AUTHORIZATION
            )
        }
    }

    /**
     * Index 0 handles the imported event. Index 1 handles the action mode's destroyed event,
     * clearing the selection, redrawing every row and forgetting the mode.
     */
    private class UnitObserver(private val index: Int, private val activity: GCalImportActivity) : (Unit) -> Unit {
        override fun invoke(result: Unit) {
            when(index) {
                0 -> {
                    Toast.makeText(
                        activity.applicationContext,
                        R.string.successfully_imported,
                        Toast.LENGTH_SHORT
                    ).show()
                    // Records a preference flag before closing the activity.
                    Prefs.PrefsWrapper(activity).setFirstBzzzSet(true)
                    activity.finish()
                }
                1 -> {
                    activity.viewModel.adapter.selection.clear()
                    activity.viewModel.adapter.notifyDataSetChanged()
                    activity.actionMode = null
                }
                else -> error("Should not happen")
            }
        }
    }

    /**
     * The order matters: the credential and the service have to be in the view model before any
     * runnable uses them. The observers are registered before startImport, so events from the
     * first load reach the UI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the layout inflates with it.
        setTheme(Prefs.PrefsWrapper(this).appTheme.noTitleBarTheme)

        // Google account credential and Calendar API client used for the import
        val credential = GoogleAccountCredential.usingOAuth2(this, listOf(*GCalImportViewModel.SCOPES))
            .setBackOff(ExponentialBackOff())
        viewModel.credential = credential
        // The fully qualified name is needed because java.util.Calendar is imported. The client
        // uses the view model's transport, JSON factory and root URL.
        viewModel.service = com.google.api.services.calendar.Calendar.Builder(
            viewModel.transport,
            viewModel.jsonFactory,
            credential
        )
            .setApplicationName("BZ Reminder")
            .setRootUrl(viewModel.rootUrl)
            .build()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gcal_import)
        binding.model = viewModel
        setSupportActionBar(binding.toolbar)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeButtonEnabled(true)
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = viewModel.adapter
        // Each stream is wrapped in EventObserver with a handler object; the index passed in
        // selects the branch in that handler's when.
        viewModel.adapter.events.itemClicked.observe(this, EventObserver(IntegerObserver(0, this)))

        viewModel.loading.observe(this, EventObserver(BooleanObserver(0, this)))

        viewModel.actionModeCallback.created.observe(this, EventObserver(MenuObserver(0, this)))
        viewModel.actionModeCallback.prepared.observe(this, EventObserver(MenuObserver(1, this)))
        viewModel.actionModeCallback.itemClicked.observe(this, EventObserver(IntegerObserver(1, this)))
        viewModel.actionModeCallback.destroyed.observe(this, EventObserver(UnitObserver(1, this)))

        viewModel.empty.observe(this, EventObserver(BooleanObserver(1, this)))
        viewModel.progress.observe(this, EventObserver(IntegerObserver(2, this)))
        viewModel.authRecovery.observe(this, EventObserver(RecoverableAuthHandler(this)))
        viewModel.error.observe(this, EventObserver(ErrorMessageHandler(this)))
        viewModel.imported.observe(this, EventObserver(UnitObserver(0, this)))

        // Without Play Services only a toast is shown and the activity stays open with nothing
        // loaded. Without the contacts permission, the flow resumes in onRequestPermissionsResult.
        if (viewModel.checkGooglePlayServices()) {
            //verify permissions
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startImport()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    REQUEST_CONTACTS_PERMISSION
                )
            }
        } else {
            Toast.makeText(
                applicationContext,
                "Google Play Services required: after installing, close and relaunch this app.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.gcal_import, menu)
        return true
    }

    /**
     * Select-all selects everything and syncs the action mode. If the selection is still empty
     * afterwards, a nothing_to_select toast explains why.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_gcal_import_select_all -> {
                viewModel.adapter.selectAll()
                updateActionMode()
                if (viewModel.adapter.selectedPositions().isEmpty()) {
                    Toast.makeText(
                        applicationContext,
                        R.string.nothing_to_select,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    public override fun onPause() {
        // Finishing the mode fires the destroyed event, so the selection is cleared whenever the
        // activity pauses.
        actionMode?.finish()
        dialog?.let {
            if (it.isShowing) {
                dialog?.dismiss()
                dialog = null
            }
        }
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val superCallValue = super.onPrepareOptionsMenu(menu)
        val selectAllItem = menu.findItem(R.id.menu_gcal_import_select_all)
        if (selectAllItem != null) {
            // Select-all is shown only when items exist. BooleanObserver(1) triggers this by
            // invalidating the menu.
            selectAllItem.isVisible = (viewModel.items.isNotEmpty())
        }
        return superCallValue
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CONTACTS_PERMISSION -> {
                // Empty grantResults, as when the request is interrupted, count as a denial and
                // close the activity.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startImport()
                } else {
                    finish()
                }
            }
            else -> { /* NOOP */
            }
        }
    }

    companion object {
        /**
         * Exposes the private lateinit binding to the nested observer classes. Reading it before
         * setContentView in onCreate throws UninitializedPropertyAccessException.
         */
        fun GCalImportActivity.getBinding() = binding

        /**
         * These codes tell the results in onActivityResult apart. The contacts permission code is
         * used only with requestPermissions, so it travels on a separate channel.
         */
        private const val REQUEST_ACCOUNT_PICKER = 1000
        private const val REQUEST_AUTHORIZATION = 1001
        private const val REQUEST_GOOGLE_PLAY_SERVICES = 1002
        private const val REQUEST_CONTACTS_PERMISSION = 1
    }
}
