/*
 * Edits one birthday reminder record (a Bzzz passed in as JSON) and saves it through LocalService.
 * The record arrives in onCreate, and onCreateView splits it into two CalendarValue wrappers, one
 * for the birth date and one for the next reminder. The date, time and advance-interval pickers
 * report back through the dialog callbacks, and each ends in updateLabels to refresh the buttons.
 * Picking a contact starts contact loader 3, which then starts loaders 4 and 5; together they fill
 * the name, a dial action and the birth date. Saving copies the form into the record and hands it
 * to LocalService with a message box, and that box closes the activity when a reply with result
 * code 2 arrives.
 */
package com.cytatro.ux

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TimePicker
import android.widget.Toast
import android.support.v4.app.LoaderManager
import android.support.v4.content.CursorLoader
import android.support.v4.content.Loader
import androidx.core.content.ContextCompat
import app.calendar.ShakeAnimation
import com.cytatro.provider.BzzzContract
import com.cytatro.utils.DateUtils
import com.cytatro.utils.DateUtils.TimeWrapper as CalendarValue
import com.cytatro.utils.Prefs as Preferences
import com.cytatro.utils.dialogs.AlertDialogFragment
import com.cytatro.utils.dialogs.BdayChooseDialogFragment
import com.cytatro.utils.dialogs.CustomPeriodDialogSupportFragment
import com.cytatro.utils.dialogs.DialogUtils
import com.cytatro.utils.dialogs.TimePickerDialogFragment
import com.cytatro.ux.base.BaseFragment
import com.cytatro.R
import com.cytatro.io.model.Bzzz
import com.cytatro.service.LocalService
import com.cytatro.service.MessageBox
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.util.Calendar

