/*
 * Lets the user pick contacts that have a birthday in the device contacts and turn them into
 * birthday reminders. Once READ_CONTACTS is granted, loader 1 reads the birthday event rows into
 * importItems. If it returns rows, it starts loader 2 and loader 3. Loader 2 flags items whose
 * name already appears among saved reminders and attaches the list adapter. Loader 3 copies each
 * contact's mobile number onto its item. Taps toggle selection and open a contextual action mode,
 * whose import action builds one reminder per valid selected item and hands the batch to
 * LocalService.
 */
package com.cytatro.ux.imprt

import com.cytatro.provider.BzzzContract
import app.calendar.ItemClickListener
import app.decor.BaseFragment
import app.common.ui.importer.ImportAdapter
import app.common.ui.importer.ImportItem
import app.common.util.BzzzHelper.CalendarValue
import com.cytatro.utils.Prefs.PrefsWrapper
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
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
import com.cytatro.R
import com.cytatro.io.model.Bzzz
import com.cytatro.service.LocalService
import com.cytatro.service.MessageBox
import com.cytatro.utils.DateUtils
import com.cytatro.ux.bday.BDayDetailsActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.ArrayList
import java.util.Collections

class PridaTorFragment : BaseFragment(), LoaderManager.LoaderCallbacks<Cursor>, ItemClickListener {

    private lateinit var listView: RecyclerView
    /**
     * Stays null until loader 2 finishes, so every use goes through a safe call; its selections
     * are indexes into importItems.
     */
    private var adapter: ImportAdapter? = null
    private lateinit var textViewHint: TextView
    /**
     * Non-null only while the contextual bar is shown; onDestroyActionMode resets it so the next
     * selection starts a fresh mode.
     */
    private var actionMode: ActionMode? = null

    /**
     * Set in onCreate only when the fragment already has an activity; read in the import success
     * callback.
     */
    private lateinit var prefsWrapper: PrefsWrapper
    /**
     * True once loader 1 returned at least one row; onPrepareOptionsMenu uses it to show or hide
     * select-all.
     */
    private var hasContacts = false
    private var analytics: FirebaseAnalytics? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        analytics = FirebaseAnalytics.getInstance(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            prefsWrapper = PrefsWrapper(it)
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.bday_import, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bday_import, container, false)

        listView = view.findViewById(android.R.id.list)
        textViewHint = view.findViewById(R.id.hint)

        listView.layoutManager = LinearLayoutManager(activity)

