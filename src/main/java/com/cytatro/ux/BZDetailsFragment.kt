/*
 * Edits one reminder, a Bzzz parsed from the fragment arguments, through a description field, day,
 * hour, minute and AM/PM pickers that all shift one shared timeWrapper, and a settings area for
 * repeat period, advance notice, attached phone number and color. Each picker listener and dialog
 * callback changes bzzz or timeWrapper and then calls refreshDisplay, which derives the picker
 * values and summary texts from that state. The done button either saves through LocalService,
 * whose SetBzzzMessageBox shows a toast and finishes the activity on result code 2, or, in send
 * mode, posts the description and date in SendReminderTask and opens a share chooser with the
 * reply. The nested listener, handler and task classes reach the fragment through weak references.
 * The lifecycle order matters: prefsWrapper is set in onAttach and read in onCreate, and onResume
 * configures pickers that onCreateView looks up.
 */
package com.cytatro.ux

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.ContactsContract
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.io.BZHttpClient
import com.cytatro.io.RemoteExecutor
import com.cytatro.io.handlers.BaseBundleHandler
import com.cytatro.provider.BzzzContract
import com.cytatro.sync.RequestHelper
import com.cytatro.utils.DateUtils.TimeWrapper as CalendarValue
import com.cytatro.utils.DateUtils as DayNames
import com.cytatro.utils.Prefs.PrefsWrapper
import com.cytatro.utils.dialogs.CustomPeriodDialogSupportFragment
import com.cytatro.utils.dialogs.DaysOfWeekDialogFragment
import com.cytatro.utils.dialogs.DialogUtils
import com.cytatro.utils.dialogs.PeriodDialogFragment
import com.cytatro.ux.base.BaseFragment

import com.cytatro.R
import com.cytatro.io.HandlerException
import com.cytatro.io.model.Bzzz
import com.cytatro.service.LocalService
import com.cytatro.service.MessageBox
import com.cytatro.utils.DaysOfWeekHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.GregorianCalendar

import net.simonvt.numberpicker.NumberPicker

/**
 * Implements three dialog callbacks, and each one forwards to a method that updates bzzz and then
 * refreshes the display.
 */