class BDayDetailsFragment : BaseFragment(), LoaderManager.LoaderCallbacks<Cursor>,
    AlertDialogFragment.Callback,
    CustomPeriodDialogSupportFragment.Callback,
    TimePickerDialogFragment.Callback,
    BdayChooseDialogFragment.Callback {

    companion object {
        private val instance: BDayDetailsFragment? = null
        private val simpleName = BDayDetailsFragment::class.java.simpleName
    }

    private lateinit var gson: Gson
    private lateinit var prefsWrapper: Preferences.PrefsWrapper
    /**
     * The record being edited; the pickers write into it directly or through the two wrappers, and
     * saveBirthday copies the rest of the form in.
     */
    lateinit var bzzz: Bzzz
    /**
     * Birth date together with the chosen time of day; saved as dateBirth.
     */
    private lateinit var birthTimeWrapper: CalendarValue
    /**
     * Next reminder moment, saved as dateBzzz; setBirthDate moves it to the first yearly
     * occurrence not before today.
     */
    private lateinit var timeWrapper: CalendarValue

    private lateinit var editTextName: EditText
    private lateinit var editTextComment: EditText
    private lateinit var imageButtonContact: ImageButton
    private lateinit var btnDate: Button
    private lateinit var btnTime: Button
    private lateinit var btnInAdvance: Button
    private lateinit var btnDone: Button

    private var analytics: FirebaseAnalytics? = null
    private val setBdayMessageBox = SetBdayMessageBox(this)
    private val contactClickListener = ContactPickClickListener(this)
    private val dateClickListener = DateClickListener(this)
    private val timeClickListener = TimeClickListener(this)
    private val doneClickListener = DoneClickListener(this)
    private val inAdvanceClickListener = InAdvanceClickListener(this)

    /**
     * Each nested helper holds the fragment only through a weak reference and returns early once
     * it has been collected.
     */
    class SetBdayMessageBox(fragment: BDayDetailsFragment) : MessageBox(Handler()) {
        val weakReference: WeakReference<BDayDetailsFragment?> = WeakReference(fragment)

        override fun onReceiveMessage(requestId: Int, resultCode: Int, resultData: Bundle?) {
            // Only result code 2 is acted on; any other code leaves the screen open.
            if (resultCode == 2) {
                val fragment = weakReference.get() ?: return
                Toast.makeText(
                    fragment.activity?.applicationContext,
                    R.string.birthday_added,
                    Toast.LENGTH_SHORT
                ).show()
                fragment.activity?.finish()
            }
        }
    }

    class ContactPickClickListener(fragment: BDayDetailsFragment) : View.OnClickListener {
        val weakReference: WeakReference<BDayDetailsFragment?> = WeakReference(fragment)

        override fun onClick(v: View) {
            val fragment = weakReference.get() ?: return
            val activity = fragment.activity ?: return

            val pickIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            try {
                val permissionCheck =
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                // Request code 1 serves both the contact pick and the permission request;
                // onActivityResult and onRequestPermissionsResult each check for 1.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    // we have permission, ok, go
                    fragment.startActivityForResult(pickIntent, 1)
                } else {
                    // request the permission
                    fragment.requestPermissions(
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        1
                    )
                }
            } catch (ex: Exception) {
                // show a message
                Toast.makeText(
                    activity.applicationContext,
                    R.string.error_not_found,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    class DateClickListener(fragment: BDayDetailsFragment) : View.OnClickListener {
        val weakReference: WeakReference<BDayDetailsFragment?> = WeakReference(fragment)

        override fun onClick(v: View) {
            val fragment = weakReference.get() ?: return
            val wrapper = fragment.birthTimeWrapper

            val datePicker = BdayChooseDialogFragment()
            val args = Bundle()
            // The dialog opens at the current birth date, passed as the formatted string under
            // extra_time.
            args.putString("extra_time", wrapper.format())
            datePicker.arguments = args

            // The date dialog reports back to its target fragment through onYearMonthDayChoose,
            // which hands on to onDateSet. A target must live in the same fragment manager.
            datePicker.setTargetFragment(fragment, -1)
            datePicker.show(fragment.requireFragmentManager(), "0")
        }
    }

    class TimeClickListener(fragment: BDayDetailsFragment) : View.OnClickListener {
        val weakReference: WeakReference<BDayDetailsFragment?> = WeakReference(fragment)

        override fun onClick(v: View) {
            val fragment = weakReference.get() ?: return
            val wrapper = fragment.timeWrapper

            // The time dialog opens at the reminder's current hour and minute, not at those of the
            // birth time.
            val hourOfDay = wrapper.hour
            val minute = wrapper.minute

            val timePicker = TimePickerDialogFragment()
            val args = Bundle()
            args.putInt("extra_default_hours", hourOfDay)
            args.putInt("extra_default_minutes", minute)
            timePicker.arguments = args

            // The tag is the string "-1". The time comes back to the target through onTimeSet.
            timePicker.setTargetFragment(fragment, -1)
            timePicker.show(fragment.requireFragmentManager(), "" + (-1).toString())
        }
    }

    class DoneClickListener(fragment: BDayDetailsFragment) : View.OnClickListener {
        val weakReference: WeakReference<BDayDetailsFragment?> = WeakReference(fragment)

        override fun onClick(v: View) {
            val fragment = weakReference.get() ?: return
            val editName = fragment.editTextName
            val dateOfBirth = fragment.birthTimeWrapper

            // An empty name blocks saving: the field shakes and nothing else happens.
            if (editName.text.isEmpty()) {
                editName.startAnimation(ShakeAnimation(0.3f))
                return
            }

            // A birth date on today's date needs confirmation. The alert's positive button leads
            // through onDialogPositiveBtnClick and onConfirm to saveBirthday, while the neutral
            // and negative buttons do nothing.
            val fifthTime = dateOfBirth.isToday(CalendarValue())
            if (fifthTime) {
                //ask for a confirmation that this is birthday for today
                DialogUtils.showAlert(
                    fragment,
                    -1,
                    R.string.you_set_date_of_birth_for_today,
                    R.string.ok
                )
            } else {
                fragment.saveBirthday()
            }
        }
    }

    class InAdvanceClickListener(
        fragment: BDayDetailsFragment
    ) : View.OnClickListener {

        val weakReference: WeakReference<BDayDetailsFragment?> = WeakReference(fragment)
        var popupMenu: PopupMenu? = null

        override fun onClick(v: View) {
            val fragment = weakReference.get() ?: return
            val activity = fragment.activity ?: return

            val bzzz = fragment.bzzz
            val prefs = fragment.prefsWrapper

            // A fresh menu is built on every click, and the reference is kept so that onPause can
            // dismiss it.
            val popupMenu = PopupMenu(activity, v)
            this.popupMenu = popupMenu
            val popupMenuMenu = popupMenu.menu

            // All three items share id 0 and order 0, and each carries its own listener, so the
            // ids never tell them apart. This first item sets the interval to 0, which
            // updateLabels shows as none.
            popupMenuMenu.add(0, 0, 0, R.string.none)?.setOnMenuItemClickListener(
                InAdvanceItemListener(0, bzzz, fragment)
            )

            // Whole days from the preference in minutes, by integer division: 4320 gives 3 and
            // 2000 gives 1. Only the label is rounded; the listener stores the full preference
            // value.
            val daysRanged = (prefs.remindBeforeInterval / 1440).toInt()
            if (prefs.remindBeforeInterval != 0L) {
                this.popupMenu?.menu?.add(
                    0,
                    0,
                    0,
                    fragment.resources.getQuantityString(
                        R.plurals.x_days,
                        daysRanged,
                        String.format("%d", daysRanged)
                    )
                )?.also {
                    it.setOnMenuItemClickListener(SetInAdvanceListener(bzzz, prefs, fragment))
                }
            } else {
                // With no preference set, the middle item offers a fixed seven days instead.
                this.popupMenu?.menu?.add(
                    0,
                    0,
                    0,
                    fragment.resources.getQuantityString(
                        R.plurals.x_days,
                        7,
                        String.format("%d", 7)
                    )
                )?.also {
                    // one week in minutes
                    it.setOnMenuItemClickListener(InAdvanceItemListener(10080, bzzz, fragment))
                }
            }
            // The last item opens the custom period dialog.
            this.popupMenu?.menu?.add(0, 0, 0, R.string.other)?.apply {
                setOnMenuItemClickListener(OtherIntervalListener(fragment))
            }

            this.popupMenu?.show()
        }
    }

    class SetInAdvanceListener(
        val bzzz: Bzzz,
        val prefs: Preferences.PrefsWrapper,
        val fragment: BDayDetailsFragment
    ) : MenuItem.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            // The preference is read when the item is clicked, so a change made after the menu
            // opened is still picked up.
            bzzz.inAdvanceInterval = prefs.remindBeforeInterval
            fragment.updateLabels()
            return true
        }
    }

    class OtherIntervalListener(private val fragment: BDayDetailsFragment) :
        MenuItem.OnMenuItemClickListener {
        override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
            // default of one week, given in minutes, split into days, hours and minutes
            val days = (10080L / 1440).toInt()
            // For 10080 minutes, days is 7 and the remainder is 0, so hours and minutes are both
            // 0.
            val remainder = 10080L - days * 1440
            val hours = (remainder / 60).toInt()
            val minutes = (remainder - hours * 60).toInt()

            val durationPicker = CustomPeriodDialogSupportFragment()

            val args = Bundle()
            args.putString("extra_title", fragment.resources.getString(R.string.other))
            args.putInt("extra_default_days", days)
            args.putInt("extra_default_hours", hours)
            args.putInt("extra_default_minutes", minutes)
            durationPicker.arguments = args

            // The picked value comes back to the target through onPeriodSet.
            durationPicker.setTargetFragment(fragment, -1)
            durationPicker.show(fragment.requireFragmentManager(), "" + (-1).toString())
            return true
        }
    }

    class InAdvanceItemListener(
        private val value: Int,
        private val bzzz: Bzzz,
        private val fragment: BDayDetailsFragment
    ) : MenuItem.OnMenuItemClickListener {
        override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
            // The value is in minutes; 10080 is seven days.
            bzzz.inAdvanceInterval = value.toLong()
            fragment.updateLabels()
            return true
        }
    }

    private fun saveBirthday() {
        // The text fields and both wrappers are copied into the record only here; the pickers
        // changed only the wrappers.
        bzzz.description = editTextName.text.toString()
        // An empty comment is stored as null rather than as an empty string.
        val extraData1 =
            if (editTextComment.text.isNotEmpty()) editTextComment.text.toString() else null
        bzzz.extraData1 = extraData1

        bzzz.dateBzzz = timeWrapper.calendar

        bzzz.dateBirth = birthTimeWrapper.calendar
        // Saving clears any snooze, clears the sync flag and marks the record as new, whatever
        // state it was loaded with.
        bzzz.dateBzzzSnoozed = null
        bzzz.synced = false
        bzzz.status = BzzzContract.Bzzz_.Status.NEW

        // Request id 1 and the message box go along, and the box closes the activity once a reply
        // with result code 2 arrives. The !! throws if the fragment is detached at this point.
        LocalService.applyBzzz(activity!!, setBdayMessageBox, 1, bzzz)

        // Event names of 32 or more characters are cut to their first 32; this one has 22
        // characters and passes unchanged.
        with("NEW_BDAY_SAVE_BIRTHDAY") {
            analytics?.logEvent(
                if (length >= 32) substring(0, 32) else this,
                Bundle.EMPTY
            )
        }

        prefsWrapper.setFirstBzzzSet(true)
    }

    private fun updateLabels() {
        val activity = activity ?: return
        btnDate.text = birthTimeWrapper.formatBirthday(activity)
        btnTime.text = timeWrapper.formatInTime(activity)
        // Null, zero and negative intervals all become 0 and show as none; a value of 1440 is
        // passed to getIntervalTitle as 1440.
        val daysInterval = (bzzz.inAdvanceInterval ?: 0L).let { if (it > 0L) it else null } ?: 0L
        // The interval passes to getIntervalTitle as an Int number of minutes.
        btnInAdvance.text =
            if (daysInterval > 0) DateUtils.getIntervalTitle(activity, daysInterval.toInt())
            else getString(R.string.none)
        // Redrawing the options menu reruns onPrepareOptionsMenu, so the color check marks follow
        // bzzz.colorId.
        activity.invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick arrives with null data and is ignored.
        if (requestCode == 1 && data != null) {
            val contactUri: Uri? = data.data
            if (contactUri != null) {
                val args = Bundle()
                args.putParcelable("key_uri", contactUri)
                // restartLoader drops any earlier query, so a second pick replaces the first; the
                // uri reaches onCreateLoader under key_uri.
                loaderManager.restartLoader(3, args, this)

                with("NEW_BDAY_ADDED_CONTACT") {
                    analytics?.logEvent(
                        if (length >= 32) substring(0, 32) else this,
                        Bundle.EMPTY
                    )
                }
            }
        }
    }

    /**
     * onAttach runs before onCreate, and onCreate reads prefsWrapper.minMinutesRange. The prefs
     * wrapper must be set here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.apply {
            // Paired with deactivate in onDetach. All three steps here run only while the activity
            // is non-null.
            setBdayMessageBox.activate()
            prefsWrapper = Preferences.PrefsWrapper(this)
            analytics = FirebaseAnalytics.getInstance(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gson = BaseFragment.gson()
        arguments?.apply {
            // Arguments must carry the record as JSON under extra_bzzz; without arguments bzzz
            // stays unset, and its first read in onCreateView throws.
            bzzz = gson.fromJson(getString("extra_bzzz"), Bzzz::class.java)
            // The reminder time goes through roundMinutes with the preference's minMinutesRange
            // before any view shows it.
            bzzz.dateBzzz = CalendarValue(bzzz.dateBzzz).apply {
                roundMinutes(prefsWrapper.minMinutesRange)
            }.calendar
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.fragment_bday, container, false)
        editTextName = inflate.findViewById(R.id.edit1)
        editTextName.clearFocus()
        editTextComment = inflate.findViewById(R.id.edit2)
        imageButtonContact = inflate.findViewById(R.id.image1)
        btnDate = inflate.findViewById(R.id.btn1)
        btnTime = inflate.findViewById(R.id.btn2)
        btnInAdvance = inflate.findViewById(R.id.btn3)
        btnDone = inflate.findViewById(R.id.btn4)

        editTextName.setText(bzzz.description)
        editTextName.setSelection(editTextName.text.length)
        // A null comment shows as an empty field.
        editTextComment.setText(if (bzzz.extraData1 != null) bzzz.extraData1 else "")

        // Both wrappers are rebuilt from the record each time the view is created.
        birthTimeWrapper =
            if (bzzz.dateBirth != null) CalendarValue(bzzz.dateBirth!!) else CalendarValue()
        timeWrapper = CalendarValue(bzzz.dateBzzz)

        // The listeners are created once with the fragment, so the same instances are attached to
        // every new view.
        imageButtonContact.setOnClickListener(contactClickListener)
        btnDate.setOnClickListener(dateClickListener)
        btnTime.setOnClickListener(timeClickListener)
        btnDone.setOnClickListener(doneClickListener)
        btnInAdvance.setOnClickListener(inAdvanceClickListener)

        return inflate
    }

    override fun onDetach() {
        super.onDetach()
        setBdayMessageBox.deactivate()
    }

    override fun onPause() {
        // The popup is dismissed and its reference dropped, so it does not stay on screen while
        // the fragment is paused.
        inAdvanceClickListener.popupMenu?.dismiss()
        inAdvanceClickListener.popupMenu = null
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The color submenu is removed before it is added again, since updateLabels calls
        // invalidateOptionsMenu and every rerun would otherwise stack another copy.
        menu.findItem(R.id.menu_bday_more)?.subMenu?.removeItem(R.id.menu_birthday_color)
        val icSubMenu = menu.findItem(R.id.menu_bday_more)?.subMenu?.addSubMenu(
            0, R.id.menu_birthday_color, 1, R.string.mark
        )
        activity?.apply {
            // The submenu icon comes from the theme attribute iconActionLight; if the theme lacks
            // it, getResourceId yields 0.
            val styledAttributes = obtainStyledAttributes(intArrayOf(R.attr.iconActionLight))
            val res = styledAttributes.getResourceId(0, 0)
            icSubMenu?.item?.setIcon(res)
            styledAttributes.recycle()
        }
        // A click stores the item's color id string, and an item is checked when its id matches
        // bzzz.colorId; the check mark moves on the next menu rebuild.
        fun addColorItem(titleRes: Int, colorId: String) {
            icSubMenu?.add(titleRes)?.setCheckable(true)
                ?.setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener {
                    bzzz.colorId = colorId
                    true
                })
                ?.isChecked = bzzz.colorId == colorId
        }

        addColorItem(R.string.none, "0")
        addColorItem(R.string.blue, "1")
        addColorItem(R.string.red, "2")
        addColorItem(R.string.purple, "3")
        addColorItem(R.string.orange, "4")
        addColorItem(R.string.green, "5")
        icSubMenu?.item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1) {
            // If the permission is denied, nothing happens and no message is shown.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(
                    Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI
                    ), 1
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateLabels()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // Loader 3 reads the picked contact and fills the name. It then always starts loader 5 for
        // the birthday, and starts loader 4 for the phone only when HAS_PHONE_NUMBER is 1. Both
        // receive the contact id under the Phone.CONTACT_ID key.
        if (loader.id == 3) {
            data?.apply {
                if (moveToFirst()) {
                    val hasPhoneNumber =
                        getString(getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))

                    val contactId = getString(
                        getColumnIndexOrThrow(ContactsContract.Contacts._ID)
                    )

                    val foundContactName =
                        getString(getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                    editTextName.setText(foundContactName)
                    editTextName.setSelection(editTextName.text.length)

                    val extras = Bundle()
                    extras.putString(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, contactId)

                    if (hasPhoneNumber.equals("1", ignoreCase = true)) {
                        //start query by loader
                        loaderManager.restartLoader(4, extras, this@BDayDetailsFragment)
                    }
                    loaderManager.restartLoader(5, extras, this@BDayDetailsFragment)
                }
            }
        } else if (loader.id == 4) {
            data?.apply {
                if (moveToFirst()) {
                    //multiple items are unlikely to happen
                    val contactNumber =
                        getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                    // A null number leaves the dial action unset, yet the contact-attached toast
                    // still shows.
                    if (contactNumber != null) {
                        bzzz.extraAction = Intent.ACTION_DIAL
                        bzzz.extraUri = "tel:$contactNumber"
                    }

                    Toast.makeText(
                        activity?.applicationContext,
                        this@BDayDetailsFragment.getString(R.string.contact_attached),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else if (loader.id == 5) {
            data?.apply {
                if (moveToFirst()) {
                    // START_DATE holds the birthday text from the contact's event row.
                    val contactBirthday =
                        getString(getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE))
                    activity?.apply {
                        // When parserBirthday returns null, the dates stay as they are.
                        CalendarValue.parserBirthday(contactBirthday, this)?.apply {
                            setBirthDate(year, month, dayOfMonth)
                            updateLabels()
                        }
                    }
                }
            }
        } else {
            // Any other loader id throws.
            throw UnsupportedOperationException("no such loader with id=" + loader.id)
        }
    }

    private fun setBirthDate(year: Int, month: Int, day: Int) {
        // Years below 1 become 1. Calendar.MONTH is zero-based, and the month is stored as given,
        // so callers must already pass it zero-based.
        birthTimeWrapper.calendar.set(Calendar.YEAR, if (year < 1) 1 else year)
        birthTimeWrapper.calendar.set(Calendar.MONTH, month)
        birthTimeWrapper.calendar.set(Calendar.DAY_OF_MONTH, day)
        // The birth time takes the reminder's hour and minute, so both keep the same time of day.
        birthTimeWrapper.setHour(timeWrapper.hour)
        birthTimeWrapper.setMinute(timeWrapper.minute)
        birthTimeWrapper.setSeconds(0)

        // Midnight today, with milliseconds cleared, is the cut-off for the loop below.
        val startOfTheDay = CalendarValue().apply {
            setHour(0)
            setMinute(0)
            setSeconds(0)
            calendar.set(Calendar.MILLISECOND, 0)
        }
        // The reminder time starts as the birth date and time moved into the current year, then is
        // stepped a year at a time until it is not before the start of today.
        timeWrapper = CalendarValue(birthTimeWrapper).apply {
            setYear(startOfTheDay.year)
        }
        // Example: a March birthday set in June of year Y starts in March of Y, which is before
        // today, so it moves to March of Y+1; a birthday later this year or today stays in Y.
        while (timeWrapper.isBefore(startOfTheDay)) {
            timeWrapper.plusYear(1)
        }
    }

    /**
     * The dialog callbacks are routed to the handlers below; only the positive button and the date
     * and period choices do any work.
     */
    override fun onDialogPositiveBtnClick(targetId: Int) = onConfirm(targetId)

    override fun onDialogNeutralBtnClick(targetId: Int) = onDialogDismiss(targetId)

    override fun onDialogNegativeBtnClick(targetId: Int) = onDialogCancel(targetId)

    override fun onYearMonthDayChoose(year: Int, month: Int, day: Int) = onDateSet(year, month, day)

    override fun onPeriodSet(requestCode: Int, periodInMinutes: Int) = onDurationSet(requestCode, periodInMinutes)

    fun onConfirm(dialogId: Int) {
        saveBirthday()
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // The loaders feed no adapters, so a reset needs no cleanup; unknown ids throw, as in
        // onLoadFinished.
        if (loader.id == 3 || loader.id == 4 || loader.id == 5) {
            //we do not use adapters, so we don't need to do anything here
        } else {
            throw UnsupportedOperationException("no such loader with id=" + loader.id)
        }
    }

    fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        setBirthDate(year, month, dayOfMonth)
        updateLabels()
    }

    override fun onTimeSet(dialogId: Int, view: TimePicker, hourOfDay: Int, minute: Int) {
        analytics?.logEvent(
            "NEW_BDAY_TIME_CHANGED",
            Bundle.EMPTY
        )
        // The shift is in milliseconds: the hour change, plus the minute change, minus the current
        // seconds, so the result lands on a whole minute. From 08:30:15 to 09:00 it is 1*3600000 -
        // 30*60000 - 15000 = 1785000. The birth time keeps its date and takes the picked hour and
        // minute with seconds at 0.
        val shift = (hourOfDay - timeWrapper.hour) * 3600000L +
                (minute - timeWrapper.minute) * 60000L -
                timeWrapper.second * 1000L
        timeWrapper.plus(shift)
        birthTimeWrapper.setHour(hourOfDay)
        birthTimeWrapper.setMinute(minute)
        birthTimeWrapper.setSeconds(0)
        updateLabels()
    }

    /**
     * The period dialog reports minutes, and the dialog id is not used.
     */
    fun onDurationSet(dialogId: Int, value: Int) {
        bzzz.inAdvanceInterval = value.toLong()
        updateLabels()
    }

    fun onDialogCancel(dialogId: Int) {}

    fun onDialogDismiss(dialogId: Int) {}

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Creating any loader needs an attached activity; without one, the call throws.
        val activity = activity ?: throw UnsupportedOperationException("Activity is null")
        return when (id) {
            3 -> {
                // Loader 3 queries the picked contact's own uri with all columns and no selection.
                val contactUri = args?.getParcelable<android.os.Parcelable>("key_uri") as? Uri
                if (contactUri != null) CursorLoader(activity, contactUri, null, null, null, null)
                else throw UnsupportedOperationException("Uri is null")
            }
            4 -> {
                // Loader 4 lists the phone rows of one contact, bound by its id.
                val contactId = args!!.getString(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                CursorLoader(
                    activity,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    arrayOf(
                        contactId
                    ),
                    null
                )
            }
            5 -> {
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Event.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Event.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Event.START_DATE
                )
                val contactId = args!!.getString(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                // Loader 5 reads the contact's data rows whose mime type is the event type and
                // whose event type is birthday. The birthday type is written into the selection,
                // while the id and the mime type are bound as arguments.
                CursorLoader(
                    activity, ContactsContract.Data.CONTENT_URI, projection,
                    ContactsContract.CommonDataKinds.Event.CONTACT_ID +
                            "= ? AND " + ContactsContract.CommonDataKinds.Event.MIMETYPE +
                            "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE +
                            "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,
                    arrayOf(
                        contactId,
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
                    ), null
                )
            }
            else -> throw UnsupportedOperationException("no such loader with id=$id")
        }
    }
}