        // Loader 1 starts at once if READ_CONTACTS is already held; otherwise the request goes out
        // with code 1, and onRequestPermissionsResult starts the loader after a grant.
        activity?.let {
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                loaderManager.restartLoader(1, Bundle.EMPTY, this)
            } else {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 1)
            }
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Selects through the adapter, then starts or refreshes the action mode; if nothing
            // ended up selected, a toast says so, and updateActionMode finishes any open mode.
            R.id.menu_bday_import_select_all -> {
                adapter?.selectAll()
                updateActionMode()
                adapter?.let {
                    if (it.selectedItems().isEmpty()) {
                        activity?.let { it1 ->
                            Toast.makeText(it1, R.string.nothing_to_select, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Ending the mode runs onDestroyActionMode, which clears the adapter's selections, so
        // pausing the screen drops the current selection.
        actionMode?.finish()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.menu_bday_import_select_all)?.let {
            it.isVisible = hasContacts
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1) {
            // An empty results array is treated the same as a denial, and the hosting activity is
            // closed because the screen has nothing to list without contacts.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loaderManager.restartLoader(1, Bundle.EMPTY, this)
            } else {
                activity?.finish()
            }
        }
    }

    // 1: contact birthdays, 2: saved reminders with a birth date, 3: contacts' mobile numbers
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Every loader needs a Context, so a detached fragment throws here instead of returning a
        // loader.
        val activity = activity ?: throw UnsupportedOperationException("Activity is null")
        return when (id) {
            1 -> {
                // Birthday event rows in ContactsContract keep their start date in data1, read
                // here through the StructuredName.DATA1 constant; the mimetype is passed as a
                // bound argument while the birthday type is inlined into the selection.
                val projection = arrayOf(
                        ContactsContract.Data._ID,
                        ContactsContract.Data.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Event.CONTACT_ID,
                        ContactsContract.CommonDataKinds.StructuredName.DATA1)

                val selection = "${ContactsContract.Data.MIMETYPE}= ? AND ${ContactsContract.CommonDataKinds.Event.TYPE}=${ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY}"
                val selectionArgs = arrayOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)

                CursorLoader(activity,
                        ContactsContract.Data.CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        null)
            }
            2 -> {
                val uri = BzzzContract.Bzzz_.URI_CONTENT
                // Reads only the app's own reminders that have a birth date, with all columns, for
                // the name match in onLoadFinished.
                val selection = "date_birth is not null"
                CursorLoader(activity,
                        uri,
                        null,
                        selection,
                        null,
                        null)
            }
            3 -> {
                val projection = arrayOf(ContactsContract.CommonDataKinds.StructuredName._ID,
                        ContactsContract.Data.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.NUMBER)

                // Keeps only phone rows of the mobile type, so other kinds of numbers never reach
                // the dial action.
                val selection = "${ContactsContract.Data.MIMETYPE}= ? AND ${ContactsContract.CommonDataKinds.Phone.TYPE}=${ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE}"
                val selectionArgs = arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)

                CursorLoader(activity,
                        ContactsContract.Data.CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        null)
            }
            else -> throw UnsupportedOperationException("no such loader with id=$id")
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val cursor = data
        // A null cursor counts as zero rows.
        val count = cursor?.count ?: 0
        when (loader.id) {
            1 -> {
                if (count > 0) {
                    // The list is rebuilt only when rows arrived; with zero rows the previous
                    // items are left in place.
                    importItems.clear()
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val activity = activity
                            if (activity != null) {
                                val item = ImportItem(activity)
                                item.contactId = cursor.getLong(cursor.getColumnIndex("contact_id"))
                                item.displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                                val source = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1))
                                // When the raw date string parses, details shows it formatted;
                                // otherwise details becomes the raw text, then " - ", then the
                                // uppercased not_detected string, and the import action later
                                // skips this item because it parses the same text again.
                                val birthDate = CalendarValue.parse(source, activity)
                                if (birthDate != null) {
                                    item.details = birthDate.format(activity)
                                } else {
                                    item.details = source + " " + "-" + " " + this.getString(R.string.not_detected).uppercase()
                                }
                                // phone receives the same data1 birthday text as source, and
                                // onActionItemClicked parses it from here; the actual mobile
                                // number arrives later in phoneNumber through loader 3.
                                item.phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1))
                                item.imported = false
                                // Rows without a display name, or with an empty one, are dropped.
                                item.displayName?.let {
                                    if (it.isNotEmpty()) {
                                        importItems.add(item)
                                    }
                                }
                            }
                        } while (cursor.moveToNext())
                    }
                    // Sorted by ImportItem's natural order before the adapter exists. Clicks and
                    // the import action use adapter positions as indexes into this list, so it
                    // must not be reordered once loader 2 has attached the adapter.
                    Collections.sort(importItems)

                    textViewHint.visibility = View.GONE
                    listView.visibility = View.VISIBLE
                    hasContacts = true
                    activity?.invalidateOptionsMenu()

                    // Both follow-up loaders read importItems, so they start only after it is
                    // filled; when loader 1 gives no rows they never start and no adapter is set.
                    loaderManager.restartLoader(2, Bundle.EMPTY, this)
                    loaderManager.restartLoader(3, Bundle.EMPTY, this)
                } else {
                    textViewHint.visibility = View.VISIBLE
                    listView.visibility = View.GONE
                    hasContacts = false
                    activity?.invalidateOptionsMenu()
                }
            }
            2 -> {
                val imported = ArrayList<String>()
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        imported.add(cursor.getString(cursor.getColumnIndex("desc")))
                    }
                }
                // Matching is by exact name: every item whose displayName equals a saved desc is
                // flagged. Two contacts sharing a name are therefore both treated as imported, and
                // onItemClick refuses to select either of them.
                for (string in imported) {
                    for (item in importItems) {
                        if (item.displayName == string) item.imported = true
                    }
                }
                val activity = activity ?: throw UnsupportedOperationException("Activity is null")
                // The adapter is created here rather than after loader 1, so the imported flags
                // are already set when the rows first bind.
                val importAdapter = ImportAdapter(activity, importItems)
                adapter = importAdapter
                importAdapter.listener = this
                listView.adapter = importAdapter
            }
            3 -> {
                val contactList = ArrayList<ContactEntry>()
                if (count > 0) {
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val entry = ContactEntry()
                            entry.contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                            entry.phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            contactList.add(entry)
                        } while (cursor.moveToNext())
                    }
                    // Each number goes to the first item with the same contact id. When a contact
                    // has several mobile numbers, the last one processed wins. Items with no match
                    // keep a null phoneNumber, which later means no dial action.
                    for (entry in contactList) {
                        for (item in importItems) {
                            if (entry.contactId == item.contactId) {
                                item.phoneNumber = entry.phoneNumber
                                break
                            }
                        }
                    }
                }
            }
            else -> throw UnsupportedOperationException("no such loader with id=" + loader.id)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        when (loader.id) {
            1 -> {
                // Only loader 1 owns visible state; loaders 2 and 3 only change importItems, so
                // their resets need nothing.
                textViewHint.visibility = View.VISIBLE
                listView.visibility = View.GONE
            }
            2 -> {
            }
            3 -> {
            }
            else -> throw UnsupportedOperationException("no such loader with id=" + loader.id)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // Rows flagged as already imported cannot be selected; a toast explains why instead.
        if (!importItems[position].imported) {
            adapter?.toggle(position)
            updateActionMode()
        } else {
            Toast.makeText(activity?.applicationContext, R.string.already_imported, Toast.LENGTH_SHORT).show()
        }
    }

    fun updateActionMode() {
        // A missing adapter counts the same as zero selected rows.
        if ((adapter?.selectedCount() ?: 0) > 0) {
            if (actionMode == null) {
                // The cast requires the host to be an AppCompatActivity; invalidate runs
                // onPrepareActionMode, which refreshes the count shown in the title.
                actionMode = (activity as AppCompatActivity).startSupportActionMode(MainActionMode())
                actionMode?.invalidate()
            } else {
                actionMode?.invalidate()
            }
        } else {
            // Finishing leads to onDestroyActionMode, which sets actionMode back to null.
            actionMode?.finish()
        }
    }

    /**
     * Holds one mobile-number row from loader 3 until it is matched to importItems by contact id.
     */
    private class ContactEntry {
        var contactId: Long = 0
        var phoneNumber: String? = null
    }

    inner class MainActionMode : ActionMode.Callback {
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            val selectedCount = (adapter?.selectedCount()) ?: 0
            // Chooses the plural form from the count, so with 3 rows selected the x_bdays quantity
            // string for 3 is used, with "3" as its argument.
            mode.title = resources.getQuantityString(R.plurals.x_bdays, selectedCount, "%d".format(selectedCount))
            return true
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            val inflater = activity?.menuInflater
            inflater?.inflate(R.menu.bday_import_am, menu)
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.menu_bday_import -> {
                    // The selected values are positions in importItems.
                    val ids = adapter?.selectedItems() ?: ArrayList<Int>()

                    val bzzzList = ArrayList<Bzzz>()
                    for (id in ids) {
                        val activity = activity

                        if (activity != null) {
                            val b = BDayDetailsActivity.getDefaultBday(activity, DateUtils.TimeWrapper())
                            val name = importItems[id].displayName
                            val phone = importItems[id].phone
                            val waNumber = importItems[id].phoneNumber

                            // An item needs both a name and the raw birthday text. Entries whose
                            // text does not parse are dropped without notice, so the saved list
                            // can be shorter than the selection.
                            if (name != null && name.isNotEmpty() && phone != null && phone.isNotEmpty()) {
                                val birthBzzzDate = CalendarValue.parse(phone, activity)
                                if (birthBzzzDate != null) {
                                    b.dateBirth = birthBzzzDate.calendar
                                    // currentSW is the current time with hour and minute set to
                                    // zero. A copy of the birth date is moved forward one year at
                                    // a time until matches reports true against it, and that date
                                    // becomes dateBzzz, while dateBirth keeps the parsed original.
                                    val currentSW = CalendarValue()
                                    currentSW.setHour(0)
                                    currentSW.setMinute(0)
                                    val birthBzzzDateCopy = CalendarValue(birthBzzzDate)
                                    while (!birthBzzzDateCopy.matches(currentSW)) {
                                        birthBzzzDateCopy.addYears(1)
                                    }
                                    b.dateBzzz = birthBzzzDateCopy.calendar
                                    b.dateCreated = CalendarValue().calendar
                                    // description holds the contact's display name; loader 2 marks
                                    // items as imported by comparing displayName with the desc
                                    // column of saved reminders.
                                    b.description = name
                                    // Only contacts that received a mobile number from loader 3
                                    // get a dial action, with a tel: URI built from that number.
                                    if (waNumber != null) {
                                        b.extraAction = Intent.ACTION_DIAL
                                        b.extraUri = "tel:$waNumber"
                                    }
                                    bzzzList.add(b)
                                }
                            }
                        }
                    }

                    // When nothing valid is left to save, the not_detected toast is shown instead
                    // of calling the service.
                    if (bzzzList.size > 0) {
                        // If the fragment has lost its activity, the click is still reported as
                        // handled, but nothing is saved.
                        val d = activity ?: return true
                        LocalService.applyBzzzList(d, object : MessageBox(Handler()) {
                            override fun onReceiveMessage(requestCode: Int, resultCode: Int, resultData: Bundle) {
                                // Only result code 2 is acted on: toast, set firstBzzzSet, log one
                                // analytics event per saved reminder, then close the activity. Any
                                // other code leaves the screen open with no message.
                                if (resultCode == 2) {
                                    Toast.makeText(d.applicationContext, R.string.successfully_imported, Toast.LENGTH_SHORT).show()
                                    prefsWrapper.firstBzzzSet = true
                                    for (i in bzzzList.indices){
                                        // event names are cut to 32 characters
                                        var eventName = "ADD_BDAY_IMPORT_CONTACTS"
                                        if (eventName.length >= 32) {
                                            eventName = eventName.substring(0, 32)
                                        }
                                        analytics?.logEvent(eventName, Bundle.EMPTY)
                                    }
                                    d.finish()
                                }
                            }
                        }, -1, bzzzList,
                                true,
                                true)
                    } else {
                        Toast.makeText(activity?.applicationContext, R.string.not_detected, Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
                else -> false
            }
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Clearing the selection here keeps the adapter in step with the closed bar, whether
            // it was closed by the user, by onPause or by updateActionMode.
            adapter?.selectedPositions?.clear()
            adapter?.notifyDataSetChanged()
            actionMode = null
        }
    }

    /**
     * Shared by all the loader callbacks and the action mode, and handed to the adapter when
     * loader 2 creates it.
     */
    private val importItems = ArrayList<ImportItem>()

    companion object {
        private val TAG = PridaTorFragment::class.java.simpleName
    }
}
