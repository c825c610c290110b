/*
 * Shows an editing form for a single reminder over the lock screen, with the screen kept on. It
 * can also turn a calendar insert or edit, an NFC NDEF tag or shared plain text into a reminder
 * hand-off and then finish at once. On the form path, onCreate deserializes the reminder from
 * JSON, rounds its fire time, seeds the checked weekdays, colour mark and send mode, then attaches
 * observers to the event holders of two view models. onResume rebuilds the four number pickers
 * from timeWrapper and calls updateViews, which writes the pickers and the repeat, in-advance and
 * extra-URI labels from reminder. Voice input and contact picking come back through
 * onActivityResult, and isSpeechRequested keeps onPause from closing the screen while they are
 * open.
 */
package com.cytatro.ux

import app.ui.ActivityWindowHelper
import app.ui.DecorViewListener
import app.ui.DurationChangeHandler
import app.ui.GeneratedActivityBase
import app.ui.ReminderActionHandler2
import app.ui.ReminderListViewModel2
import android.annotation.SuppressLint
import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.speech.RecognizerIntent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.ui.dialogs.NumberPickerSetup
import app.ui.dialogs.ReminderViewModel
import com.bumptech.glide.manager.a_2
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.model.dto.NdefTransport
import com.cytatro.core.utils.DaysOfWeekHolder
import com.google.firebase.analytics.FirebaseAnalytics
import app.datetime.NotificationUtils
import f0.ViewListeners
import app.reminders.DateTimeFacade
import app.reminders.DayNameProvider
import app.reminders.ReminderTimeHelper
import app.reminders.TimeWrapper
import alarms.AlarmUtils
import app.analytics.AnalyticsProvider
import app.settings2.Event
import app.settings2.EventObserver
import app.ui.binding.NumberPickerFormBinding
import app.settings2.SettingsPrefs
import app.settings2.BooleanArrays
import app.ui.dialogs.EditorActionListener
import app.ui.dialogs.FocusTextWatcher
import v9.JsonBuilder
import v9.JsonParser
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * The integer passed to GeneratedActivityBase is kept as it stands; prefsManager, read here for
 * the time format, first day of week, morning hour and minute step, is reached from the class
 * without a declaration of its own.
 */
class BZDetailsActivity : GeneratedActivityBase(2) {

    companion object {
        /**
         * One instance is shared by every activity instance; onCreate calls its D method whenever
         * an incoming intent yields nothing to hand off.
         */
        val helper = a_2(21, 0)
    }

    /**
     * Both view models come from the viewModels() delegate, so they are scoped to this activity
     * and survive configuration changes; this one holds the form's events, picker listeners, date
     * labels, checked days and send flag.
     */
    val reminderViewModel: ReminderListViewModel2 by viewModels()

    /**
     * Carries results back from the dialogs; its six holders are observed at the end of onCreate.
     */
    val settingsViewModel: ReminderViewModel by viewModels()

    /**
     * Raised before an external recognizer or picker opens, because opening one pauses this
     * activity and onPause would otherwise close an empty form; every branch of onActivityResult
     * lowers it again.
     */
    private var isSpeechRequested: Boolean = false
    /**
     * Both start flags are read from the launch intent before the layout is inflated and are only
     * consulted on the form path.
     */
    private var startWithMic: Boolean = false
    private var startWithSend: Boolean = false
    /**
     * Theme resource for iconActionDone; the default colour button shows it when the reminder's
     * colour is not 1 to 5.
     */
    @JvmField var doneIconRes: Int = 0
    private var settingsIconRes: Int = 0
    /**
     * Holds the minute step taken from emphasizedMinMinutesRange in onResume. updateViews divides
     * the minute by it, so it must be non-zero before that call; with a step of 5, minute 37
     * becomes picker index 7.
     */
    @JvmField var clockHours: Int = 0
    /**
     * Only 0, 1 and 6 are handled by the weekday fallback in onCreate; any other value throws
     * there.
     */
    @JvmField var firstDayOfWeek: Int = 0

    /**
     * Resolved from colorAccent, with 0 when the theme has no value; it tints the action button in
     * send mode.
     */
    @JvmField var accentColor: Int = 0
    /**
     * Set in onStart and cleared in onStop, so the safe calls in showKeyboard and hideKeyboard do
     * nothing while the activity is not visible.
     */
    private var inputMethodManager: InputMethodManager? = null

    /**
     * Assigned only when the launch carries extra_reminder, as are reminder and timeWrapper below.
     */
    lateinit var bindings: NumberPickerFormBinding
    /**
     * The reminder being edited; the contact result and applyFormToReminder write into it, and
     * updateViews reads it back.
     */
    lateinit var reminder: Reminder
    /**
     * Wraps the rounded fire time; the pickers are filled from it, and applyFormToReminder copies
     * its calendar into dateFire.
     */
    lateinit var timeWrapper: TimeWrapper
    /**
     * The text field inside the minute picker, found by id in onResume.
     */
    lateinit var minutesEditText: EditText
    /**
     * The text field inside the hour picker; onResume chains it to the minute field.
     */
    private lateinit var hoursEditText: EditText
    /**
     * Parses and writes the DaysOfWeekHolder and Reminder.AlarmData JSON strings stored on the
     * reminder.
     */
    lateinit var gson: JsonParser
    lateinit var calendarWeekMarkup: DayNameProvider
    lateinit var dateService: DateTimeFacade


