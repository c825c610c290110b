/*
 * Shows the reminders whose status is BZZZING, lets the user act on one or several of them, and
 * closes a MainActivatedActivity host once none are left. A reload is a message to ReloadHandler,
 * which starts loader 2; onLoadFinished turns the cursor into Bzzz rows for a ReminderListAdapter
 * that is rebuilt on each resume. Tapping rows builds a selection that drives a slide-up action
 * bar, and each action reads the selected positions before hideToolbar clears them. Writes go to
 * LocalService or DateUtils with a MessageBox that, on result code 2, hides the bar and schedules
 * a reload 300 ms later. Swipe completions wait in pendingCompleteList behind an undo Snackbar and
 * are written when it closes, when skipUndo is set, or in onPause.
 */
package com.cytatro.ux.base

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.decor.BaseFragment
import app.decor.DividerItemDecoration
import app.common.ui.list.ReminderListAdapter
import app.common.ui.list.SwipeCallback
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.provider.BzzzContract
import com.cytatro.utils.AccountUtils
import com.cytatro.utils.DateUtils
import com.cytatro.utils.ParserUtils
import com.cytatro.utils.Prefs
import app.common.utils.dialogs.AlertDialogFragment
import app.common.utils.dialogs.SnoozeDialogFragment
import app.common.utils.dialogs.SnoozeOptionsDialog
import app.common.utils.dialogs.TimePickerDialogFragment

import com.cytatro.R
import com.cytatro.io.model.Bzzz
import com.cytatro.service.AlarmService
import com.cytatro.service.LocalService
import com.cytatro.service.MessageBox
import com.cytatro.ui.banner.BannerView
import com.cytatro.ux.BDayDetailsActivity
import com.cytatro.ux.BZDetailsActivity
import com.cytatro.ux.MainActivatedActivity
import com.cytatro.ux.settings.GoProActivity
import com.cytatro.ux.start
import com.cytatro.ux.settings.SettingsSnoozeActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The fragment is its own list listener, snooze dialog listener, toolbar menu listener, cursor
 * loader callback and time picker listener, so the adapter and the dialogs it opens call straight
 * back into the methods below.
 */