class BZDetailsFragment : BaseFragment(), CustomPeriodDialogSupportFragment.Callback,
        DaysOfWeekDialogFragment.Callback, PeriodDialogFragment.Callback {

    /**
     * Seven flags ordered from firstDayOfWeek. They seed DaysOfWeekDialogFragment, and
     * onCheckedPositionsChanged replaces them only when at least one day comes back checked.
     */
    lateinit var daysOfWeekCheckedPositions: BooleanArray
    /**
     * Set to true before the speech or contact screen is launched, so onPause does not finish the
     * activity while the description is still empty. It is cleared in onActivityResult and when
     * the contacts permission is refused.
     */
    var awaitingResult: Boolean = false
    /**
     * Minute step from prefs, set in onResume. refreshDisplay(true) divides by it, so it must be
     * set before that call. With a step of 5, minute 37 gives picker value 7.
     */
    var minuteStep: Int = 0
    /**
     * Created and activated in onAttach, deactivated in onDetach, and handed to
     * LocalService.applyBzzz as the receiver of the save result.
     */
    lateinit var setBzzzMessageBox: SetBzzzMessageBox
    /**
     * Theme resource ids resolved in onCreateView. getResourceId leaves them 0 when the attribute
     * is missing.
     */
    var iconNavigationSettings: Int = 0
    var iconActionKeyboard: Int = 0
    var iconActionDone: Int = 0
    /**
     * Written by PanelLayoutListener on each layout pass. SettingsClickListener reads it to decide
     * whether to hide or show the keyboard.
     */
    var keyboardVisible = false
    /**
     * Read from the arguments in onCreate. startMic clicks the speech button in onCreateView, and
     * startSend puts DoneClickListener into send mode.
     */
    var startMic = false
    var startSend = false
    /**
     * Each listener below is created once per fragment and holds the fragment only through a weak
     * reference.
     */
    private val calendarClickListener = CalendarClickListener(this)
    private val speechClickListener = SpeechClickListener(this)
    private val doneClickListener = DoneClickListener(this)
    private val settingsClickListener = SettingsClickListener(this)
    /**
     * Message 0 is posted 1.5 s after each resume to restore panel alpha. It is removed in onPause
     * and once PanelLayoutListener has run its animation.
     */
    private val uiHandler = UiHandler(this)
    private val contactClickListener = ContactClickListener(this)
    private val phoneClickListener = PhoneClickListener(this)
    private val periodClickListener = PeriodClickListener(this)
    private val advanceClickListener = AdvanceClickListener(this)
    /**
     * The shared instance from BaseFragment.gson(), used to read and write bzzz and its JSON
     * extras.
     */
    lateinit var gson: Gson
    var inputMethodManager: InputMethodManager? = null
    lateinit var springView: View
    /**
     * Read from prefs in onCreateView. The default day selection there accepts only 0, 1 or 6 and
     * throws on any other value.
     */
    var firstDayOfWeek: Int = 0
    /**
     * The reminder being edited, parsed from "extra_bzzz". Its date is rounded to the minute step
     * in onCreate.
     */
    lateinit var bzzz: Bzzz
    /**
     * Working date that every picker moves. applyFormToBzzz copies its calendar back into
     * bzzz.dateBzzz.
     */
    lateinit var timeWrapper: CalendarValue
    lateinit var descriptionEditText: EditText
    lateinit var calendarButton: ImageView
    lateinit var settingsButton: ImageView
    lateinit var doneButton: ImageView
    lateinit var viewContainer: View
    lateinit var numberPickerDay: NumberPicker
    /**
     * Labels for day picker positions 0 to 999, rebuilt in onResume. refreshDisplay finds the
     * current day by matching text against them.
     */
    var dayNames: Array<String> = emptyArray()
    lateinit var numberPickerHours: NumberPicker
    /**
     * Inner text fields of the hour and minute pickers, looked up in onResume.
     */
    lateinit var hoursEditText: EditText
    lateinit var numberPickerMinutes: NumberPicker
    lateinit var minutesEditText: EditText
    lateinit var numberPickerAmPm: NumberPicker
    lateinit var detailsPanel: View
    lateinit var settingsPanel: View
    lateinit var extraPanel: View
    /**
     * Keeps the latest send task. A new task is assigned on each send tap.
     */
    var sendTask: SendReminderTask? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    lateinit var prefsWrapper: PrefsWrapper
    lateinit var progressBar: ProgressBar
    lateinit var contactText: TextView
    lateinit var phoneText: TextView
    lateinit var periodText: TextView
    lateinit var advanceText: TextView
    lateinit var imageColorNone: ImageView
    lateinit var imageColorBlue: ImageView
    lateinit var imageColorRed: ImageView
    lateinit var imageColorPurple: ImageView
    lateinit var imageColorOrange: ImageView
    lateinit var imageColorGreen: ImageView

    companion object {

        /**
         * Copies the form into bzzz before a save or send: description and date, a cleared snooze,
         * unsynced, status NEW. For repeating alarms it also makes sure the JSON alarm data has a
         * start date no later than the reminder date.
         */
        private fun applyFormToBzzz(baseFragment: BZDetailsFragment, bzzz: Bzzz) {
            baseFragment.apply {
                // Focus is taken off the typed hour and minute fields before the date is read from
                // timeWrapper.
                hoursEditText.clearFocus()
                minutesEditText.clearFocus()
                bzzz.description = descriptionEditText.text.toString()
                bzzz.dateBzzz = timeWrapper.calendar
                bzzz.dateBzzzSnoozed = null
                bzzz.synced = false
                bzzz.status = BzzzContract.Bzzz_.Status.NEW
                // One-time alarms leave extraAlarmData as it is.
                if (bzzz.alarm == BzzzContract.Bzzz_.Alarm.ONCE) {
                    return@apply
                }
                // A null extraAlarmData and a JSON that parses to null both fall into the branch
                // that creates a new holder.
                val alarmData: Bzzz.AlarmData? =
                        bzzz.extraAlarmData?.let { gson.fromJson(it, Bzzz.AlarmData::class.java) }
                if (alarmData == null) {
                    // The new holder starts at the reminder date.
                    val alarmDataHolder = Bzzz.AlarmData()
                    alarmDataHolder.dateStart = bzzz.dateBzzz
                    bzzz.extraAlarmData = gson.toJson(alarmDataHolder)
                    return@apply
                }
                val dateStart = alarmData.dateStart
                if (dateStart == null) {
                    alarmData.dateStart = bzzz.dateBzzz
                    bzzz.extraAlarmData = gson.toJson(alarmData)
                    return@apply
                }
                // Only a later start is moved back. With a start on the 10th and a reminder on the
                // 5th, the start becomes the 5th. A start on the 1st is kept.
                if (dateStart.after(bzzz.dateBzzz)) {
                    alarmData.dateStart = bzzz.dateBzzz
                    bzzz.extraAlarmData = gson.toJson(alarmData)
                    return@apply
                }
            }
        }
    }

    /**
     * The color is stored as a string, for example 3 becomes "3". onCreateView parses it back with
     * Integer.parseInt.
     */
    fun setColorId(colorId: Int) {
        bzzz.colorId = colorId.toString() + ""
    }

    /**
     * Rebuilds the screen from timeWrapper and bzzz. With refreshValues set, it also pushes the
     * day, hour, minute and AM/PM values into the pickers. Picker listeners pass false because the
     * touched picker already shows its new value. The period, advance and phone texts are rebuilt
     * on every call.
     */
    fun refreshDisplay(refreshValues: Boolean) {
        val is24Hour = DateFormat.is24HourFormat(activity)

        numberPickerAmPm.visibility = if (is24Hour) View.GONE else View.VISIBLE

        if (refreshValues) run {
            var index = -1 // -1 means no date selected
            val activity = activity

            // If formatInHuman yields null, or there is no activity, format() is used instead.
            val dayName = if (activity != null) {
                timeWrapper.formatInHuman(activity)
            } else {
                null
            } ?: timeWrapper.format()

            // Takes the first case-insensitive match. Without a match the index stays -1 and that
            // is what the day picker receives.
            for ((i, dn) in dayNames.withIndex()) {
                if (dn.equals(dayName, ignoreCase = true)) {
                    index = i
                    break
                }
            }

            numberPickerDay.value = index

            val hour = timeWrapper.hour

            // In 12-hour mode Calendar.HOUR is 0 at midnight and at noon and is shown as 12. For
            // example, 00:30 shows 12 with AM and 13:30 shows 1 with PM.
            numberPickerHours.value = if (is24Hour)
                timeWrapper.calendar.get(Calendar.HOUR_OF_DAY)
            else
                timeWrapper.calendar.get(Calendar.HOUR).let { if (it == 0) 12 else it }

            // Integer division rounds down. Minute 37 with a step of 15 gives 2, the "30" entry.
            numberPickerMinutes.value = timeWrapper.minute / minuteStep

            // The AM/PM picker is always set, even while it is hidden in 24-hour mode: hours 12 to
            // 23 select 1, earlier hours select 0.
            numberPickerAmPm.value = if (hour >= 12) 1 else 0
        }

        val alarmType = bzzz.alarm

        if (alarmType == BzzzContract.Bzzz_.Alarm.ONCE) {
            periodText.setText(R.string.attach_repeat)
        } else if (alarmType == BzzzContract.Bzzz_.Alarm.REPEAT_DAY_OF_WEEK) {
            if (bzzz.extraDaysOfWeek != null) {
                // Uses a separate Gson built with a date format and Calendar adapters rather than
                // the shared gson instance.
                val holder: DaysOfWeekHolder? = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .setPrettyPrinting()
                        .registerTypeAdapter(Calendar::class.java, CalendarAdapter())
                        .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
                        .create()
                        .fromJson(bzzz.extraDaysOfWeek, DaysOfWeekHolder::class.java)
                // The holder is taken as non-null because extraDaysOfWeek was just checked.
                val checked = holder!!.getCheckedPositions(firstDayOfWeek)
                // The first checked index gets no leading separator. With positions 0, 2 and 4
                // checked, the text is name0, name2, name4 joined by ", " and then uppercased.
                val lastPos = DaysOfWeekHolder.firstTrueElement(checked)
                val daysOfWeek = DayNames.getDaysOfWeekShort(firstDayOfWeek, activity!!)
                val sb = StringBuilder()
                for (i in 0..6) {
                    if (checked[i]) {
                        if (i != lastPos) {
                            sb.append(",")
                            sb.append(" ")
                        }
                        sb.append(daysOfWeek[i])
                    }
                }
                val all = sb.toString().uppercase()
                periodText.text = all
            } else {
                periodText.setText(alarmType.textHint)
            }
        } else if (alarmType == BzzzContract.Bzzz_.Alarm.CUSTOM) {
            if (bzzz.extraAlarmInterval != null) {
                val text = StringBuilder()
                var days: Long = 0
                var hours: Long = 0
                var minutes: Long = 0
                // extraAlarmInterval is in minutes and is split into days, hours and minutes. 1530
                // gives 1 day with 90 left over, which is 1 hour and 30 minutes. Each non-zero
                // part is followed by its unit string, and an interval of 0 produces empty text.
                days = bzzz.extraAlarmInterval!!.toLong() / (24 * 60)
                val remainingHours = bzzz.extraAlarmInterval!!.toLong() %
                        (24 * 60)
                hours = remainingHours / 60
                minutes = remainingHours % 60
                if (days != 0L) {
                    text.append(days).append(getString(R.string.d))
                }
                if (hours != 0L) {
                    text.append(hours).append(getString(R.string.h))
                }
                if (minutes != 0L) {
                    text.append(minutes).append(getString(R.string.m))
                }
                periodText.text = text.toString()
            } else {
                periodText.setText(alarmType.textHint)
            }
        } else {
            periodText.setText(alarmType.textHint)
        }

        // A null or non-positive advance counts as none and shows the plain "advance reminder"
        // label.
        val advanceInterval = bzzz.inAdvanceInterval
        val advanceVal = if (advanceInterval != null && advanceInterval > 0)
            advanceInterval
        else
            0L
        if (advanceVal > 0L) {
            // Only 15 minutes and 1440 minutes, the two presets in AdvanceClickListener, get their
            // own labels. Any other positive value shows "custom".
            if (advanceVal == 15L) {
                advanceText.text = resources.getQuantityString(R.plurals.x_minutes, 15, 15)
            } else if (advanceVal == (1 * 24 * 60).toLong()) {
                advanceText.text = resources.getQuantityString(R.plurals.x_days, 1, 1)
            } else {
                advanceText.setText(R.string.custom)
            }
        } else {
            advanceText.setText(R.string.advance_reminder)
        }

        if (bzzz.extraAction != null) {
            // show the attached phone number without the "tel:" prefix
            val uri = bzzz.extraUri
            // substring(4) drops the four characters of "tel:", so "tel:555" shows as "555". A
            // value of four characters or fewer shows no number.
            val phoneNumber = if (uri == null) {
                null
            } else if (uri.length <= 4) {
                null
            } else {
                uri.substring(4)
            }
            phoneText.text = phoneNumber
        }

        (activity as? Activity)?.invalidateOptionsMenu()
    }

    /**
     * Called from the DatePickerDialog. The month is 0-based like Calendar.MONTH, and the year is
     * raised to at least 1. The time of day is kept. The keyboard that CalendarClickListener hid
     * is shown again afterwards.
     */
    fun setCalendarDate(year: Int, month: Int, day: Int) {
        timeWrapper.calendar[Calendar.YEAR] = maxOf(1, year)
        timeWrapper.calendar[Calendar.MONTH] = month
        timeWrapper.calendar[Calendar.DAY_OF_MONTH] = day
        refreshDisplay(true)
        showKeyboard()
    }

    fun hideKeyboard() {
        descriptionEditText.clearFocus()
        // HIDE_IMPLICIT_ONLY closes only a keyboard that was not opened explicitly by the user.
        inputMethodManager?.hideSoftInputFromWindow(descriptionEditText.windowToken,
                InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun showKeyboard() {
        // The keyboard is requested only if the field actually took focus.
        if (descriptionEditText.requestFocus()) {
            inputMethodManager?.showSoftInput(descriptionEditText,
                    InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Request code 0 comes from SpeechClickListener and 1 comes from the contact picker. A speech
     * result that is not RESULT_OK has request code 0 and so reaches the final branch, which only
     * clears awaitingResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            awaitingResult = false
            val phrases = data?.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
            )
            val phrase = phrases?.get(0)
            // Only phrases of two or more characters are used. A one-letter result is dropped.
            if (phrase != null && phrase.isNotEmpty() && phrase.length > 1) {
                // capitalize the first letter of the recognized phrase
                val capitalized = phrase.substring(0, 1).uppercase() + phrase.substring(1)
                descriptionEditText.setText(capitalized)
                descriptionEditText.setSelection(descriptionEditText.length())
            }
        } else if (requestCode == 1) {
            // A cancelled pick has no data and returns early. The finally block still closes
            // whatever cursors were opened.
            awaitingResult = false
            var c: Cursor? = null
            var data1: Cursor? = null
            try {
                data ?: return
                val uri = data.data
                uri ?: return
                // Column indexes 0 and 1 below follow the order of this projection: number, then
                // contact id.
                c = activity?.contentResolver?.query(
                        uri, arrayOf(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                ), null, null, null
                )
                c ?: return
                if (c.moveToFirst()) {
                    val phoneNumber = c.getString(0)
                    val contactId = c.getLong(1)

                    var contactName: String = ""

                    // A second query looks up the display name by contact id. If no row is found,
                    // the name stays empty.
                    data1 = activity?.contentResolver?.query(
                            ContactsContract.Contacts.CONTENT_URI, arrayOf(
                            ContactsContract.Contacts.DISPLAY_NAME),
                            "${ContactsContract.Contacts._ID}=?",
                            arrayOf("$contactId"), null
                    )
                    if (data1 != null && data1.moveToFirst()) {
                        contactName = data1.getString(0)
                    }
                    // Text that is already typed is kept. Otherwise the description becomes the
                    // call string followed by "Name (number)".
                    if (descriptionEditText.text.isEmpty()) {
                        descriptionEditText.setText("${getString(R.string.call)} " +
                                "$contactName ($phoneNumber)")
                    }
                    descriptionEditText.setSelection(descriptionEditText.length())
                    descriptionEditText.requestFocus()
                    bzzz.extraAction = Intent.ACTION_DIAL
                    bzzz.extraUri = "tel:$phoneNumber"
                    // When no name was found, contactText keeps its previous text.
                    if (contactName.isNotEmpty()) {
                        contactText.text = contactName
                    }
                    refreshDisplay(true)
                    // keep the event name within 32 characters
                    val eventName = "NEW_RMNDR_ADDED_CONTACT".let {
                        if (it.length >= 32) it.substring(0, 32) else it
                    }
                    // "NEW_RMNDR_ADDED_CONTACT" has 23 characters, so the length check passes it
                    // through unchanged.
                    firebaseAnalytics?.logEvent(eventName, Bundle.EMPTY)
                    Toast.makeText(activity?.applicationContext, getString(R.string.contact_attached),
                            Toast.LENGTH_LONG).show()
                }
            } finally {
                c?.close()
                data1?.close()
            }
        } else {
            awaitingResult = false
        }
    }

    /**
     * Everything here is built from the host activity rather than the context argument, and only
     * when that activity is non-null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity?.let {
            prefsWrapper = PrefsWrapper(it)

            // The message box holds the activity weakly and is activated so that save results
            // reach it.
            setBzzzMessageBox = SetBzzzMessageBox(it)
            setBzzzMessageBox.activate()

            inputMethodManager = it.getSystemService(
                    Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager

            firebaseAnalytics = FirebaseAnalytics.getInstance(it)
        }
    }

    /**
     * Parses the reminder and rounds its minutes before any view reads the date. The rounding uses
     * prefsWrapper, so onAttach must already have run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        gson = BaseFragment.gson()

        val args = arguments
        args?.let {
            val bzzzAsJson = args.getString("extra_bzzz")
            bzzz = gson.fromJson(bzzzAsJson, Bzzz::class.java)
            val roundedTime = CalendarValue(bzzz.dateBzzz)
            // The rounding uses the same step as the minutes picker, which displays minute / step.
            // This lets the rounded date line up with a picker entry.
            roundedTime.roundMinutes(prefsWrapper.minMinutesRange)
            bzzz.dateBzzz = roundedTime.calendar
            startMic = args.getBoolean("extra_start_mic", false)
            startSend = args.getBoolean("extra_start_send", false)
        }

        // Lets the fragment contribute to the options menu. refreshDisplay invalidates that menu.
        setHasOptionsMenu(true)
    }

    /**
     * Binds the views, fills the description, builds the default weekday selection, hides the
     * panels on narrow screens until the keyboard layout is known, applies the start flags and
     * marks the current color.
     */
    @SuppressLint("ResourceType")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.fragment_bz, container, false)

        descriptionEditText = rootView.findViewById<View>(R.id.edit1) as EditText
        descriptionEditText.setText(bzzz.description)
        descriptionEditText.setSelection(descriptionEditText.length())
        // Built from the date that was already rounded in onCreate.
        timeWrapper = CalendarValue(bzzz.dateBzzz)
        firstDayOfWeek = prefsWrapper.firstDayOfWeek

        springView = rootView.findViewById(R.id.spring)

        // Stored days are read with the shared gson, unlike the display path in refreshDisplay.
        val savedPositions = if (bzzz.extraDaysOfWeek != null) {
            gson.fromJson(bzzz.extraDaysOfWeek, DaysOfWeekHolder::class.java)
                    .getCheckedPositions(firstDayOfWeek)
        } else {
            null
        }
        // With no stored days, only the current weekday is checked. If dayOfWeek is 3, first day 0
        // checks position 3, first day 1 checks position 2 and first day 6 checks position 4. At
        // the ends the value wraps: first day 1 maps dayOfWeek 0 to position 6.
        daysOfWeekCheckedPositions = savedPositions ?: run {
            // only the current day of week is checked, ordered from the first day of week
            val dayOfWeek = timeWrapper.dayOfWeek
            when (firstDayOfWeek) {
                0 -> BooleanArray(7) { it == dayOfWeek }
                1 -> BooleanArray(7) { if (dayOfWeek == 0) it == 6 else it == dayOfWeek - 1 }
                6 -> BooleanArray(7) { if (dayOfWeek == 6) it == 0 else it == dayOfWeek + 1 }
                else -> throw UnsupportedOperationException("no such first day=$firstDayOfWeek")
            }
        }

        val speechButton = rootView.findViewById<View>(R.id.btn1) as ImageView
        speechButton.setOnClickListener(speechClickListener)
        calendarButton = rootView.findViewById(R.id.btn2)
        calendarButton.setOnClickListener(calendarClickListener)
        settingsButton = rootView.findViewById(R.id.btn3)
        settingsButton.setOnClickListener(settingsClickListener)
        doneButton = rootView.findViewById(R.id.btn4)
        doneButton.setOnClickListener(doneClickListener)

        viewContainer = rootView.findViewById<View>(R.id.linear1)
        numberPickerDay = rootView.findViewById<View>(R.id.numberPicker1) as NumberPicker
        numberPickerHours = rootView.findViewById<View>(R.id.numberPicker2) as NumberPicker
        numberPickerMinutes = rootView.findViewById<View>(R.id.numberPicker3) as NumberPicker
        numberPickerAmPm = rootView.findViewById<View>(R.id.numberPicker4) as NumberPicker

        // hide panels before first layout pass
        val narrow = resources.getBoolean(R.bool.screen_is_narrow)
        // On narrow screens both views start fully transparent. PanelLayoutListener fades them in
        // when the keyboard appears, and otherwise uiHandler makes them visible 1.5 s after
        // resume.
        if (narrow) {
            ViewCompat.setAlpha(springView, 0f)
            viewContainer.alpha = 0f
            rootView.viewTreeObserver.addOnGlobalLayoutListener(
                    PanelLayoutListener(this, rootView)
            )
        }

        detailsPanel = rootView.findViewById(R.id.linear2)
        settingsPanel = rootView.findViewById(R.id.linear3)
        extraPanel = rootView.findViewById(R.id.linear4)

        progressBar = rootView.findViewById<View>(R.id.progressBar1) as ProgressBar

        // Resolves two theme icons. The typed array is recycled after reading.
        activity?.let {
            val attrs = intArrayOf(R.attr.iconNavigationSettings, R.attr.iconActionKeyboard)
            val ta = activity?.obtainStyledAttributes(attrs)
            ta?.let {
                iconNavigationSettings = ta.getResourceId(0, 0)
                iconActionKeyboard = ta.getResourceId(1, 0)
                ta.recycle()
            }
        }

        // The click goes through SpeechClickListener, which sets awaitingResult and launches
        // recognition.
        if (startMic) {
            speechButton.performClick()
        }

        // Send mode hides the settings entry and swaps the done icon. DoneClickListener then sends
        // instead of saving.
        if (startSend) {
            settingsButton.visibility = View.GONE
            settingsPanel.visibility = View.INVISIBLE
            doneButton.setImageResource(R.drawable.ic_send_red)
            doneClickListener.sendMode = true
        }

        contactText = rootView.findViewById<View>(R.id.text1) as TextView
        contactText.setOnClickListener(contactClickListener)
        phoneText = rootView.findViewById<View>(R.id.text2) as TextView
        phoneText.setOnClickListener(phoneClickListener)
        periodText = rootView.findViewById<View>(R.id.text3) as TextView
        periodText.setOnClickListener(periodClickListener)
        advanceText = rootView.findViewById<View>(R.id.text4) as TextView
        advanceText.setOnClickListener(advanceClickListener)


        imageColorNone = rootView.findViewById(R.id.image1)
        imageColorBlue = rootView.findViewById(R.id.image2)
        imageColorRed = rootView.findViewById(R.id.image3)
        imageColorPurple = rootView.findViewById(R.id.image4)
        imageColorOrange = rootView.findViewById(R.id.image5)
        imageColorGreen = rootView.findViewById(R.id.image6)


        activity?.let {
            val attrs = intArrayOf(R.attr.iconActionDone)
            val ta = activity?.obtainStyledAttributes(attrs)
            ta?.let {
                iconActionDone = ta.getResourceId(0, 0)
                ta.recycle()
            }
        }


        // mark the current color

        when (Integer.parseInt(bzzz.colorId)) {
            // The stored color id is parsed as a number. Ids 1 to 5 put the check drawable on
            // their swatch, and 0 or any other number marks the "none" swatch with the theme icon.
            // A non-numeric id throws NumberFormatException.
            1 ->  imageColorBlue.setImageResource(R.drawable.ic_ab_done_dark)
            2 ->  imageColorRed.setImageResource(R.drawable.ic_ab_done_dark)
            3 ->  imageColorPurple.setImageResource(R.drawable.ic_ab_done_dark)
            4 ->  imageColorOrange.setImageResource(R.drawable.ic_ab_done_dark)
            5 ->  imageColorGreen.setImageResource(R.drawable.ic_ab_done_dark)
            else ->  imageColorNone.setImageResource(iconActionDone)
        }

        // A single listener serves all six swatches. It receives the theme icon so the "none" mark
        // matches the one set above.
        val colorClickListener = ColorClickListener(this, rootView, iconActionDone)
        imageColorNone.setOnClickListener(colorClickListener)
        imageColorBlue.setOnClickListener(colorClickListener)
        imageColorRed.setOnClickListener(colorClickListener)
        imageColorPurple.setOnClickListener(colorClickListener)
        imageColorOrange.setOnClickListener(colorClickListener)
        imageColorGreen.setOnClickListener(colorClickListener)

        return rootView
    }

    /**
     * Stops the message box from receiving save results and drops the input manager set in
     * onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        setBzzzMessageBox.deactivate()

        inputMethodManager = null
    }

    override fun onPause() {
        // Cancels the pending alpha restore so it cannot run while the fragment is paused.
        uiHandler.removeCallbacksAndMessages(null)

        // Leaving with an empty description finishes the activity and discards the reminder. This
        // is skipped while speech or the contact picker is in the foreground.
        if (!awaitingResult) {
            if (descriptionEditText.text.isEmpty()) {
                activity?.finish()
            }
        }
        super.onPause()
    }

    /**
     * Only request code 1, the contacts permission, is handled. If it is granted, the same phone
     * picker as ContactClickListener is launched. If it is refused, awaitingResult is cleared.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            startActivityForResult(intent, 1)
        } else if (requestCode == 1) {
            awaitingResult = false
        }
    }

    /**
     * Restarts the 1.5 s alpha fallback and reconfigures every picker on each resume, since the
     * 24-hour setting and the minute step may have changed. Each listener turns a change in picker
     * value into a millisecond shift of timeWrapper.
     */
    override fun onResume() {
        super.onResume()

        uiHandler.removeCallbacksAndMessages(null)
        uiHandler.sendEmptyMessageDelayed(0, 1500)

        val is24Hour = DateFormat.is24HourFormat(activity)

        minuteStep = prefsWrapper.minMinutesRange

        // 1000 labels are built from timeWrapper, matching the day picker range of 0 to 999.
        dayNames = activity
                ?.let { DialogUtils.getDays(it, timeWrapper, 1000) }
                ?: emptyArray()

        DialogUtils.configureNumberPicker(numberPickerDay, 0, 999, dayNames, false, true)

        // Moving the day picker from 2 to 5 adds three days. The time of day is not touched.
        numberPickerDay.setOnValueChangedListener { _, oldVal, newVal ->
            timeWrapper.plus((newVal - oldVal) * DateUtils.DAY_IN_MILLIS)
            refreshDisplay(false)
        }

        DialogUtils.configureNumberPicker(numberPickerHours, if (is24Hour) 0 else 1,
                if (is24Hour) 23 else 12, null, true, false)
        // In 12-hour mode 12 counts as 0 next to 1. Going from 12 to 1 adds 1 hour, going from 1
        // to 12 subtracts 1 hour, and 11 to 12 adds 1 hour.
        numberPickerHours.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
                val prevHourOfDays = if (oldVal == 12 && newVal == 1) {
                    0
                } else {
                    oldVal
                }
                val hourOfDays = if (newVal == 12 && oldVal == 1) {
                    0
                } else {
                    newVal
                }
                timeWrapper.plus((hourOfDays - prevHourOfDays) * DateUtils.HOUR_IN_MILLIS)
                // When 12 is involved, the time has crossed noon or midnight, so values are
                // refreshed to update the AM/PM picker. In 24-hour mode this argument is always
                // false.
                refreshDisplay(!is24Hour && (oldVal == 12 || newVal == 12))
            }
        })

        // Fixed two-digit labels exist only for steps of 5, 10, 15 and 20. Any other step passes
        // null labels.
        val maxMinuteVal = DialogUtils.getMinutesMax(minuteStep)
        val minuteDisplayedItems = when (minuteStep) {
            5 -> arrayOf("00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55")
            10 -> arrayOf("00", "10", "20", "30", "40", "50")
            15 -> arrayOf("00", "15", "30", "45")
            20 -> arrayOf("00", "20", "40")
            else -> null
        }

        DialogUtils.configureNumberPicker(numberPickerMinutes, 0, maxMinuteVal, minuteDisplayedItems, true, false)
        // Each picker step is worth minuteStep minutes. With a step of 15, going from 1 to 3 adds
        // 30 minutes.
        numberPickerMinutes.setOnValueChangedListener { _, oldVal, newVal ->
            timeWrapper.plus((newVal - oldVal) * minuteStep * DateUtils.MINUTE_IN_MILLIS)
            refreshDisplay(false)
        }

        val amPmDisplayedItems = arrayOf(getString(R.string.am), getString(R.string.pm))

        DialogUtils.configureNumberPicker(numberPickerAmPm, 0, 1, amPmDisplayedItems, false, true)
        // Switching between AM and PM moves the time by 12 hours in either direction.
        numberPickerAmPm.setOnValueChangedListener { _, oldVal, newVal ->
            timeWrapper.plus((newVal - oldVal) * 12 * DateUtils.HOUR_IN_MILLIS)
            refreshDisplay(false)
        }

        // Both pickers expose their typing field under the library's np__numberpicker_input id.
        hoursEditText = numberPickerHours.findViewById<EditText>(R.id.np__numberpicker_input)
        minutesEditText = numberPickerMinutes.findViewById<EditText>(R.id.np__numberpicker_input)

        // The Done action on the hour field moves focus to the minutes field.
        hoursEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false
                }
                minutesEditText.requestFocus()
                return true
            }
        })
        hoursEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires when a second character is inserted at position 1. Typing "1" and then "0"
                // makes "10", and focus jumps to minutes.
                if (start == 1 && before == 0 && count == 1) {
                    minutesEditText.requestFocus()
                }
            }

        })

        // Values are pushed only after the ranges are configured, so each value falls within its
        // picker's new range.
        refreshDisplay(true)
    }

    /**
     * Comes from CustomPeriodDialogSupportFragment. Request code 1 is the repeat interval and 2 is
     * the advance interval.
     */
    override fun onPeriodSet(requestCode: Int, periodInMinutes: Int) = onValueChanged(requestCode, periodInMinutes)

    /**
     * Comes from DaysOfWeekDialogFragment with the positions the user checked.
     */
    override fun onDaysOfweekSet(daysOfWeekCheckedPositions: BooleanArray) = onCheckedPositionsChanged(daysOfWeekCheckedPositions)

    /**
     * Comes from PeriodDialogFragment. The enum name is passed on and matched as a string.
     */
    override fun onPeriodSet(period: BzzzContract.Bzzz_.Alarm, changeDaysOfWeek: Boolean) = onAlarmTypeChanged(period.name, changeDaysOfWeek)

    /**
     * Request code 1 switches the alarm to CUSTOM with the given interval. Code 2 sets the advance
     * interval. Other codes are ignored.
     */
    fun onValueChanged(requestCode: Int, minutes: Int) {
        if (requestCode == 1) { // repeat interval
            bzzz.alarm = BzzzContract.Bzzz_.Alarm.CUSTOM
            bzzz.extraAlarmInterval = minutes
            refreshDisplay(true)
        } else if (requestCode == 2) { // advance interval
            bzzz.inAdvanceInterval = minutes.toLong()
            refreshDisplay(true)
        }
    }

    fun onAdvanceSelected(minutes: Long) {
        // Any non-zero choice is stored, including -1 for "none", which refreshDisplay shows as no
        // advance because it is not positive.
        if (minutes != 0L) {
            bzzz.inAdvanceInterval = minutes
            refreshDisplay(true)
        } else {
            // Code 0 opens the custom picker, preset from the current advance or from 4320 minutes
            // when there is none. 4320 gives 3 days, 0 hours, 0 minutes. 95 gives 0 days, 1 hour,
            // 35 minutes.
            val interval = bzzz.inAdvanceInterval
            val duration = if (interval != null && interval > 0)
                interval
            else
                4320L

            val days = (duration / (24 * 60)).toInt()
            val hours = ((duration - days * (24 * 60).toLong()) / 60).toInt()
            val remainingMinutes = ((duration - days * (24 * 60).toLong() - hours * 60L).toInt())

            val dialog = CustomPeriodDialogSupportFragment()
            dialog.arguments = bundleOf(
                    "extra_title" to resources.getString(R.string.advance_reminder),
                    "extra_default_days" to days,
                    "extra_default_hours" to hours,
                    "extra_default_minutes" to remainingMinutes
            )
            // The picked value comes back through onPeriodSet with this request code.
            dialog.setTargetFragment(this, 2)
            // The fragment tag "2" matches the request code.
            dialog.show(childFragmentManager, "2")
        }
    }

    fun onCheckedPositionsChanged(checkedPositions: BooleanArray) {
        // A selection with no day checked is ignored, and the previous days and date stay in
        // place.
        if (DaysOfWeekHolder.firstTrueElement(checkedPositions) < 0) {
            return
        }
        daysOfWeekCheckedPositions = checkedPositions

        // Moves timeWrapper to today while keeping its time of day. Day counts come from epoch
        // milliseconds shifted by the calendar's zone offset and divided by a day, so they follow
        // local day boundaries.
        val calendarDaysAgo = timeWrapper.calendar.let {
            (it.timeInMillis + it.timeZone.getOffset(it.timeInMillis)) / DateUtils.DAY_IN_MILLIS
        }

        val calendarDaysNow = CalendarValue().calendar.let {
            (it.timeInMillis + it.timeZone.getOffset(it.timeInMillis)) / DateUtils.DAY_IN_MILLIS
        }

        // The value is negative when the date lies in the future. A date five local days ahead
        // gives -5, which brings it back to today.
        val periodDays = (calendarDaysNow - calendarDaysAgo)

        timeWrapper.plus(periodDays * DateUtils.DAY_IN_MILLIS)

        // The days are reloaded from the user's ordering and read back ordered from first day 0.
        // This is the ordering timeWrapper.dayOfWeek indexes, as the default selection in
        // onCreateView shows.
        val daysOfWeekHolder = DaysOfWeekHolder()
        daysOfWeekHolder.loadCheckedPositions(firstDayOfWeek, checkedPositions)
        val daysOfWeekCheckedPositionsOffset = daysOfWeekHolder.getCheckedPositions(0)

        val dayOfWeekIndex =
                timeWrapper.dayOfWeek
        // The days are rotated by today's index. The first checked entry in the result is then
        // added as whole days.
        val shifted = DaysOfWeekHolder.roundReplaceArray(daysOfWeekCheckedPositionsOffset, dayOfWeekIndex)
        val minDaysOffset =
                DaysOfWeekHolder.firstTrueElement(shifted).toLong()
        // If that first checked entry is at index 2, the date moves two days beyond today at the
        // same time of day.
        timeWrapper.plus(minDaysOffset * DateUtils.DAY_IN_MILLIS)

        // The holder is stored with the shared gson. refreshDisplay reads it back to build the
        // period text.
        bzzz.alarm = BzzzContract.Bzzz_.Alarm.REPEAT_DAY_OF_WEEK
        bzzz.extraDaysOfWeek = gson.toJson(daysOfWeekHolder)

        refreshDisplay(true)
    }

    fun onAlarmTypeChanged(newAlarmType: String, shouldPickValueTo: Boolean) {
        // CUSTOM does not change bzzz yet. The dialog is preset from the custom interval saved in
        // prefs, and only its answer under request code 1 sets CUSTOM in onValueChanged.
        if (newAlarmType == "CUSTOM") {
            val customInterval = prefsWrapper.customAlarmInterval

            // Splits the minutes for the dialog. 1500 gives 1 day, 1 hour, 0 minutes.
            val days = (customInterval / (24 * 60)).toInt()
            val hours = ((customInterval - days * (24 * 60).toLong()) / 60).toInt()
            val minutes = ((customInterval - days * (24 * 60).toLong() - hours * 60L).toInt())

            val dialog = CustomPeriodDialogSupportFragment()
            dialog.arguments = bundleOf(
                    "extra_title" to resources.getString(R.string.repeat_every),
                    "extra_default_days" to days,
                    "extra_default_hours" to hours,
                    "extra_default_minutes" to minutes
            )
            dialog.setTargetFragment(this, 1)
            dialog.show(childFragmentManager, "1")
        } else if (newAlarmType == "REPEAT_DAY_OF_WEEK") {
            // Without the shortcut flag the weekday dialog opens with the current selection. Its
            // answer comes back through onDaysOfweekSet.
            if (!shouldPickValueTo) {
                val dialog = DaysOfWeekDialogFragment()
                dialog.arguments = bundleOf(
                        "extra_days_of_week" to daysOfWeekCheckedPositions,
                        "extra_first_day_of_week" to firstDayOfWeek
                )
                dialog.setTargetFragment(this, 0)
                dialog.show(childFragmentManager, "0")
            } else {
                // it's just shortcut not traditional alarm type
                val daysOfWeekHolder = DaysOfWeekHolder()
                // The shortcut checks Monday to Friday directly. Unlike onCheckedPositionsChanged,
                // it leaves the date and daysOfWeekCheckedPositions as they are.
                daysOfWeekHolder.isMonday = true
                daysOfWeekHolder.isTuesday = true
                daysOfWeekHolder.isWednesday = true
                daysOfWeekHolder.isThursday = true
                daysOfWeekHolder.isFriday = true
                bzzz.alarm = BzzzContract.Bzzz_.Alarm.REPEAT_DAY_OF_WEEK
                bzzz.extraDaysOfWeek = gson.toJson(daysOfWeekHolder)
                refreshDisplay(true)
            }
        } else {
            // Any other name must be an Alarm constant. valueOf throws IllegalArgumentException
            // for an unknown name.
            bzzz.alarm = BzzzContract.Bzzz_.Alarm.valueOf(newAlarmType)
            refreshDisplay(true)
        }
    }

    /**
     * Called from the phone dialog. An empty description becomes the call string plus the number,
     * and the number is stored as a tel: URI for the dial action.
     */
    fun onPhoneNumberChanged(phoneNumber: String) {
        if (descriptionEditText.text.isEmpty()) {
            descriptionEditText.setText("${getString(R.string.call)} $phoneNumber")
        }
        descriptionEditText.setSelection(descriptionEditText.length())
        bzzz.extraAction = Intent.ACTION_DIAL
        bzzz.extraUri = "tel:$phoneNumber"
        // keep the event name within 32 characters
        val eventName = "NEW_RMNDR_ADDED_PHONE_NUMBER".let {
            if (it.length >= 32) it.substring(0, 32) else it
        }
        // "NEW_RMNDR_ADDED_PHONE_NUMBER" has 28 characters, so the length check leaves it
        // unchanged.
        firebaseAnalytics?.logEvent(eventName, Bundle.EMPTY)
    }

    /**
     * Receives the result of LocalService.applyBzzz. Its Handler is bound to the looper of the
     * thread that builds it in onAttach.
     */
    class SetBzzzMessageBox(context: Context) : MessageBox(Handler()) {

        /**
         * The context is held weakly, so a result that arrives after the activity is gone is
         * dropped.
         */
        private val contextReference = WeakReference(context)


        override fun onReceiveMessage(requestCode: Int, resultCode: Int, resultData: Bundle) {
            // Only result code 2 is handled: it shows "reminder added" and finishes the context if
            // that context is an Activity. Other codes are ignored.
            if (resultCode == 2) {
                val context = contextReference.get()
                context?.let {
                    Toast.makeText(context.applicationContext, R.string.reminder_added, Toast.LENGTH_SHORT).show()
                    var activity: Activity? = null
                    if (context is Activity) {
                        activity = context
                    }
                    activity?.finish()
                }
            }
        }
    }

    class CalendarClickListener(baseFragment: BZDetailsFragment) : OnClickListener {

        /**
         * Hides the keyboard and opens a date picker seeded with timeWrapper's year, month and
         * day. The chosen date goes to setCalendarDate.
         */
        override fun onClick(view: View) {
            fragmentReference.get()?.let { fragment ->
                fragment.hideKeyboard()
                val calendar = fragment.timeWrapper.calendar
                DatePickerDialog(fragment.activity, { _, year, month, day ->
                    fragment.setCalendarDate(year, month, day)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
        }

        private val fragmentReference = WeakReference(baseFragment)
    }

    class SpeechClickListener(baseFragment: BZDetailsFragment) : OnClickListener {

        override fun onClick(view: View) {
            fragmentReference.get()?.let { fragment ->
                try {
                    // The flag is set before launching, because onPause runs as the recognizer
                    // covers the screen.
                    fragment.awaitingResult = true
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        putExtra(RecognizerIntent.EXTRA_PROMPT,
                                fragment.getString(R.string.reminder_text))
                    }
                    // Request code 0 routes the phrases to onActivityResult.
                    fragment.startActivityForResult(intent, 0)
                } catch (e: Exception) {
                    // When no recognizer can be started, a view intent is opened instead and a
                    // toast asks for speech components to be installed.
                    fragment.activity?.apply {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")))
                        Toast.makeText(applicationContext,
                                "Please install speech recognition components",
                                Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        private val fragmentReference = WeakReference(baseFragment)
    }

    class DoneClickListener(baseFragment: BZDetailsFragment) : OnClickListener {

        /**
         * Set by onCreateView when send mode is requested. It switches the tap from saving to
         * sending.
         */
        var sendMode = false

        override fun onClick(view: View) {
            fragmentReference.get()?.let { fragment ->
                fragment.activity?.let { activity ->
                    if (sendMode) {
                        fragment.firebaseAnalytics?.logEvent("NEW_RMNDR_SEND_RMNDR", Bundle.EMPTY)
                        // An empty description is never saved or sent. The field shakes instead.
                        if (fragment.descriptionEditText.text.isEmpty()) {
                            fragment.descriptionEditText.startAnimation(
                                    errorAnimation(0.3f)
                            )
                        } else {
                            // The form is applied first, so the task sends the final description
                            // and the formatted reminder date as strings[0] and strings[1].
                            applyFormToBzzz(fragment, fragment.bzzz)
                            val task = SendReminderTask(fragment)
                            fragment.sendTask = task
                            task.execute(
                                    fragment.bzzz.description, CalendarValue(fragment.bzzz.dateBzzz).format()
                            )
                        }
                    } else {
                        fragment.firebaseAnalytics?.logEvent("NEW_RMNDR_SAVE_RMNDR", Bundle.EMPTY)
                        if (fragment.descriptionEditText.text.isEmpty()) {
                            fragment.descriptionEditText.startAnimation(
                                    errorAnimation(0.3f)
                            )
                        } else {
                            // The save path records that a reminder was set, applies the form and
                            // hands bzzz to LocalService with request code 1. The message box then
                            // finishes the activity on result code 2.
                            fragment.prefsWrapper.setFirstBzzzSet(true)
                            applyFormToBzzz(fragment, fragment.bzzz)
                            LocalService.applyBzzz(
                                    activity, fragment.setBzzzMessageBox, 1,
                                    fragment.bzzz
                            )
                        }
                    }
                }
            }
        }

        private val fragmentReference = WeakReference(baseFragment)
    }

    class SettingsClickListener(baseFragment: BZDetailsFragment) : OnClickListener {

        override fun onClick(view: View) {
            fragmentReference.get()?.let { fragment ->
                val panelHeight = (264 * fragment.resources.displayMetrics.density).toInt()
                // The fixed height is 264 dp in pixels, 528 with a density of 2.0. Any other
                // non-zero height was set from the keyboard height by PanelLayoutListener.
                val currentHeight = fragment.settingsPanel.layoutParams.height
                if (currentHeight != 0 && currentHeight != panelHeight) {
                    // the panel covers the keyboard area: toggle the keyboard
                    if (fragment.keyboardVisible) {
                        fragment.hideKeyboard()
                    } else {
                        fragment.showKeyboard()
                    }
                    return
                }
                // Toggles between two states: extra and details panels hidden with the settings
                // panel at its fixed height, and both panels shown with the settings panel at
                // height 0.
                if (fragment.extraPanel.visibility == View.VISIBLE) {
                    fragment.extraPanel.visibility = View.GONE
                    fragment.detailsPanel.visibility = View.GONE
                    val lp = fragment.settingsPanel.layoutParams
                    lp.height = panelHeight
                    fragment.settingsPanel.layoutParams = lp
                } else {
                    fragment.extraPanel.visibility = View.VISIBLE
                    fragment.detailsPanel.visibility = View.VISIBLE
                    val lp = fragment.settingsPanel.layoutParams
                    lp.height = 0
                    fragment.settingsPanel.layoutParams = lp
                }
            }
        }

        private val fragmentReference = WeakReference(baseFragment)
    }

    /**
     * Registered only on narrow screens. On every layout it decides whether the keyboard is open.
     * The first time the keyboard is open, it sizes the settings panel to the keyboard and
     * animates the hidden views in.
     */
    class PanelLayoutListener(baseFragment: BZDetailsFragment, rootView: View) :
            ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Becomes true after the first expansion, so the sizing and animation run only once per
         * listener.
         */
        var panelExpanded = false

        override fun onGlobalLayout() {
            fragmentReference.get()?.let { fragment ->
                val windowHeight = fragment.activity?.window?.decorView?.height ?: 0
                val displayRect = Rect()
                fragment.activity?.window?.decorView?.getWindowVisibleDisplayFrame(displayRect)
                // The keyboard height is estimated as the container bottom minus the visible frame
                // bottom, plus the status bar height when that dimension exists.
                var keyboardHeight = fragment.viewContainer.bottom - displayRect.bottom
                val statusBar = fragment.resources.getIdentifier("status_bar_height", "dimen",
                        "android")
                if (statusBar > 0) {
                    keyboardHeight += fragment.resources.getDimensionPixelSize(statusBar)
                }
                // With a 2000 px window the threshold is 300 px. A container bottom of 1900, a
                // visible bottom of 1100 and a 60 px status bar give 860, so the keyboard counts
                // as open.
                if (keyboardHeight > (windowHeight * 0.15)) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keypad is opened
                    fragment.keyboardVisible = true
                    fragment.settingsButton.setImageResource(fragment.iconNavigationSettings)
                    if (!panelExpanded) {
                        // Setting the settings panel to the keyboard height lets it take the
                        // keyboard's place once the keyboard is hidden.
                        val lp = fragment.settingsPanel.layoutParams
                        lp.height = keyboardHeight
                        fragment.settingsPanel.layoutParams = lp
                        ViewCompat.animate(fragment.springView)
                                .alpha(1f)
                                .setInterpolator(AccelerateDecelerateInterpolator())
                                .setDuration(400L)
                                .start()
                        // The container starts one full height below its place and slides up over
                        // 200 ms while fading in.
                        fragment.viewContainer.translationY = fragment.viewContainer.height.toFloat()
                        ViewCompat.animate(fragment.viewContainer)
                                .translationY(0f)
                                .setInterpolator(AccelerateDecelerateInterpolator())
                                .setDuration(200L)
                                .start()
                        ViewCompat.animate(fragment.viewContainer)
                                .alpha(1f)
                                .setInterpolator(AccelerateDecelerateInterpolator())
                                .setDuration(200L)
                                .start()
                        // The alpha fallback is cancelled because the animation now makes the
                        // views visible.
                        fragment.uiHandler.removeCallbacksAndMessages(null)
                        panelExpanded = true
                    }
                } else {
                    // keypad is closed
                    fragment.keyboardVisible = false
                    fragment.settingsButton.setImageResource(fragment.iconActionKeyboard)
                }
            }
        }

        private val fragmentReference = WeakReference(baseFragment)
        private val rootView: View = rootView
    }


    class ColorClickListener(baseFragment: BZDetailsFragment, rootView: View, defaultIconRes: Int) : OnClickListener {

        /**
         * Maps swatches image1 to image6 to color ids 0 to 5. It stores the id on the fragment and
         * moves the check mark. Taps on other views change nothing.
         */
        override fun onClick(view: View) {
            fragmentReference.get()?.let { fragment ->
                fragment.apply {
                    when (view.id) {
                        R.id.image1 -> {
                            setColorId(0)
                            highlightColor(0)
                        }
                        R.id.image2 -> {
                            setColorId(1)
                            highlightColor(1)
                        }
                        R.id.image3 -> {
                            setColorId(2)
                            highlightColor(2)
                        }
                        R.id.image4 -> {
                            setColorId(3)
                            highlightColor(3)
                        }
                        R.id.image5 -> {
                            setColorId(4)
                            highlightColor(4)
                        }
                        R.id.image6 -> {
                            setColorId(5)
                            highlightColor(5)
                        }
                    }
                }
            }
        }


        /**
         * Clears all six swatches and then marks one. Id 0 gets the theme icon, and ids outside 0
         * to 5 leave every swatch clear.
         */
        fun highlightColor(colorId: Int) {

            noneImage.setImageResource(0)
            blueImage.setImageResource(0)
            redImage.setImageResource(0)
            purpleImage.setImageResource(0)
            orangeImage.setImageResource(0)
            greenImage.setImageResource(0)

            when (colorId) {
                0 -> noneImage.setImageResource(defaultIconRes)
                1 -> blueImage.setImageResource(R.drawable.ic_ab_done_dark)
                2 -> redImage.setImageResource(R.drawable.ic_ab_done_dark)
                3 -> purpleImage.setImageResource(R.drawable.ic_ab_done_dark)
                4 -> orangeImage.setImageResource(R.drawable.ic_ab_done_dark)
                5 -> greenImage.setImageResource(R.drawable.ic_ab_done_dark)
            }
        }

        private val fragmentReference = WeakReference(baseFragment)
        /**
         * These are looked up in the same root view as the fragment's own color fields, so both
         * refer to the same six views.
         */
        val noneImage: ImageView = rootView.findViewById(R.id.image1)
        val blueImage: ImageView = rootView.findViewById(R.id.image2)
        val redImage: ImageView = rootView.findViewById(R.id.image3)
        val purpleImage: ImageView = rootView.findViewById(R.id.image4)
        val orangeImage: ImageView = rootView.findViewById(R.id.image5)
        val greenImage: ImageView = rootView.findViewById(R.id.image6)
        val defaultIconRes = defaultIconRes
    }

    /**
     * Any message sets the spring and container back to full alpha. It is the fallback when the
     * keyboard layout never triggers PanelLayoutListener's fade. The Handler is bound to the
     * thread that constructs the fragment.
     */
    class UiHandler(baseFragment: BZDetailsFragment) : Handler() {

        override fun handleMessage(msg: Message) {
            fragmentReference.get()?.apply {
                ViewCompat.setAlpha(springView, 1f)
                viewContainer.alpha = 1f
            }
        }

        private val fragmentReference = WeakReference(baseFragment)

    }


    class ContactClickListener(baseFragment: BZDetailsFragment) : OnClickListener {

        override fun onClick(view: View) {
            fragmentReference.get()?.apply {
                // Set before picking or asking for permission, so onPause keeps the activity while
                // the other screen is shown.
                awaitingResult = true
                val pickContact = Intent(Intent.ACTION_PICK)
                pickContact.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                try {
                    val hostActivity = activity
                    // The picker opens directly when READ_CONTACTS is granted. Otherwise,
                    // including when there is no activity, permission is requested under code 1,
                    // and onRequestPermissionsResult opens the picker.
                    if (hostActivity != null && ContextCompat.checkSelfPermission(hostActivity,
                                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(pickContact, 1)
                    } else {
                        requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 1)
                    }
                } catch (e: Exception) {
                    // If starting the picker or the request throws, the user sees a "not found"
                    // toast.
                    Toast.makeText(activity?.applicationContext,
                            R.string.error_not_found, Toast.LENGTH_LONG).show()
                }
            }
        }

        private val fragmentReference = WeakReference(baseFragment)
    }

    class PhoneClickListener(baseFragment: BZDetailsFragment) : OnClickListener {

        override fun onClick(view: View) {
            fragmentReference.get()?.apply {
                // Prefills the dialog with the stored number without its "tel:" prefix, using the
                // same rule as refreshDisplay.
                val uri = bzzz.extraUri
                val phoneNumber = if (uri == null) {
                    null
                } else if (uri.length <= 4) {
                    null
                } else {
                    uri.substring(4)
                }
                val input = EditText(activity)
                input.inputType = EditorInfo.TYPE_CLASS_PHONE
                input.setText(phoneNumber)
                // OK passes whatever was typed, even empty text, to onPhoneNumberChanged. Cancel
                // changes nothing.
                AlertDialog.Builder(activity)
                        .setView(input)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            onPhoneNumberChanged(input.text.toString())
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
            }
        }

        private val fragmentReference = WeakReference(baseFragment)
    }

    class PeriodClickListener(baseFragment: BZDetailsFragment) : OnClickListener {

        override fun onClick(view: View) {
            fragmentReference.get()?.apply {
                firebaseAnalytics?.logEvent("NEW_RMNDR_CELL_PERIOD", Bundle.EMPTY)
                val dialog = PeriodDialogFragment()
                // The chosen period comes back through onPeriodSet(period, changeDaysOfWeek),
                // which calls onAlarmTypeChanged.
                dialog.setTargetFragment(this, 0)
                dialog.show(childFragmentManager, "0")
            }
        }

        private val fragmentReference = WeakReference(baseFragment)
    }

    class AdvanceClickListener(baseFragment: BZDetailsFragment) : OnClickListener {

        override fun onClick(view: View) {

            fragmentReference.get()?.apply {
                // None, 15 minutes, one day, or 0: a custom value from the duration picker.
                val advanceMinutes = longArrayOf(-1L, 15L, 24 * 60L, 0L)
                // The tapped row index selects the matching minutes. A value of 0 opens the custom
                // picker in onAdvanceSelected.
                AlertDialog.Builder(activity)
                        .setTitle(R.string.advance_reminder)
                        .setItems(arrayOf(getString(R.string.none),
                                resources.getQuantityString(R.plurals.x_minutes, 15, 15),
                                resources.getQuantityString(R.plurals.x_days, 1, 1),
                                getString(R.string.custom))) { _, which ->
                            onAdvanceSelected(advanceMinutes[which])
                        }
                        .show()

            }
        }

        private val fragmentReference = WeakReference(baseFragment)
    }

    /**
     * Posts the reminder text and date on a background thread and then, on the main thread, shares
     * the server's reply or shows its error. Both outcomes finish the activity.
     */
    class SendReminderTask(baseFragment: BZDetailsFragment) : AsyncTask<String?, Void, Bundle>() {
        private val fragmentReference = WeakReference(baseFragment)

        /**
         * Returns the response bundle, a bundle carrying a HandlerException message under
         * EXTRA_BUG_REPORT, or an empty bundle when the fragment or activity is gone.
         */
        override fun doInBackground(vararg strings: String?): Bundle {
            fragmentReference.get()?.let { fragment ->
                return fragment.activity?.let { activity ->

                    val service = BZHttpClient("com.cytatro/android/2.7.3 (365) (gzip)")
                    // Connect and read timeouts are 30000 ms each, 30 seconds.
                    service.setConnectionTimeout(30000)
                    service.setReadTimeout(30000)
                    val client = RemoteExecutor(service)
                    try {
                        client.execute(RequestHelper.newPostSend(strings[0],
                                strings[1]).build(), BaseBundleHandler())
                    } catch (e: HandlerException) {
                        val result = Bundle()
                        result.putString(Intent.EXTRA_BUG_REPORT, e.message)
                        result
                    }

                } ?: Bundle.EMPTY
            }
            // Reached only when the weak reference to the fragment has been cleared.
            return Bundle.EMPTY
        }

        /**
         * Shows progress and disables the done button so the send cannot start twice while
         * running.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            fragmentReference.get()?.apply {
                progressBar.visibility = View.VISIBLE
                doneButton.isEnabled = false
            }
        }

        /**
         * Cancellation undoes the progress state without finishing the activity.
         */
        override fun onCancelled() {
            super.onCancelled()
            fragmentReference.get()?.apply {
                progressBar.visibility = View.GONE
                doneButton.isEnabled = true
            }
        }

        override fun onPostExecute(result: Bundle) {
            super.onPostExecute(result)

            fragmentReference.get()?.let { fragment ->
                fragment.activity?.let { activity ->
                    fragment.progressBar.visibility = View.GONE
                    fragment.doneButton.isEnabled = true
                    // On error the message is shown as a toast, the result is set to RESULT_OK and
                    // the activity finishes without sharing.
                    if (result.containsKey(Intent.EXTRA_BUG_REPORT)) {
                        Toast.makeText(activity.applicationContext,
                                result.getString(Intent.EXTRA_BUG_REPORT) ?: "", Toast.LENGTH_LONG).show()
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else {
                        // The shared text is the description, a space, and the reply's
                        // EXTRA_RETURN_RESULT value.
                        val content = StringBuilder(fragment.bzzz.description)
                                .append(" ")
                                .append(result.getString(Intent.EXTRA_RETURN_RESULT))
                                .toString()
                        ShareCompat.IntentBuilder.from(activity)
                                .setText(content)
                                .setType("text/plain")
                                .setChooserTitle(fragment.getString(R.string.send_reminder))
                                .startChooser()
                        activity.finish()
                    }
                }
            }
        }

    }

}

/**
 * The shake that marks an empty description: a short sideways cycle lasting [seconds].
 */
private fun errorAnimation(seconds: Float) = TranslateAnimation(0f, 16f, 0f, 0f).apply {
    // 0.3 seconds gives a duration of 300 ms.
    duration = (seconds * 1000).toLong()
    // Three sine cycles move the view up to 16 px to either side and back, about 100 ms per cycle
    // at 300 ms.
    interpolator = CycleInterpolator(3f)
}