    /**
     * Launches free-form speech recognition with the reminder_text prompt under request code 0,
     * which onActivityResult reads back into the description.
     */
    fun startVoiceInput() {
        // Raised before launching, because the recognizer pauses this activity and onPause must
        // not finish an empty form meanwhile.
        isSpeechRequested = true
        val voiceIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        voiceIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.reminder_text))
        // On API 33 and later, the first per-app locale, if any is set, is passed as the
        // recognition language; without one the intent carries no language extra.
        if (Build.VERSION.SDK_INT >= 33) {
            val localeManager = getSystemService(
                Context.LOCALE_SERVICE
            ) as LocaleManager
            val appLocales = localeManager.getApplicationLocales(packageName)
            if (!appLocales.isEmpty) {
                voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, appLocales[0].toLanguageTag())
            }
        }
        startActivityForResult(voiceIntent, 0)
    }

    /**
     * Runs one of two paths. With extra_reminder it builds the form; without it, it turns the
     * intent into a reminder hand-off or calls helper.D, and then finishes. The event observers
     * are attached afterwards in either case.
     */
    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on and the window shows over the lock screen. From API 27 the helper
        // calls are used, and on older releases the equivalent window flags are set.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ActivityWindowHelper.showOverLockScreenDetails(this)
            ActivityWindowHelper.turnScreenOnDetails(this)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        startWithMic = intent.getBooleanExtra("extra_start_mic", false)
        startWithSend = intent.getBooleanExtra("extra_start_send", false)
        // The TypedArray must be recycled once the colour has been read; the same pattern recurs
        // for each theme icon below.
        val attrs =
            obtainStyledAttributes(intArrayOf(R.attr.colorAccent))
        accentColor = attrs.getColor(0, 0)
        attrs.recycle()
        // Zero resources turn off the open animation for this launch.
        overridePendingTransition(0, 0)
        bindings = DataBindingUtil.setContentView(this, R.layout.activity_bz_details)
        bindings.setViewModel(reminderViewModel)
        // Only this branch inflates the form; every other launch is treated as an external intent
        // and reaches finish() at the end of the else branch.
        if (intent.extras?.containsKey("extra_reminder") == true) {
            window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            val jsonString = intent.getStringExtra("extra_reminder")
            // The parser is set up with a fixed date pattern, null serialization and a
            // CalendarAdapter for both Calendar and GregorianCalendar, so calendar fields of
            // either declared type round-trip. updateViews and the NFC path build the same
            // configuration.
            reminder = JsonBuilder().apply {
                datePattern = "yyyy-MM-dd'T'HH:mm:ss"
                serializeNulls = true
                registerAdapter(CalendarAdapter(), Calendar::class.java)
                registerAdapter(CalendarAdapter(), GregorianCalendar::class.java)
            }
                .create()
                .fromJson(Reminder::class.java, jsonString) as Reminder
            // The fire time is rounded to the emphasized minute range before it is shown, so it
            // lands on a value the minute picker can display.
            val roundedTime = TimeWrapper(reminder.dateFire)
            roundedTime.roundMinutes(prefsManager.emphasizedMinMinutesRange)
            reminder.dateFire = roundedTime.calendar
            bindings.descriptionEditText.setText(reminder.description)
            // Puts the cursor after the existing text.
            bindings.descriptionEditText.setSelection(bindings.descriptionEditText.text.length)
            timeWrapper = TimeWrapper(reminder.dateFire)
            firstDayOfWeek = prefsManager.firstDayOfWeek
            // Stored days are parsed and turned into checked positions relative to firstDayOfWeek;
            // a null alarmDaysOfWeek uses the fallback below.
            reminderViewModel.checkedDaysOfWeek =
                reminder.alarmDaysOfWeek?.let {
                    val holder = gson
                        .fromJson(DaysOfWeekHolder::class.java, it)
                            as DaysOfWeekHolder
                    holder.getCheckedPositions(firstDayOfWeek)
                }
                    // Without stored days only the weekday of the reminder's date is checked
                    ?: (timeWrapper.calendar.get(Calendar.DAY_OF_WEEK) - 1).let { currentDay ->
                        BooleanArray(7).also { arr ->
                            when (firstDayOfWeek) {
                                // Sunday first: the index equals currentDay, so Wednesday (3)
                                // checks index 3.
                                0 -> for (i in arr.indices) arr[i] = i == currentDay
                                // Monday first: Sunday (0) moves to the last index 6 and every
                                // other day shifts down one, so Wednesday (3) checks index 2.
                                1 -> for (i in arr.indices) arr[i] = if (currentDay == 0) i == 6 else i == currentDay - 1
                                // Saturday first: Saturday (6) moves to index 0 and every other
                                // day shifts up one, so Wednesday (3) checks index 4.
                                6 -> for (i in arr.indices) arr[i] = if (currentDay == 6) i == 0 else i == currentDay + 1
                                else -> throw UnsupportedOperationException(
                                    "no such first day=$firstDayOfWeek"
                                )
                            }
                        }
                    }
            // Both layouts start fully transparent; the decor-view listener is attached right
            // after.
            bindings.contentLayout.alpha = 0f
            bindings.revealLayout.alpha = 0f
            ViewListeners.attachListener(window.decorView, DecorViewListener(this, 2))

            val typedArray = obtainStyledAttributes(
                intArrayOf(
                    R.attr.iconActionSettings
                )
            )
            settingsIconRes = typedArray.getResourceId(0, 0)
            typedArray.recycle()
            val typedArray2 = obtainStyledAttributes(
                intArrayOf(
                    R.attr.iconActionKeyboard
                )
            )
            typedArray2.getResourceId(0, 0)
            typedArray2.recycle()

            if (startWithMic) {
                reminderViewModel.micEventData.value = Event(Unit)
            }
            // The main screen's add options open the form at a setting's picker: in advance (the
            // in-advance label's event), repeat (the repeat label's) or end (the date picker's).
            when (intent.getIntExtra("extra_start_option", 0)) {
                // Any other value, including the default 0, posts nothing.
                1 -> reminderViewModel.descriptionEvent.value = Event(Unit)
                2 -> reminderViewModel.settingsEvent.value = Event(Unit)
                3 -> reminderViewModel.micEvent.value = Event(Unit)
            }
            // Send mode logs the SendReminderShowScreen analytics event, shows the send layout
            // instead of the colours, hides the menu button while keeping its space, swaps the
            // action icon for the accent-tinted send icon and sets the view model's flag for the
            // handlers.
            if (startWithSend) {
                val analytics: FirebaseAnalytics = AnalyticsProvider.analytics()
                analytics.logEvent("SendReminderShowScreen", Bundle.EMPTY)
                bindings.sendLayout.visibility = View.VISIBLE
                bindings.colorsLayout.visibility = View.GONE
                bindings.menuButton.visibility = View.INVISIBLE
                bindings.actionButton.setImageResource(R.drawable.ic_send_black_24px)
                bindings.actionButton.setColorFilter(accentColor)
                reminderViewModel.isSendMode = true
            }

            val typedArray3 = obtainStyledAttributes(
                intArrayOf(
                    R.attr.iconActionDone
                )
            )
            doneIconRes = typedArray3.getResourceId(0, 0)
            typedArray3.recycle()

            // Colours 1 to 5 mark their own button with the white done icon; any other value, 0
            // included, marks the default button with the theme's done icon.
            when (reminder.color) {
                1L -> {
                    bindings.colorButton1.setImageResource(R.drawable.ic_done_white_24px)
                }
                2L -> {
                    bindings.colorButton2.setImageResource(R.drawable.ic_done_white_24px)
                }
                3L -> {
                    bindings.colorButton3.setImageResource(R.drawable.ic_done_white_24px)
                }
                4L -> {
                    bindings.colorButton4.setImageResource(R.drawable.ic_done_white_24px)
                }
                5L -> {
                    bindings.colorButton5.setImageResource(R.drawable.ic_done_white_24px)
                }
                else -> {
                    bindings.colorButtonDefault.setImageResource(doneIconRes)
                }
            }
            // All six buttons share one listener, which has to tell them apart by the view it
            // receives.
            bindings.colorButtonDefault.setOnClickListener(reminderViewModel.colorClickListener)
            bindings.colorButton1.setOnClickListener(reminderViewModel.colorClickListener)
            bindings.colorButton2.setOnClickListener(reminderViewModel.colorClickListener)
            bindings.colorButton3.setOnClickListener(reminderViewModel.colorClickListener)
            bindings.colorButton4.setOnClickListener(reminderViewModel.colorClickListener)
            bindings.colorButton5.setOnClickListener(reminderViewModel.colorClickListener)
        } else {
            // Actions are compared ignoring case; a null action matches none of the branches and
            // falls to the final else.
            val isInserting = intent.action?.equals(Intent.ACTION_INSERT, ignoreCase = true) ?: false
            if (isInserting || intent.action?.equals(Intent.ACTION_EDIT, ignoreCase = true) == true) {
                // The title becomes the text, with an empty string when it is absent. The begin
                // time uses -1 as "absent", which takeIf turns into a null time. Otherwise only
                // the hour is replaced by the morning hour: with morningTime 9, an event beginning
                // at 14:30 becomes 09:30 on the same day.
                val calendarReminder = a_2.t(
                    this,
                    intent.getStringExtra(CalendarContract.Events.TITLE) ?: "",
                    intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, -1)
                        .takeIf { it > -1 }
                        ?.let { time ->
                            Calendar.getInstance().also { c ->
                                c.timeInMillis = time
                                c.set(Calendar.HOUR_OF_DAY, prefsManager.morningTime.toInt())
                            }.let(::TimeWrapper)
                        }
                )
                // Only descriptions shorter than 32 characters are checked for a phone number.
                // Everything except "+" and digits is stripped, and more than three characters
                // must remain: "Room 12" leaves "12" and is ignored, while "Ring 12-34" leaves
                // "1234" and becomes tel:1234 with the dial action.
                if (intent.hasExtra(CalendarContract.Events.DESCRIPTION)) {
                    val text = intent.getStringExtra(CalendarContract.Events.DESCRIPTION) ?: ""
                    if (text.length < 32) {
                        val normalizedPhoneNumber = Pattern.compile("[^+0-9]").matcher(
                            text
                        ).replaceAll("")
                        if (normalizedPhoneNumber.length > 3) {
                            calendarReminder.extraAction = Intent.ACTION_DIAL
                            calendarReminder.extraUri = "tel:" + normalizedPhoneNumber
                        }
                    }
                }
                a_2.F(this, null, calendarReminder, false, false)
            } else if (intent.action?.equals(NfcAdapter.ACTION_NDEF_DISCOVERED, ignoreCase = true) == true) {
                // Any failure here goes to helper.D: a missing extra (through !!), a message
                // without records, a payload shorter than three characters or JSON that does not
                // parse.
                try {
                    val rawMessages =
                        intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                    val message = rawMessages!![0] as NdefMessage
                    // The first record's payload is decoded as UTF-8, and its first three
                    // characters are skipped before the JSON is parsed.
                    val transport = String(
                        message.records[0].payload,
                        charset("utf-8")
                    )
                    val data = JsonBuilder().apply {
                        datePattern = "yyyy-MM-dd'T'HH:mm:ss"
                        serializeNulls = true
                        registerAdapter(CalendarAdapter(), Calendar::class.java)
                        registerAdapter(CalendarAdapter(), GregorianCalendar::class.java)
                    }
                        .create()
                        .fromJson(
                            NdefTransport::class.java,
                            transport.substring(3)
                        ) as NdefTransport
                    // Uses the description of the first entry in bzzzs, or an empty string when
                    // the list is null or empty.
                    a_2.F(
                        this, null,
                        a_2.t(
                            this,
                            data.bzzzs?.takeIf { it.isNotEmpty() }?.let { it[0].description } ?: "",
                            null
                        ),
                        false, false
                    )
                } catch (ex: Exception) {
                    helper.D(this)
                }
            } else if (intent.action?.equals(Intent.ACTION_SEND, ignoreCase = true) == true &&
                intent.type == "text/plain"
            ) {
                val text = intent.getStringExtra(
                    Intent.EXTRA_TEXT
                )
                if (text.isNullOrEmpty()) {
                    helper.D(this)
                } else {
                    a_2.F(
                        this,
                        null,
                        a_2.t(
                            this,
                            text,
                            null
                        ),
                        false,
                        false
                    )
                }
            } else {
                helper.D(this)
            }
            finish()
        }
        // Adds LAYOUT_STABLE to the flags already set instead of replacing them.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // Each holder gets an EventObserver that wraps a handler built with this activity and its
        // own selector number; the observers are registered on both launch paths.
        reminderViewModel.micEvent.observe(this, EventObserver(ReminderActionHandler2(this, 23)))
        reminderViewModel.closeEvent.observe(this, EventObserver(ReminderActionHandler2(this, 24)))
        reminderViewModel.doneEvent.observe(this, EventObserver(ReminderActionHandler2(this, 25)))
        reminderViewModel.deleteEvent.observe(this, EventObserver(ReminderActionHandler2(this, 26)))
        reminderViewModel.keyboardEvent.observe(this, EventObserver(ReminderActionHandler2(this, 27)))
        reminderViewModel.settingsEvent.observe(this, EventObserver(ReminderActionHandler2(this, 28)))
        reminderViewModel.descriptionEvent.observe(this, EventObserver(ReminderActionHandler2(this, 29)))
        reminderViewModel.suggestionEvent.observe(this, EventObserver(ReminderActionHandler2(this, 0)))
        reminderViewModel.contextMenuEvent.observe(this, EventObserver(ReminderActionHandler2(this, 1)))
        reminderViewModel.videoEvent.observe(this, EventObserver(ReminderActionHandler2(this, 2)))
        reminderViewModel.recurrenceEvent.observe(this, EventObserver(ReminderActionHandler2(this, 3)))
        reminderViewModel.showKeyboardEvent.observe(this, EventObserver(ReminderActionHandler2(this, 4)))
        reminderViewModel.clearTextEvent.observe(this, EventObserver(ReminderActionHandler2(this, 5)))
        reminderViewModel.snoozeHourEvent.observe(this, EventObserver(ReminderActionHandler2(this, 6)))
        reminderViewModel.snoozeTomorrowEvent.observe(this, EventObserver(ReminderActionHandler2(this, 7)))
        reminderViewModel.snoozeDayAfterTomorrowEvent.observe(this, EventObserver(ReminderActionHandler2(this, 8)))
        reminderViewModel.snoozeWorkingDayEvent.observe(this, EventObserver(ReminderActionHandler2(this, 9)))
        reminderViewModel.snoozePickerEvent.observe(this, EventObserver(ReminderActionHandler2(this, 10)))
        reminderViewModel.pickContactEvent.observe(this, EventObserver(ReminderActionHandler2(this, 11)))
        reminderViewModel.repeatPickerEvent.observe(this, EventObserver(ReminderActionHandler2(this, 12)))
        reminderViewModel.daysOfWeekEvent.observe(this, EventObserver(ReminderActionHandler2(this, 13)))
        // The 24-hour setting is read once at registration, so the duration handler keeps that
        // value for this activity instance.
        reminderViewModel.durationChangeEvent.observe(this, EventObserver(DurationChangeHandler(this, AlarmUtils.is24HourFormat(this, prefsManager))))
        reminderViewModel.customRepeatEvent.observe(this, EventObserver(ReminderActionHandler2(this, 14)))
        reminderViewModel.inAdvanceEvent.observe(this, EventObserver(ReminderActionHandler2(this, 15)))
        reminderViewModel.snoozeEvent.observe(this, EventObserver(ReminderActionHandler2(this, 16)))
        // Dialog results from settingsViewModel are wired the same way, with selectors 17 to 22.
        settingsViewModel.savedEvent.observe(this, EventObserver(ReminderActionHandler2(this, 17)))
        settingsViewModel.closeEvent.observe(this, EventObserver(ReminderActionHandler2(this, 18)))
        settingsViewModel.deletedEvent.observe(this, EventObserver(ReminderActionHandler2(this, 19)))
        settingsViewModel.errorEvent.observe(this, EventObserver(ReminderActionHandler2(this, 20)))
        settingsViewModel.sentEvent.observe(this, EventObserver(ReminderActionHandler2(this, 21)))
        settingsViewModel.snoozedEvent.observe(this, EventObserver(ReminderActionHandler2(this, 22)))
    }

    /**
     * Before the real finish, the form is hidden and FULLSCREEN is added to the current system UI
     * flags; this reads bindings, so it depends on the form having been inflated.
     */
    override fun finish() {
        bindings.contentLayout.visibility = View.INVISIBLE
        val flags = View.SYSTEM_UI_FLAG_FULLSCREEN or window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = flags
        super.finish()
    }

    /**
     * Copies the form into the given reminder: it sets description and fire time, clears the
     * snooze date, sets synced to 0 and status to NEW. Inside apply, the name reminder means this
     * parameter, not the activity's field.
     */
    fun applyFormToReminder(reminder: Reminder) {
        reminder.apply {
            hoursEditText.clearFocus()
            minutesEditText.clearFocus()
            description = bindings.descriptionEditText.text.toString()
            dateFire = timeWrapper.calendar
            dateSnooze = null
            synced = 0L
            status = "NEW"
            // For any repeating kind, AlarmData.dateStart must not fall after dateFire. Missing
            // data is created with dateStart set to dateFire, a null dateStart is filled in, and a
            // later start is pulled back: a start on day 10 with a fire time on day 5 becomes day
            // 5. An earlier start is left as it is, and alarmData is rewritten only when something
            // changes.
            if (alarm != "ONCE") {
                val data = alarmData?.let {
                    gson.fromJson(Reminder.AlarmData::class.java, it) as Reminder.AlarmData?
                }
                if (data == null) {
                    Reminder.AlarmData().apply {
                        dateStart = reminder.dateFire
                        reminder.alarmData = gson.toJson(this)
                    }
                } else if (data.dateStart == null) {
                    data.apply {
                        dateStart = reminder.dateFire
                        reminder.alarmData = gson.toJson(this)
                    }
                } else {
                    data.dateStart?.apply {
                        if (after(reminder.dateFire)) {
                            data.dateStart = reminder.dateFire
                            reminder.alarmData = gson.toJson(data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits minutes into days, hours and minutes, skips zero parts and appends each number
     * followed by its unit string. For 1530, days are 1530 / 1440 = 1, hours are (1530 % 1440) /
     * 60 = 1 and minutes are 1530 % 60 = 30, giving 1, d, 1, h, 30, m; zero gives an empty string.
     */
    fun formatDuration(inMinutes: Long): String {
        val builder = StringBuilder()
        val days: Long = inMinutes / (24 * 60L)
        if (days != 0L) {
            builder.append(days).append(getString(R.string.d))
        }
        val hours: Long = inMinutes % (24 * 60) / 60
        if (hours != 0L) {
            builder.append(hours).append(getString(R.string.h))
        }
        val minutes: Long = inMinutes % 60
        if (minutes != 0L) {
            builder.append(minutes).append(getString(R.string.m))
        }
        return builder.toString()
    }

    /**
     * The soft keyboard is requested only when the description actually takes focus.
     */
    fun showKeyboard() {
        if (bindings.descriptionEditText.requestFocus()) {
            inputMethodManager?.showSoftInput(bindings.descriptionEditText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Clears focus first, then hides the keyboard through the description field's window token.
     */
    fun hideKeyboard() {
        bindings.descriptionEditText.clearFocus()
        inputMethodManager?.hideSoftInputFromWindow(bindings.descriptionEditText.windowToken, 0)
    }

    /**
     * Pushes reminder state into the views. With isDateTimeUpdated, the four pickers are set from
     * timeWrapper; the repeat, in-advance and extra-URI labels are refreshed every time, and then
     * the options menu is rebuilt.
     */
    fun updateViews(isDateTimeUpdated: Boolean) {
        val isDefaultTimeFormat = AlarmUtils.is24HourFormat(this, prefsManager)
        // The AM/PM picker is hidden in 24-hour mode.
        bindings.numberPicker4.visibility = if (isDefaultTimeFormat) View.GONE else View.VISIBLE
        if (isDateTimeUpdated) {
            NotificationUtils.formatDate(dateService, timeWrapper).run {
                // The picker takes the position of the first date label that equals the formatted
                // date, ignoring case.
                val dateIndex = reminderViewModel.dateLabels.indexOfFirst { it.equals(this, true) }
                bindings.numberPicker1.value = dateIndex
            }
            val hours =
                timeWrapper.hourOfDay
            // In 12-hour mode, Calendar.HOUR gives 0 to 11 and 0 is shown as 12: 00:40 becomes 12
            // AM and 13:05 becomes 1 PM.
            val mHours =
                timeWrapper.calendar.get(if (isDefaultTimeFormat) Calendar.HOUR_OF_DAY else Calendar.HOUR)
                    .let { if (!isDefaultTimeFormat && it == 0) 12 else it }
            val minutes =
                timeWrapper.minuteOfHour
            bindings.numberPicker2.value = mHours
            // Integer division turns the minute into the step index that matches the minute
            // picker's labels, for example 37 with a step of 5 gives 7.
            bindings.numberPicker3.value =
                minutes / clockHours
            // AM/PM comes from the 24-hour hour, so hours 12 to 23 select index 1.
            bindings.numberPicker4.value = if (hours >= 12) 1 else 0
        }

        // The repeat label depends on the alarm kind: ONCE shows attach_repeat, weekday repeats
        // list the checked days, CUSTOM shows its interval, and every other kind shows its label
        // resource.
        if (reminder.alarm == "ONCE") {
            bindings.repeatTextView.setText(R.string.attach_repeat)
        } else if (reminder.alarm == "REPEAT_DAY_OF_WEEK") {
            if (reminder.alarmDaysOfWeek != null) {
                val checks = JsonBuilder().apply {
                    datePattern = "yyyy-MM-dd'T'HH:mm:ss"
                    serializeNulls = true
                    registerAdapter(CalendarAdapter(), Calendar::class.java)
                    registerAdapter(CalendarAdapter(), GregorianCalendar::class.java)
                }
                    .create()
                    .fromJson(DaysOfWeekHolder::class.java, reminder.alarmDaysOfWeek)
                        as DaysOfWeekHolder
                // Positions are relative to firstDayOfWeek, matching the order of the short day
                // names returned below.
                val positions = checks.getCheckedPositions(firstDayOfWeek)
                // The first checked position is written without a leading separator. With short
                // names Mon and Wed checked, the label reads MON, WED after uppercasing.
                val first = BooleanArrays.indexOfFirstTrue(positions)
                val daysMarkup = calendarWeekMarkup.shortDayNames(firstDayOfWeek, this)
                val summary = StringBuilder()
                (0..6).forEach {
                    if (positions[it]) {
                        if (it != first) summary.append(", ")
                        summary.append(daysMarkup[it])
                    }
                }
                bindings.repeatTextView.text = summary.toString().uppercase(Locale.ROOT)
            } else {
                bindings.repeatTextView.setText(NotificationUtils.getAlarmLabelRes(reminder))
            }
        } else if (reminder.alarm == "CUSTOM") {
            // A null interval falls back to the alarm's label resource.
            bindings.repeatTextView.text = reminder.alarmInterval?.let {
                formatDuration(it)
            } ?: getString(NotificationUtils.getAlarmLabelRes(reminder))
        } else {
            bindings.repeatTextView.setText(NotificationUtils.getAlarmLabelRes(reminder))
        }
        // A null or non-positive advance counts as 0 and shows the advance_reminder prompt. A
        // value of 15 uses the minutes plural, 1440 uses the one-day plural, and anything else
        // goes through formatDuration, so 90 shows 1h30m.
        val advanceSafely = reminder.inAdvanceInterval?.takeIf { it > 0 } ?: 0L
        if (advanceSafely > 0) {
            if (advanceSafely == 15L) {
                bindings.inAdvanceTextView.text = resources.getQuantityString(
                    R.plurals.x_minutes,
                    15,
                    15
                )
            } else if (advanceSafely == 24 * 60L) {
                bindings.inAdvanceTextView.text = resources.getQuantityString(R.plurals.x_days, 1, 1)
            } else {
                bindings.inAdvanceTextView.text = formatDuration(advanceSafely)
            }

        } else {
            bindings.inAdvanceTextView.setText(R.string.advance_reminder)
        }

        // The first four characters, the "tel:" prefix this class writes, are dropped, so tel:1234
        // shows 1234. A URI of four characters or fewer sets the text to null, and without an
        // extra action the label is left unchanged.
        if (reminder.extraAction != null) {
            bindings.extraUriTextView.text = reminder.extraUri?.takeIf {
                it.length > 4
            }?.substring(4)
        }

        // The options menu is rebuilt so it reflects the updated reminder.
        invalidateOptionsMenu()
    }

    /**
     * Request 0 returns from speech recognition and request 1 from the phone-contact picker; any
     * other code only lowers isSpeechRequested.
     */
    @SuppressLint("SetTextI18n")
    public override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0 -> {
                isSpeechRequested = false
                if (resultCode == Activity.RESULT_OK) {
                    val taskResults = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    // Only the first recognition result is used, and only when it is longer than
                    // one character; its first character is uppercased with Locale.ROOT, so "buy
                    // milk" becomes "Buy milk".
                    taskResults?.get(0)?.let { taskValue ->
                        if (taskValue.isNotEmpty() && taskValue.length > 1) {
                            bindings.descriptionEditText.setText(
                                taskValue.substring(0, 1).uppercase(Locale.ROOT) +
                                        taskValue.substring(1)
                            )
                            bindings.descriptionEditText.setSelection(bindings.descriptionEditText.text.length)
                            showKeyboard()
                        }
                    }
                }
            }
            // Two queries run: the picked phone row gives the number and contact id, then the
            // contact table gives the display name for that id.
            1 -> {
                isSpeechRequested = false
                val contactData = data?.data
                if (contactData != null) {
                    var phoneCursor: Cursor? = null
                    var nameCursor: Cursor? = null
                    try {
                        phoneCursor = contentResolver?.query(
                            contactData,
                            arrayOf(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            ),
                            null,
                            null,
                            null
                        )
                        if (phoneCursor != null && phoneCursor.moveToFirst()) {
                            val phone = phoneCursor.getString(0)
                            val contactId = phoneCursor.getLong(1)
                            nameCursor = contentResolver?.query(
                                ContactsContract.Contacts.CONTENT_URI,
                                arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
                                ContactsContract.Contacts._ID + "=?",
                                arrayOf("" + contactId),
                                null
                            )
                            // If the name query returns no row, the name stays empty.
                            var name: String? = ""
                            if (nameCursor != null && nameCursor.moveToFirst()) name = nameCursor.getString(0)
                            // An existing description is kept; only an empty one is filled with
                            // the call string, the name and the number in parentheses.
                            if (bindings.descriptionEditText.text.isEmpty()) {
                                bindings.descriptionEditText.setText(
                                    getString(R.string.call) + " " +
                                            name + " (" + phone + ")"
                                )
                            }
                            bindings.descriptionEditText.setSelection(bindings.descriptionEditText.text.length)
                            bindings.descriptionEditText.requestFocus()
                            // The dial action and tel URI are set in any case, and
                            // updateViews(true) then shows the number in the extra-URI label.
                            reminder.extraAction = Intent.ACTION_DIAL
                            reminder.extraUri = "tel:$phone"
                            if (!name.isNullOrEmpty()) {
                                bindings.contactNameTextView.text = name
                            }
                            updateViews(true)
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.contact_attached),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } finally {
                        // Both cursors are closed in finally, so they are released even when a
                        // query or read throws.
                        phoneCursor?.close()
                        nameCursor?.close()
                    }
                }
            }
            else -> isSpeechRequested = false
        }
    }

    /**
     * An empty form closes when it leaves the foreground, unless voice input or contact picking is
     * in progress, since launching either one pauses this activity.
     */
    override fun onPause() {
        if (!isSpeechRequested) {
            if (bindings.descriptionEditText.text.isEmpty()) {
                finish()
            }
        }
        super.onPause()
    }

    /**
     * When request 1 is granted, opens the phone-number picker under request code 1, which
     * onActivityResult reads back.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                // If the request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val pickIntent = Intent(Intent.ACTION_PICK)
                    pickIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                    startActivityForResult(pickIntent, 1)
                }
                return
            }
        }
    }

    /**
     * Rebuilds the date labels and all four pickers from the current preferences and timeWrapper
     * each time the activity resumes, so changes to the time format or minute step apply on
     * return. The hour field is then chained to the minute field, and updateViews(true) pushes the
     * time into the pickers.
     */
    @SuppressLint("SetTextI18n")
    public override fun onResume() {
        super.onResume()
        reminderViewModel.refresh()
        clockHours = prefsManager.emphasizedMinMinutesRange
        // The date labels are recalculated from timeWrapper after refresh has emptied them;
        // updateViews later searches them for the current date.
        reminderViewModel.dateLabels =
            NumberPickerSetup.dayLabels(dateService, timeWrapper)
        bindings.numberPicker1.run {
            NumberPickerSetup.setupPicker(
                this, 0, 999, reminderViewModel.dateLabels,
                false,
                true
            )
            setOnValueChangedListener(reminderViewModel.dateValueChangeListener)
        }
        bindings.numberPicker2.apply {
            // The hour range is 0 to 23 in 24-hour mode and 1 to 12 otherwise, matching the hour
            // that updateViews writes.
            NumberPickerSetup.setupPicker(
                this, if (AlarmUtils.is24HourFormat(
                        this@BZDetailsActivity,
                        prefsManager
                    )
                ) 0 else 1,
                if (AlarmUtils.is24HourFormat(
                        this@BZDetailsActivity,
                        prefsManager
                    )
                ) 23 else 12,
                null,
                true,
                false
            )
            setOnValueChangedListener(reminderViewModel.hourValueChangeListener)
        }
        bindings.numberPicker3.apply {
            // The upper bound and the labels both come from the same step, so an index from
            // updateViews points to the matching label.
            NumberPickerSetup.setupPicker(
                this, 0, NumberPickerSetup.maxValueForStep(clockHours),
                NumberPickerSetup.minuteValues(clockHours),
                true,
                false
            )
            setOnValueChangedListener(reminderViewModel.minuteValueChangeListener)
        }
        bindings.numberPicker4.let {
            NumberPickerSetup.setupPicker(
                it, 0, 1, arrayOf(
                    getString(R.string.am),
                    getString(R.string.pm)
                ),
                false,
                true
            )
            it.setOnValueChangedListener(reminderViewModel.amPmValueChangeListener)
        }
        // The text fields come from the number-picker library's input id inside each picker; the
        // hour field gets an editor-action listener and a text watcher, both built around the
        // minute field.
        hoursEditText = bindings.numberPicker2.findViewById(net.simonvt.numberpicker.R.id.np__numberpicker_input)
        minutesEditText = bindings.numberPicker3.findViewById(net.simonvt.numberpicker.R.id.np__numberpicker_input)
        hoursEditText.setOnEditorActionListener(EditorActionListener(minutesEditText, 0))
        hoursEditText.addTextChangedListener(FocusTextWatcher(minutesEditText, 0))
        updateViews(true)
    }

    /**
     * The input method manager is looked up each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        inputMethodManager = getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
    }

    /**
     * Cleared before super.onStop so no keyboard call reaches the service while the activity is
     * stopped.
     */
    override fun onStop() {
        inputMethodManager = null
        super.onStop()
    }

    /** Set while the contact picker is open, which onPause treats like pending voice input. */
    var pickingContact: Boolean
        get() = isSpeechRequested
        set(value) {
            isSpeechRequested = value
        }
}

// The details form's views under the names this screen uses, on the fields of the binding that
// the mapper builds for activity_bz_details (NumberPickerPanelBinding): the same views that
// ReminderActionHandler2 reads (editText, pickers, colour checks, action button, labels).
private val NumberPickerFormBinding.descriptionEditText get() = editText
/**
 * Pickers 1 to 4 are the date, hour, minute and AM/PM pickers, in the order onResume sets them up.
 */
private val NumberPickerFormBinding.numberPicker1 get() = picker1
private val NumberPickerFormBinding.numberPicker2 get() = picker2
private val NumberPickerFormBinding.numberPicker3 get() = picker3
private val NumberPickerFormBinding.numberPicker4 get() = picker4
/**
 * Both layouts are set to transparent at creation; the content layout is also hidden in finish.
 */
private val NumberPickerFormBinding.contentLayout get() = topLinear
private val NumberPickerFormBinding.revealLayout get() = divider
private val NumberPickerFormBinding.colorsLayout get() = layoutA
private val NumberPickerFormBinding.sendLayout get() = layoutB
private val NumberPickerFormBinding.menuButton get() = fourthImage
private val NumberPickerFormBinding.actionButton get() = firstImage
private val NumberPickerFormBinding.colorButtonDefault get() = fifthImage
private val NumberPickerFormBinding.colorButton1 get() = sixthImage
private val NumberPickerFormBinding.colorButton2 get() = seventhImage
private val NumberPickerFormBinding.colorButton3 get() = eighthImage
private val NumberPickerFormBinding.colorButton4 get() = ninthImage
private val NumberPickerFormBinding.colorButton5 get() = tenthImage
private val NumberPickerFormBinding.repeatTextView get() = labelText1
private val NumberPickerFormBinding.inAdvanceTextView get() = labelText2
private val NumberPickerFormBinding.extraUriTextView get() = labelText3
private val NumberPickerFormBinding.contactNameTextView get() = labelText4

// The view model's holders and listeners under the names this screen uses: its 25 one-shot
// event holders in the order observed in onCreate, its four picker listeners (date, hour,
// minute, AM/PM), the colour click listener, the date labels, the checked days and the send flag.
private val ReminderListViewModel2.micEvent get() = state1
// The start-with-mic post goes to the holder whose observer (handler 24) starts voice input.
private val ReminderListViewModel2.micEventData get() = mutable2
/**
 * In onCreate, the extra_start_option values 1 to 3 post to descriptionEvent, settingsEvent and
 * micEvent in turn.
 */
private val ReminderListViewModel2.closeEvent get() = state2
private val ReminderListViewModel2.doneEvent get() = state3
private val ReminderListViewModel2.deleteEvent get() = state4
private val ReminderListViewModel2.keyboardEvent get() = state5
private val ReminderListViewModel2.settingsEvent get() = state6
private val ReminderListViewModel2.descriptionEvent get() = state7
private val ReminderListViewModel2.suggestionEvent get() = state8
private val ReminderListViewModel2.contextMenuEvent get() = state9
private val ReminderListViewModel2.videoEvent get() = state10
private val ReminderListViewModel2.recurrenceEvent get() = state11
private val ReminderListViewModel2.showKeyboardEvent get() = state12
private val ReminderListViewModel2.clearTextEvent get() = state13
private val ReminderListViewModel2.snoozeHourEvent get() = state14
private val ReminderListViewModel2.snoozeTomorrowEvent get() = state15
private val ReminderListViewModel2.snoozeDayAfterTomorrowEvent get() = state16
private val ReminderListViewModel2.snoozeWorkingDayEvent get() = state17
private val ReminderListViewModel2.snoozePickerEvent get() = state18
private val ReminderListViewModel2.pickContactEvent get() = state19
private val ReminderListViewModel2.repeatPickerEvent get() = state20
private val ReminderListViewModel2.daysOfWeekEvent get() = state21
private val ReminderListViewModel2.durationChangeEvent get() = state22
private val ReminderListViewModel2.customRepeatEvent get() = state23
private val ReminderListViewModel2.inAdvanceEvent get() = state24
private val ReminderListViewModel2.snoozeEvent get() = state25
private val ReminderListViewModel2.dateValueChangeListener get() = pickerListener0
private val ReminderListViewModel2.hourValueChangeListener get() = pickerListener1
private val ReminderListViewModel2.minuteValueChangeListener get() = pickerListener2
private val ReminderListViewModel2.amPmValueChangeListener get() = pickerListener3
private val ReminderListViewModel2.colorClickListener get() = bannerListener
/**
 * Backed by items; refresh empties it and onResume fills it again.
 */
private var ReminderListViewModel2.dateLabels: Array<String>
    get() = items
    set(value) {
        items = value
    }
/**
 * Nullable, matching the value onCreate assigns from the parsed days or the single-weekday
 * fallback.
 */
private var ReminderListViewModel2.checkedDaysOfWeek: BooleanArray?
    get() = flags
    set(value) {
        flags = value
    }
/**
 * Set only when the launch asks for send mode.
 */
private var ReminderListViewModel2.isSendMode: Boolean
    get() = flag
    set(value) {
        flag = value
    }

/** Drops the date labels of the last resume: onResume builds them again from the current time. */
private fun ReminderListViewModel2.refresh() {
    // A new empty array is assigned rather than clearing the old one, so anything still holding
    // the previous labels keeps them.
    items = emptyArray()
}

// The dialogs' result channels under the names this screen observes, by what each handler reads
// (ReminderActionHandler2): 17 a Periodicity, 18 {requestCode, minutes}, 19 an advance in
// minutes, 20 a phone number, 21 the checked days of week, 22 a picked date (YearMonthDay).
private val ReminderViewModel.savedEvent get() = periodicitySelected
/**
 * Each holder is observed in onCreate with a ReminderActionHandler2 that carries its own selector
 * number.
 */
private val ReminderViewModel.closeEvent get() = durationSelected
private val ReminderViewModel.deletedEvent get() = itemSelected
private val ReminderViewModel.errorEvent get() = exportEvents
private val ReminderViewModel.sentEvent get() = labelEvents
private val ReminderViewModel.snoozedEvent get() = monthYearSelected