class BZActivatedListFragment : BaseFragment(), ReminderListAdapter.Listener, SnoozeOptionsDialog.Listener,
    Toolbar.OnMenuItemClickListener, LoaderManager.LoaderCallbacks<Cursor>, TimePickerDialogFragment.Listener {

    /**
     * Set to the R.id.root view inside the inflated layout rather than to the inflated view
     * itself; it is the anchor for the completion Snackbar.
     */
    lateinit var rootView: View
    lateinit var recyclerView: RecyclerView
    /**
     * Replaced with a new adapter on every onResume, so a selection made before a pause is
     * dropped; many methods index items by the positions held in selectedItems.
     */
    lateinit var recyclerAdapter: ReminderListAdapter
    lateinit var swipeCallback: SwipeCallback
    /**
     * Bottom action bar whose visibility follows the selection: onItemClick shows it with a
     * slide-up on the first selection, and hideToolbar slides it away and sets it GONE.
     */
    lateinit var toolbarMain: LinearLayout

    lateinit var prefsWrapper: Prefs.PrefsWrapper

    /**
     * Last Snackbar shown for a swipe completion; onPause checks whether it is still showing to
     * decide if pending completions must be written.
     */
    internal var snackbar: Snackbar? = null

    private lateinit var moreButton: ImageButton

    private var analytics: FirebaseAnalytics? = null
    /**
     * Kept as a field so onPause can dismiss the popup it last opened.
     */
    private val moreMenuListener = MoreMenuListener(this)


    /**
     * Every reload is a message to this handler; callers remove queued messages first, so a burst
     * of results collapses into a single loader request.
     */
    private val reloadHandler = ReloadHandler(this)
    /**
     * Built on first use in onResume, after onCreate has set swipeCallback; later resumes attach
     * this same instance again.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(swipeCallback) }
    /**
     * Reminders swiped to complete whose DISMISSED state has not been written yet; flushed when
     * skipUndo is set, when the Snackbar closes or in onPause, and emptied by the undo action.
     */
    private val pendingCompleteList = ArrayList<Bzzz>()

    private val snackbarActionListener = RefreshClickListener(this)

    /**
     * One box per snooze kind because each holds the toast text for its own pending result; a
     * shared box would let a later snooze replace the text an earlier result is about to show.
     */
    private val snooze15Box = SnoozedMessageBox(this)
    private val snooze30Box = SnoozedMessageBox(this)
    private val snooze45Box = SnoozedMessageBox(this)
    private val snooze60Box = SnoozedMessageBox(this)
    private val snoozeMorningBox = SnoozedMessageBox(this)
    private val snoozeLunchBox = SnoozedMessageBox(this)
    private val snoozeEveningBox = SnoozedMessageBox(this)
    private val snoozeBackBox = SnoozedMessageBox(this)
    /**
     * Receives LocalService.deleteBzzzs results, while completeBox receives completion results;
     * both only hide the bar and schedule a reload.
     */
    private val removeBox = RemoveMessageBox(this)
    private var completeBox = CompleteMessageBox(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without an activity analytics stays null, and every logEvent call below uses ?. so
        // logging is then skipped.
        val activity = activity ?: return
        analytics = FirebaseAnalytics.getInstance(activity)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Created before the activity check, so itemTouchHelper can always be built from it.
        swipeCallback = SwipeCallback(this, true)
        val activity = activity ?: return
        prefsWrapper = Prefs.PrefsWrapper(activity)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_bzlist_activated, container, false)

        this.rootView = rootView.findViewById(R.id.root)

        recyclerView = rootView.findViewById(android.R.id.list) as RecyclerView
        activity?.apply {
            recyclerView.layoutManager = BZListLayoutManager(this)
            recyclerView.addItemDecoration(DividerItemDecoration(this))
        }

        toolbarMain = rootView.findViewById(R.id.linear1) as LinearLayout

        // Binds every child of the action bar to a ToolbarButtonListener keyed by that child's
        // view id, so those ids must match the menu_bzlist_am_* cases the listener handles; a
        // child with any other id does nothing when clicked.
        with(toolbarMain) {
            val childCount = childCount
            var iMax = 0
            var i = 0

            while (i <= childCount - 1) {
                val view1 = getChildAt(i)
                iMax = view1.id
                view1.setOnClickListener(ToolbarButtonListener(this@BZActivatedListFragment, iMax))
                i += 1
            }
        }

        // Fades the toolbar shadow in over 200 ms after a 600 ms delay.
        rootView.findViewById<View>(R.id.toolbar_shadow)
            .animate()
            .alpha(1f)
            .setDuration(200)
            .setStartDelay(600)
            .setInterpolator(AccelerateInterpolator())
            .start()

        moreButton = rootView.findViewById<View>(R.id.image1) as ImageButton
        moreButton.setOnClickListener(moreMenuListener)

        return rootView
    }

    /**
     * Maps the action ids to the same handlers that ToolbarButtonListener uses; snooze here acts
     * on the selected rows only, and an unknown id returns false so other handlers can take it.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_bzlist_am_call -> {
                callSelected()
                return true
            }

            R.id.menu_bzlist_am_copy -> {
                copySelected()
                return true
            }

            R.id.menu_bzlist_am_delete -> {
                removeSelected()
                return true
            }

            R.id.menu_bzlist_am_done -> {
                completeSelected()
                return true
            }

            R.id.menu_bzlist_am_edit -> {
                editSelected()
                return true
            }

            R.id.menu_bzlist_am_snooze -> {
                snoozeBzzz(getSelectedBzzz())
                return true
            }
        }
        return false
    }

    /**
     * The activity menu's snooze acts on every reminder row, selected or not, leaving out section
     * rows.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_activated_snooze -> {
                snoozeBzzz(getReminders())
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        hideToolbar()

        // Completions still waiting behind a visible Snackbar are written before the fragment
        // leaves the screen, and the list is cleared so a later Snackbar dismissal finds nothing
        // left to write.
        if (snackbar != null && snackbar!!.isShown && pendingCompleteList.size > 0) {
            activity?.let {
                LocalService.applyBzzzList(it, completeBox, -1, pendingCompleteList, true, true)
                pendingCompleteList.clear()
            }
        }

        // dismiss popup menus
        moreMenuListener.popupMenu?.dismiss()
        moreMenuListener.popupMenu = null

        super.onPause()
    }

    /**
     * Hides the today and delete-all entries; auto-delete sits in the more submenu, so once
     * findItem locates it anywhere in the menu it is removed from that submenu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_main_today)?.isVisible = false
        menu.findItem(R.id.menu_main_delete_all)?.isVisible = false

        if (menu.findItem(R.id.menu_main_auto_delete) != null) {
            val menuItem = menu.findItem(R.id.menu_main_more)
            menuItem.subMenu.removeItem(R.id.menu_main_auto_delete)
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        val activity = activity ?: return

        // A fresh adapter with this fragment as listener; swapAdapter with true also removes and
        // recycles the views of the previous adapter.
        recyclerAdapter = ReminderListAdapter(activity, false, null).apply {
            listener = this@BZActivatedListFragment
        }

        recyclerView.apply {
            swapAdapter(recyclerAdapter, true)
        }

        // Swipe gestures are on unless the swipe_to_complete_or_snooze preference is false; it
        // defaults to true.
        if (prefsWrapper.prefs.getBoolean("swipe_to_complete_or_snooze", true)) {
                itemTouchHelper.attachToRecyclerView(recyclerView)
        }

        // Queues an immediate reload and discards any pending delayed one, so the loader callbacks
        // fill the new adapter.
        reloadHandler.run {
            removeCallbacksAndMessages(null)
            sendEmptyMessageDelayed(0, 0)
        }
    }

    /**
     * Instantiate and return a new Loader for the given ID.
     *
     * @param id The ID whose loader is to be created.
     * @param args Any arguments supplied by the caller.
     * @return Return a new Loader instance that is ready to start loading.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Only id 2 exists: rows whose status is BZZZING, ordered by date_bzzz. Any other id, or a
        // missing activity, throws UnsupportedOperationException.
        activity?.let {
            return when (id) {
                2 -> CursorLoader(
                    it, BzzzContract.Bzzz_.URI_CONTENT, null, "status=?", arrayOf("BZZZING"),
                    "date_bzzz"
                )
                else -> throw UnsupportedOperationException("no such loader with id=" + id)
            }
        } ?: throw UnsupportedOperationException("activity is null")
    }

    /**
     * Called when a previously created loader has finished its load.
     *
     * @param loader The Loader that has finished.
     * @param data The data generated by the Loader.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        if (loader.id != 2) {
            throw UnsupportedOperationException("no such loader with id=" + loader.id)
        }

        val bzzzList = ArrayList<Bzzz>()

        // Each cursor row becomes a Bzzz tagged as a REMINDER view type, keeping the date_bzzz
        // order of the query.
        if (data.moveToFirst()) {
            do {
                val bzzz = ParserUtils.mapCursor(data, Bzzz::class.java)
                bzzz.viewHolderType = BZListAdapter.BZViewHolderType.REMINDER
                bzzzList.add(bzzz)
            } while (data.moveToNext())
        }

        // With rows present the old selection is dropped and the bar hidden, since positions taken
        // before the reload may now point at different reminders.
        if (bzzzList.size > 0) {
            recyclerView.visibility = View.VISIBLE
            recyclerAdapter.selectedItems.clear()
            hideToolbar()
        } else {
            recyclerView.visibility = View.VISIBLE

            // With no active reminders left, a MainActivatedActivity host closes itself: it shows
            // a ready interstitial, or, when not ad-free and BannerView.shouldShowGoPro allows it,
            // opens GoProActivity with 9; then it finishes with a fade-out and starts
            // AlarmService.
            if (activity is MainActivatedActivity) {
                (activity as MainActivatedActivity).apply {
                    val ad = readyInterstitial
                    if (ad != null && ad.isReady) {
                        readyInterstitial?.show()
                    } else if (!isAdFree) {
                        if (BannerView.shouldShowGoPro(prefsWrapper)) {
                            GoProActivity.start(this, 9)
                        }
                    }

                    finish()
                    overridePendingTransition(0, android.R.anim.fade_out)
                    startService(Intent(this, AlarmService::class.java))
                }
            }
        }

        // Items are set in both branches, so an empty load also clears the list while the host
        // closes.
        recyclerAdapter.setItems(bzzzList, ReminderListAdapter.SortType.DATE)
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Called when a previously created loader is being reset, and thus
     * making its data unavailable.  The application should at this point
     * remove any references it has to the Loader's data.
     *
     * @param loader The Loader that is being reset.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    /**
     * Removing and reinserting the same position makes the swiped row redraw in place instead of
     * staying swiped away; the snooze dialog then handles that single row.
     */
    override fun onItemSwiped(position: Int) {
        recyclerAdapter.notifyItemRemoved(position)
        recyclerAdapter.notifyItemInserted(position)
        hideToolbar()

        val bzzz = recyclerAdapter.items[position]
        val list = ArrayList<Bzzz>()
        list.add(bzzz)

        SnoozeDialogFragment.newInstance(list).show(childFragmentManager, "0")

        analytics?.logEvent("BZING_ON_SNOOZE", Bundle.EMPTY)
    }

    /**
     * The pending list holds the same Bzzz object whose status and synced fields are changed
     * below, so those values are what is later written.
     */
    override fun onSwipeComplete(position: Int, skipUndo: Boolean) {
        val activity = activity ?: return
        val bzzz = recyclerAdapter.items[position]
        val list = ArrayList<Bzzz>()

        list.add(bzzz)
        // The row leaves the adapter at once, but the DISMISSED status and synced = false reach
        // storage only through pendingCompleteList.
        recyclerAdapter.removeItems(list)
        recyclerAdapter.notifyItemRemoved(position)

        bzzz.status = BzzzContract.Bzzz_.Status.DISMISSED
        bzzz.synced = false

        pendingCompleteList.add(bzzz)

        // on complete swipe
        if (skipUndo) {
            // The whole pending list is written, so earlier swipes still waiting behind a Snackbar
            // are flushed together with this one.
            LocalService.applyBzzzList(activity, completeBox, -1, pendingCompleteList, true, true)
            pendingCompleteList.clear()
        } else {
            val completeUnderscore = StringBuilder(getString(R.string.complete)).append(" ")
                .append(bzzz.description)
            snackbar = Snackbar.make(rootView, completeUnderscore.toString(), Snackbar.LENGTH_LONG)
            // Cancel runs RefreshClickListener, which reloads without writing; since the DISMISSED
            // state has not been stored yet, the row comes back.
            snackbar?.setAction(R.string.cancel, snackbarActionListener)
            snackbar?.addCallback(SnackbarCallback(this))
            snackbar?.show()
        }


        // Analytics
        analytics?.logEvent("BZING_ON_COMPLETE_SWIPE", Bundle.EMPTY)

        hideToolbar()
    }

    /**
     * Receives the confirmations started by removeSelected (4) and completeSelected (3); other
     * codes, such as 2 from snoozeBack, do nothing.
     */
    override fun onDialogResult(requestCode: Int) {
        when (requestCode) {
            4 -> deleteSelected()

            // The selection is read only when the dialog returns, so it has to still be in place
            // at that point.
            3 -> completeBzzz(getSelectedBzzz())
        }
    }

    override fun onItemSelected(position: Int) {}

    override fun onItemLongClick(position: Int) {}

    /**
     * A section row opens BZDetailsActivity for that row's date; any other row toggles its
     * selection and updates the action bar.
     */
    override fun onItemClick(view: View, position: Int) {
        if (recyclerAdapter.items[position].viewHolderType == BZListAdapter.BZViewHolderType.SECTION) {
            val date = recyclerAdapter.items[position].dateBzzz
            val dateValue = DateUtils.TimeWrapper(date)

            activity?.let {
                BZDetailsActivity.start(it, null, dateValue)
            }
        } else {
            // Taken before the toggle: it tells whether selection mode was already on, which
            // decides below how much of the list is redrawn.
            val moreThanZero = recyclerAdapter.selectedCount() > 0

            recyclerAdapter.toggleSelection(position)

            if (recyclerAdapter.selectedCount() > 0) {
                // On the first selection the bar is made visible, measured for its height, moved
                // that far down and slid back to 0 over 300 ms.
                if (toolbarMain.visibility == View.GONE) {
                    toolbarMain.visibility = View.VISIBLE
                    toolbarMain.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    val height = toolbarMain.measuredHeight
                    ViewCompat.setTranslationY(toolbarMain, height.toFloat())

                    ObjectAnimator.ofFloat(toolbarMain, View.TRANSLATION_Y, height.toFloat(), 0f).apply {
                        duration = 300

                        interpolator = AccelerateDecelerateInterpolator()

                        start()
                    }
                }
            } else {
                hideToolbar()
            }

            // Edit and call act on one reminder, so they show only when at most one row is
            // selected; call also needs the first selected row to carry an extraAction.
            val singleSelected = recyclerAdapter.selectedItems.size < 2
            var enableCallBtn = false

            if (recyclerAdapter.selectedItems.size > 0) {
                enableCallBtn =
                        (recyclerAdapter.items[recyclerAdapter.selectedItems[0]].extraAction != null)
            }

            val completeBtn = toolbarMain.findViewById<View>(R.id.menu_bzlist_am_done) as? TextView
            completeBtn?.setText(R.string.complete)

            val snooze = toolbarMain.findViewById<View>(R.id.menu_bzlist_am_snooze) as? TextView
            snooze?.setText(R.string.snooze)

            val editBtn = toolbarMain.findViewById<View>(R.id.menu_bzlist_am_edit)
            editBtn?.visibility = if (singleSelected) View.VISIBLE else View.GONE

            val callBtn = toolbarMain.findViewById<View>(R.id.menu_bzlist_am_call)
            callBtn?.visibility = if (singleSelected && enableCallBtn) View.VISIBLE else View.GONE

            // If selection mode was already on, only the clicked row is redrawn; otherwise the
            // visible rows are redrawn. Leaving selection mode goes through hideToolbar, which
            // redraws them too.
            if (moreThanZero) {
                recyclerAdapter.notifyItemRangeChanged(position, 1, null)
            } else {
                updateScrollPosition()
            }
        }
    }

    /**
     * Leaves out SECTION rows and returns the reminders in adapter order.
     */
    private fun getReminders(): List<Bzzz> {
        return recyclerAdapter.items
            .filter { it.viewHolderType == BZListAdapter.BZViewHolderType.REMINDER }
    }

    /**
     * Returns the adapter's own Bzzz objects for the selected positions and marks each one
     * unsynced in place, so calling it changes those items even if nothing is written afterwards.
     */
    private fun getSelectedBzzz(): List<Bzzz> {
        return recyclerAdapter.selectedItems.map {
            recyclerAdapter.items[it].apply {synced = false}
        }
    }

    /**
     * Starts an intent built from the first selected reminder's extraAction and extraUri; the bar
     * offers call only when that action is present.
     */
    private fun callSelected() {
        if (recyclerAdapter.selectedItems.size > 0) {
            val bzzz = recyclerAdapter.items[recyclerAdapter.selectedItems[0]]
            val intent = Intent(bzzz.extraAction)
            intent.data = Uri.parse(bzzz.extraUri)
            activity?.startActivity(intent)
        }

        hideToolbar()
    }

    /**
     * One reminder is copied as its description; several become a numbered list, so rows Buy milk
     * and Call back give 1. Buy milk. and 2. Call back. each ending with a newline.
     */
    private fun copySelected() {
        val bzzzs = recyclerAdapter.selectedItems.map {
            Bzzz(recyclerAdapter.items[it])
        }

        var description: CharSequence = ""
        var count = 1

        if (bzzzs.size == 1) {
            description = bzzzs[0].description
        } else {
            val sb = StringBuilder("")

            sb.append(bzzzs
                .map {
                    val s = StringBuilder()
                    s.append(count++)
                    s.append('.').append(' ')
                    s.append(it.description)
                    s.append('.').append('\n')
                    return@map s.toString()
                }
                .joinToString(separator = "",
                    prefix = "", postfix = "")
            )
            description = sb.toString()
        }

        // An empty result, as when nothing is selected, copies nothing and shows the error toast
        // instead of copied.
        if (description.isNotEmpty()) {
            val clipboard =
                activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), description))
        }

        Toast.makeText(
            activity?.applicationContext,
            if (description.isNotEmpty()) R.string.copied else R.string.error,
            Toast.LENGTH_SHORT
        ).show()

        hideToolbar()
    }

    /**
     * Passes Bzzz(bzzz), built from the first selected reminder, rather than the adapter's
     * instance; a reminder with a dateBirth opens BDayDetailsActivity, any other
     * BZDetailsActivity.
     */
    private fun editSelected() {
        val activity = activity ?: return
        if (recyclerAdapter.selectedItems.size > 0) {
            val bzzz = recyclerAdapter.items[recyclerAdapter.selectedItems[0]]
            val bzzzCopy = Bzzz(bzzz)

            if (bzzzCopy.dateBirth != null) {
                BDayDetailsActivity.start(activity, null, bzzzCopy)
            } else {
                BZDetailsActivity.start(activity, null, bzzzCopy)
            }
        }

        // Analytics
        analytics?.logEvent("BZING_ON_EDIT", Bundle.EMPTY)

        hideToolbar()
    }

    /**
     * With confirm_complete set (default false) the action waits for dialog code 3, handled in
     * onDialogResult; otherwise the selection is completed at once.
     */
    private fun completeSelected() {
        if (prefsWrapper.prefs.getBoolean("confirm_complete", false)) {
            AlertDialogFragment.showAlert(this,
                3,
                R.string.are_you_sure,
                R.string.ok)
        } else {
            completeBzzz(getSelectedBzzz())
        }
    }

    /**
     * A single reminder toggles between DISMISSED and NEW, so completing one that is already
     * dismissed restores it; two or more are all set to DISMISSED. They leave the adapter and are
     * written through LocalService, with completeBox receiving the result.
     */
    private fun completeBzzz(bzzzs: List<Bzzz>) {
        val activity = activity ?: return
        if (bzzzs.size == 1) {
            if (bzzzs[0].status == BzzzContract.Bzzz_.Status.DISMISSED) {
                bzzzs[0].status = BzzzContract.Bzzz_.Status.NEW
            } else {
                bzzzs[0].status = BzzzContract.Bzzz_.Status.DISMISSED
            }
        } else {
            bzzzs.forEach { it.status = BzzzContract.Bzzz_.Status.DISMISSED }
        }

        recyclerAdapter.removeItems(bzzzs)

        // Redraws the list before hideToolbar clears the selection.
        recyclerAdapter.notifyDataSetChanged()

        // remove selected from service
        LocalService
            .applyBzzzList(activity, completeBox, -1, bzzzs, true, true)

        // Analytics
        analytics?.logEvent("BZING_ON_COMPLETE", Bundle.EMPTY)

        hideToolbar()
    }

    /**
     * Same confirmation pattern as completeSelected, with the confirm_removal preference and
     * dialog code 4.
     */
    private fun removeSelected() {
        if (prefsWrapper.prefs.getBoolean("confirm_removal", false)) {
            AlertDialogFragment.showAlert(this,
                4,
                R.string.are_you_sure,
                R.string.ok)
        } else {
            deleteSelected()
        }
    }

    /**
     * Ids are gathered before removeItems because the positions in selectedItems refer to the list
     * as it was. A null id or bzzzId is skipped, so a reminder without a bzzzId adds no remote id.
     */
    private fun deleteSelected() {
        val localIds = ArrayList<Long>()
        val remoteIds = ArrayList<Long>()
        val bzzzs = ArrayList<Bzzz>()

        recyclerAdapter.selectedItems.forEach {

            val bzzz = recyclerAdapter.items[it]

            bzzz.id?.let {  localIds.add(it.toLong()) }
            bzzz.bzzzId?.let { remoteIds.add(it.toLong()) }

            bzzzs.add(bzzz)
        }

        recyclerAdapter.removeItems(bzzzs)

        recyclerAdapter.notifyDataSetChanged()

        // remove from the local database
        activity?.let {
            // remove selected from service
            LocalService.deleteBzzzs(it, removeBox, -1, localIds.toTypedArray())

            // try to delete from the remote database
            AccountUtils(it).addRemovedIds(remoteIds)

            // Analytics
            analytics?.logEvent("BZING_ON_DELETE", Bundle.EMPTY)

            // Inside the let, so without an activity the bar and the selection stay as they are.
            hideToolbar()
        }
    }

    /**
     * Redraws the visible rows, plus two more when rows remain below. Example: first visible 3 and
     * last 8 give 6 rows and next 10; with 20 items the count becomes 8 and positions 3 to 10 are
     * redrawn.
     */
    private fun updateScrollPosition() {
        val findFirstCompletelyVisible = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        var currentVisible = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() - (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
        val nextVisible = findFirstCompletelyVisible + currentVisible + 1

        if (nextVisible < recyclerAdapter.itemCount) {
            currentVisible += 2
        }

        recyclerAdapter.notifyItemRangeChanged(findFirstCompletelyVisible, currentVisible, null)
    }

    /**
     * Called after nearly every action, even when the bar is already hidden; the slide-down sets
     * GONE on end or cancel, while the selection is cleared and the rows redrawn at once, not
     * after the animation.
     */
    private fun hideToolbar() {
        // Slides from 0 to the bar's current height; a bar that was never laid out has height 0,
        // so it simply becomes GONE.
        ObjectAnimator.ofFloat(toolbarMain, View.TRANSLATION_Y, 0f, toolbarMain.height.toFloat()).apply {
            duration = 300

            interpolator = AccelerateInterpolator()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {
                    toolbarMain.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    toolbarMain.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })

            start()
        }

        // clear
        recyclerAdapter.selectedItems.clear()

        updateScrollPosition()
    }

    /**
     * Callers build the list before this runs, so hideToolbar clearing the selection does not
     * empty it; the dialog then calls back into the snooze methods below.
     */
    internal fun snoozeBzzz(bzzzs: List<Bzzz>) {
        activity ?: return

        hideToolbar()

        SnoozeDialogFragment.newInstance(bzzzs)
                .show(childFragmentManager, "2")

        analytics?.logEvent("BZING_ON_SNOOZE", Bundle.EMPTY)
    }

    /**
     * The preference is in minutes and becomes milliseconds: a value of 15 gives 15 * 60 * 1000 =
     * 900000.
     */
    override fun snooze15Minutes(bzzzList: List<Bzzz>) {
        val context = activity ?: return

        snooze15Box.message = getString(R.string.snoozed_to_x,
            DateUtils.getIntervalTitle(context, prefsWrapper.snooze15Minutes))

        DateUtils.snoozeForInterval(context,
            bzzzList, prefsWrapper.snooze15Minutes * 60 * 1000L, snooze15Box)

        analytics?.logEvent("BZING_SNOOZE_15MIN", Bundle.EMPTY)

        hideToolbar()
    }

    /**
     * Same steps as snooze15Minutes with the 30-minute preference and its own box; the 45 and 60
     * minute variants below follow the same pattern.
     */
    override fun snooze30Minutes(bzzzList: List<Bzzz>) {
        val context = activity ?: return

        snooze30Box.message = getString(R.string.snoozed_to_x,
            DateUtils.getIntervalTitle(context, prefsWrapper.snooze30Minutes))

        DateUtils.snoozeForInterval(context,
            bzzzList, prefsWrapper.snooze30Minutes * 60 * 1000L, snooze30Box)

        analytics?.logEvent("BZING_SNOOZE_30MIN", Bundle.EMPTY)

        hideToolbar()
    }

    override fun snooze45Minutes(bzzzList: List<Bzzz>) {
        val context = activity ?: return

        snooze45Box.message = getString(R.string.snoozed_to_x,
            DateUtils.getIntervalTitle(context, prefsWrapper.snooze45Minutes))

        DateUtils.snoozeForInterval(context,
            bzzzList, prefsWrapper.snooze45Minutes * 60 * 1000L, snooze45Box)

        analytics?.logEvent("BZING_SNOOZE_45MIN", Bundle.EMPTY)

        hideToolbar()
    }

    override fun snooze60Minutes(bzzzList: List<Bzzz>) {
        val context = activity ?: return

        snooze60Box.message = getString(R.string.snoozed_to_x,
            DateUtils.getIntervalTitle(context, prefsWrapper.snooze60Minutes))

        DateUtils.snoozeForInterval(context,
            bzzzList, prefsWrapper.snooze60Minutes * 60 * 1000L, snooze60Box)

        analytics?.logEvent("BZING_SNOOZE_1HOUR", Bundle.EMPTY)

        hideToolbar()
    }

    /**
     * Entry point from the snooze dialog; returns quietly without an activity, otherwise delegates
     * with it.
     */
    override fun snoozeMorning(bzzzList: List<Bzzz>) {
        val c = activity ?: return
        snoozeMorning(bzzzList, c)
    }

    /**
     * The morning preference is hours with a fraction: 7.5 gives hours 7 and minutes round(0.5 *
     * 60) = 30. The calendar is today at that time and only feeds the toast text.
     */
    private fun snoozeMorning(bzzzList: List<Bzzz>, c: Activity) {
        val morning = Prefs.PrefsWrapper(c).morningTimeHours
        val hours = morning.toInt()
        val minutes = Math.round((morning - hours) * 60)

        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hours)
        cal.set(Calendar.MINUTE, minutes)

        val date = DateUtils.TimeWrapper(cal, true)

        snoozeMorningBox.message = getString(R.string.snoozed_tomorrow_morning, date.formatInTime(c))

        // For each reminder, an overdue one is measured from now and any other from its own due
        // time, each through DateUtils.timeForNextMorning.
        DateUtils.snoozeForInterval(c, bzzzList, object : DateUtils.TimeRuller {
            override fun getTime(bzzz: Bzzz, now: DateUtils.TimeWrapper): Long {
                return if (bzzz.dateBzzz.before(now.calendar)) {
                    DateUtils.timeForNextMorning(c, now)
                } else {
                    DateUtils.timeForNextMorning(c, DateUtils.TimeWrapper(bzzz.dateBzzz))
                }
            }
        }, snoozeMorningBox)

        analytics?.logEvent("BZING_SNOOZE_MORNING", Bundle.EMPTY)

        hideToolbar()
    }

    /**
     * Same steps as snoozeMorning, using the lunch preference and DateUtils.timeForNextLunch.
     */
    private fun snoozeLunch(bzzzList: List<Bzzz>, c: Activity) {
        val lunch = Prefs.PrefsWrapper(c).lunchTimeHours
        val hours = lunch.toInt()
        val minutes = Math.round((lunch - hours) * 60)

        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hours)
        cal.set(Calendar.MINUTE, minutes)

        val date = DateUtils.TimeWrapper(cal, true)

        snoozeLunchBox.message = getString(R.string.snoozed_evening, date.formatInTime(c))

        DateUtils.snoozeForInterval(c, bzzzList, object : DateUtils.TimeRuller {
            override fun getTime(bzzz: Bzzz, now: DateUtils.TimeWrapper): Long {
                return if (bzzz.dateBzzz.before(now.calendar)) {
                    DateUtils.timeForNextLunch(c, now)
                } else {
                    DateUtils.timeForNextLunch(c, DateUtils.TimeWrapper(bzzz.dateBzzz))
                }
            }
        }, snoozeLunchBox)

        analytics?.logEvent("BZING_SNOOZE_LUNCH", Bundle.EMPTY)

        hideToolbar()
    }

    /**
     * Same steps as snoozeMorning, using the evening preference and DateUtils.timeForNextEvening.
     */
    private fun snoozeEvening(bzzzList: List<Bzzz>, c: Activity) {
        val evening = Prefs.PrefsWrapper(c).eveningTimeHours
        val hours = evening.toInt()
        val minutes = Math.round((evening - hours) * 60)

        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hours)
        cal.set(Calendar.MINUTE, minutes)

        val date = DateUtils.TimeWrapper(cal, true)

        snoozeEveningBox.message = getString(R.string.snoozed_evening, date.formatInTime(c))

        DateUtils.snoozeForInterval(c, bzzzList, object : DateUtils.TimeRuller {
            override fun getTime(bzzz: Bzzz, now: DateUtils.TimeWrapper): Long {
                return if (bzzz.dateBzzz.before(now.calendar)) {
                    DateUtils.timeForNextEvening(c, now)
                } else {
                    DateUtils.timeForNextEvening(c, DateUtils.TimeWrapper(bzzz.dateBzzz))
                }
            }
        }, snoozeEveningBox)

        analytics?.logEvent("BZING_SNOOZE_EVENING", Bundle.EMPTY)

        hideToolbar()
    }

    override fun snoozeLunch(bzzzList: List<Bzzz>) {
        val c = activity ?: return
        snoozeLunch(bzzzList, c)
    }

    override fun snoozeEvening(bzzzList: List<Bzzz>) {
        val c = activity ?: return
        snoozeEvening(bzzzList, c)
    }

    /**
     * Snoozes nothing by itself: it opens TimePickerDialogFragment with the start time and the
     * list, and the chosen time comes back through this fragment's listener methods.
     */
    override fun snoozeOther(bzzzList: List<Bzzz>) {
        activity ?: return

        val calendar = DateUtils.TimeWrapper()
        // The picker starts from the current time with the seconds cleared, passed as "extra_time".
        calendar.setSeconds(0)

        val fragment = TimePickerDialogFragment()

        fragment.arguments = Bundle().apply {
            putString("extra_time", calendar.format())

            // Calendars are written through CalendarAdapter; other dates use the
            // pattern given. TimePickerDialogFragment receives the list as JSON under
            // "extra_bzzz_list".
            val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .setPrettyPrinting()
                .registerTypeAdapter(Calendar::class.java, CalendarAdapter())
                .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
                .create()
            putString("extra_bzzz_list", gson.toJson(bzzzList))
        }

        fragment.show(childFragmentManager, "0")

        analytics?.logEvent("BZING_SNOOZE_OTHER", Bundle.EMPTY)
    }

    /**
     * Hides the bar, which also clears the selection, before opening SettingsSnoozeActivity.
     */
    override fun openSnoozeSettings() {
        val activity = activity ?: return

        analytics?.logEvent("BZING_SNOOZE_SETTINGS", Bundle.EMPTY)

        hideToolbar()

        activity.startActivity(Intent(activity, SettingsSnoozeActivity::class.java))
    }

    override fun snoozeBack(timeWrapper: DateUtils.TimeWrapper, list: List<Bzzz>?) {
        // Without a list the current selection is used, read here before hideToolbar clears it.
        val bzzzCandidates = if (list != null) list else getSelectedBzzz()
        // If any candidate is due after the target time, alert 2 reports it and the return leaves
        // snoozeBack itself, so none of the reminders is snoozed.
        bzzzCandidates
            .any {
                if (it.dateBzzz.after(timeWrapper.calendar)) {
                    AlertDialogFragment.showAlert(this, 2, R.string.unable_to_snooze_back)

                    return
                }

                return@any false
            }

        val c = activity ?: return

        val date = timeWrapper.formatInHuman(c)
        val pretty = timeWrapper.formatInTime(c)

        snoozeBackBox.message = getString(R.string.snoozed_to_x_at_x, date, pretty)

        // The ruler returns the gap to the target time: with now 17:30 and target 18:00 an overdue
        // reminder gets 30 minutes, while one due at 17:45 gets 15 minutes counted from its own
        // time.
        DateUtils.snoozeForInterval(c, bzzzCandidates, object : DateUtils.TimeRuller {
            override fun getTime(bzzz: Bzzz, now: DateUtils.TimeWrapper): Long {
                return if (bzzz.dateBzzz.before(now.calendar)) {
                    timeWrapper.calendar.timeInMillis - now.calendar.timeInMillis
                } else {
                    timeWrapper.calendar.timeInMillis - bzzz.dateBzzz.timeInMillis
                }
            }
        }, snoozeBackBox)

        hideToolbar()
    }

    /**
     * The message must be set before DateUtils.snoozeForInterval is called, since the toast shows whatever
     * text is here when the result comes back.
     */
    class SnoozedMessageBox(fragment: BZActivatedListFragment) : MessageBox(Handler()) {
        /**
         * The weak reference does not keep the fragment reachable; once it has been collected,
         * get() returns null and the result is ignored.
         */
        private val fragmentRef: WeakReference<BZActivatedListFragment> = WeakReference(fragment)
        var message = ""

        /**
         * Acts only while the fragment is reachable and added and resultCode is 2: it hides the
         * bar, replaces any queued reload with one 300 ms later and shows this box's message.
         */
        override fun onReceiveMessage(what: Int, resultCode: Int, data: Bundle?) {
            val fragment = fragmentRef.get()

            if (fragment != null && fragment.isAdded
                && resultCode == 2) {

                fragment.hideToolbar()

                fragment.reloadHandler.run {
                    removeCallbacksAndMessages(null)
                    sendEmptyMessageDelayed(0, 300)
                }

                Toast.makeText(fragment.activity?.applicationContext, message, Toast.LENGTH_SHORT)
                        .show()
            }
        }
    }

    class RemoveMessageBox(fragment: BZActivatedListFragment) : MessageBox(Handler()) {
        private val fragmentRef: WeakReference<BZActivatedListFragment> = WeakReference(fragment)

        /**
         * Same handling as SnoozedMessageBox without a toast, for results of
         * LocalService.deleteBzzzs.
         */
        override fun onReceiveMessage(what: Int, resultCode: Int, data: Bundle?) {
            val fragment = fragmentRef.get()
            if (fragment != null && fragment.isAdded
                    && resultCode == 2) {
                fragment.hideToolbar()

                fragment.reloadHandler.run {
                    removeCallbacksAndMessages(null)
                    sendEmptyMessageDelayed(0, 300)
                }
            }
        }
    }

    class CompleteMessageBox(fragment: BZActivatedListFragment) : MessageBox(Handler()) {
        private val fragmentRef: WeakReference<BZActivatedListFragment> = WeakReference(fragment)

        /**
         * Same handling as RemoveMessageBox, for results of LocalService.applyBzzzList from
         * completions and swipes.
         */
        override fun onReceiveMessage(what: Int, resultCode: Int, data: Bundle?) {
            val fragment = fragmentRef.get()
            if (fragment != null && fragment.isAdded
                    && resultCode == 2) {
                fragment.hideToolbar()

                fragment.reloadHandler.run {
                    removeCallbacksAndMessages(null)
                    sendEmptyMessageDelayed(0, 300)
                }
            }
        }

    }

    class MoreMenuListener(fragment: BZActivatedListFragment) : View.OnClickListener {
        private val fragmentRef: WeakReference<BZActivatedListFragment> = WeakReference(fragment)

        var popupMenu: PopupMenu? = null

        /**
         * Builds a new popup anchored to moreButton on each click with a single snooze entry for
         * all reminder rows; popupMenu keeps the last one for onPause to dismiss.
         */
        override fun onClick(view: View) {
            val fragment = fragmentRef.get() ?: return
            popupMenu = PopupMenu(fragment.activity, fragment.moreButton).apply {
                menu?.run {
                    add(0, 0, 0, R.string.snooze)?.
                            setOnMenuItemClickListener {
                                fragment.snoozeBzzz(fragment.getReminders())
                                true
                            }
                }
            }

            popupMenu?.show()
        }

    }

    class RefreshClickListener(fragment: BZActivatedListFragment) : View.OnClickListener {
        private val fragmentRef: WeakReference<BZActivatedListFragment> = WeakReference(fragment)

        /**
         * The Snackbar's cancel action: reloads at once without writing anything.
         */
        override fun onClick(v: View) {
            val fragment = fragmentRef.get()

            if (fragment != null && fragment.isAdded) {
                fragment.reloadHandler.run {
                    removeCallbacksAndMessages(null)
                    sendEmptyMessageDelayed(0, 0)
                }
            }
        }
    }

    class SnackbarCallback(fragment: BZActivatedListFragment) : Snackbar.Callback() {
        private val fragmentRef: WeakReference<BZActivatedListFragment> = WeakReference(fragment)

        /**
         * Runs when the completion Snackbar closes and does nothing if the fragment is gone or no
         * longer added.
         */
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            val fragment = fragmentRef.get()?.takeIf { it.isAdded } ?: return
            val activity = fragment.activity ?: return

            when (event) {
                // the undo action keeps the reminders as they were
                Snackbar.Callback.DISMISS_EVENT_ACTION -> fragment.pendingCompleteList.clear()

                // Swipe, timeout or manual dismissal writes the pending completions through
                // completeBox and then empties the list.
                Snackbar.Callback.DISMISS_EVENT_SWIPE,
                Snackbar.Callback.DISMISS_EVENT_TIMEOUT,
                Snackbar.Callback.DISMISS_EVENT_MANUAL -> {
                    LocalService.applyBzzzList(activity, fragment.completeBox, -1, fragment.pendingCompleteList, true, true)
                    fragment.pendingCompleteList.clear()
                }
            }
        }
    }

    class ReloadHandler(fragment: BZActivatedListFragment) : Handler() {
        private val fragmentRef: WeakReference<BZActivatedListFragment> = WeakReference(fragment)

        /**
         * Requests loader 2 with the fragment as its callbacks; initLoader reuses an existing
         * loader with that id rather than creating a new one.
         */
        override fun handleMessage(msg: Message) {
            val fragment = fragmentRef.get()
            if (fragment != null && fragment.isAdded) {
                fragment.loaderManager.initLoader(2, Bundle.EMPTY, fragment)
            }
        }

    }

    class ToolbarButtonListener(fragment: BZActivatedListFragment, private val buttonId: Int) : View.OnClickListener {
        private val fragmentRef: WeakReference<BZActivatedListFragment> = WeakReference(fragment)

        /**
         * Dispatches on the view id bound in onCreateView; unlisted ids, and clicks after the
         * fragment has been collected, do nothing.
         */
        override fun onClick(view: View) {
            val fragment = fragmentRef.get()

            if (fragment != null) {
                when (buttonId) {
                    R.id.menu_bzlist_am_delete -> fragment.removeSelected()

                    R.id.menu_bzlist_am_edit -> fragment.editSelected()

                    R.id.menu_bzlist_am_done -> fragment.completeSelected()

                    R.id.menu_bzlist_am_snooze -> fragment.snoozeBzzz(fragment.getSelectedBzzz())

                    R.id.menu_bzlist_am_copy -> fragment.copySelected()

                    R.id.menu_bzlist_am_call -> fragment.callSelected()
                }
            }
        }

    }

    companion object {

        private val logTag = BZActivatedListFragment::class.java.simpleName
    }

}
