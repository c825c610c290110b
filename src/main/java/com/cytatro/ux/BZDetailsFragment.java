/*
 * Lets the user create or edit one reminder (a Bzzz): its time, description, repeat mode, advance
 * warning, attached phone number and colour mark. The reminder comes in as JSON in the arguments,
 * or from a default, and is decoded in onCreate. Views are bound in onCreateView and the pickers
 * are configured in onResume. Each picker change moves timeWrapper by a millisecond delta, and
 * dialog and menu callbacks change fields of bzzz; after either, syncTime redraws the pickers, the
 * period button and the options menu. Done copies the edited state into bzzz through
 * setupBzzzForSave and hands it to LocalService.setBzzz, and SetBzzzMessageBox closes the activity
 * when result code 2 comes back.
 */
package com.cytatro.ux;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.LocalService;
import com.cytatro.service.MessageBox;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.DaysOfWeekHolder;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.dialogs.CustomPeriodDialogSupportFragment;
import com.cytatro.utils.dialogs.DaysOfWeekDialogFragment;
import com.cytatro.utils.dialogs.DialogUtils;
import com.cytatro.utils.dialogs.PeriodDialogFragment;
import com.cytatro.utils.dialogs.PhoneNumberDialogFragment;
import com.cytatro.ux.base.BaseFragment;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Acts as the callback target for the custom period, days of week, period and phone number
 * dialogs, so each dialog result lands in a method below and ends with syncTime.
 */
public class BZDetailsFragment extends BaseFragment implements CustomPeriodDialogSupportFragment.Callback, DaysOfWeekDialogFragment.Callback,
		PeriodDialogFragment.Callback, PhoneNumberDialogFragment.Callback {

	/**
	 * The reminder is passed as JSON, so the arguments hold only a string. With null, the screen
	 * starts a new reminder.
	 */
	public static Fragment newInstance(Bzzz bzzz) {
		Fragment fragment = new BZDetailsFragment();
		Bundle b = new Bundle();
		if (bzzz != null) {
			// Read back with a Gson instance in onCreate; an absent key is what makes onCreate
			// fall back to the default reminder.
			b.putString(EXTRA_BZZZ, ParserUtils.newGson().toJson(bzzz));
		}
		fragment.setArguments(b);
		return fragment;
	}
	
	private static final String TAG = BZDetailsFragment.class.getSimpleName();
	/**
	 * Tag id handed to LocalService.setBzzz; SetBzzzMessageBox switches only on the result code
	 * and never reads this tag.
	 */
	private static final int TAG_SET_BZZZ = 1;
	/**
	 * Request codes for the custom period dialog; onPeriodSet(int, int) uses them to choose
	 * between the repeat interval and the advance interval.
	 */
	private static final int DIALOG_CUSTOM_PERIOD = 1;
	private static final int DIALOG_CUSTOM_IN_ADVANCE = 2;
	/**
	 * Activity request codes; onActivityResult treats any code other than SPEECH_REQUEST_CODE as a
	 * contact pick.
	 */
	private static final int SPEECH_REQUEST_CODE = 0;
	private static final int ATTACH_CONTACT_CODE = 1;
	private static final String EXTRA_BZZZ = "extra_bzzz";

	/**
	 * While true, onPause does not close the activity for an empty description; it is set before
	 * the speech recognizer or contact picker is launched and cleared in onActivityResult.
	 */
	public boolean quickFinishLocked = false;
	public Prefs.PrefsWrapper prefsWrapper;
	private EditText descriptionEditText;
	private Button doneButton;
	private Button periodButton;
	private NumberPicker numberPickerHours;
	private NumberPicker numberPickerMinutes;
	private NumberPicker numberPickerDay;
	private NumberPicker numberPickerAmPm;
	private EditText hoursEditText;
	private EditText minutesEditText;
	private ImageButton micButton;
	private ImageButton moreButton;
	/**
	 * Working copy of the reminder time that all pickers edit; it is written into bzzz.dateBzzz
	 * only in setupBzzzForSave.
	 */
	private DateUtils.TimeWrapper timeWrapper;

	/**
	 * Labels for the day picker, 1000 of them built from timeWrapper; syncTime finds the picker
	 * index by matching a label's text.
	 */
	private String[] daysArray;
	private Bzzz bzzz;
	private Gson gson;
	/**
	 * Step of the minute picker in minutes; the picker value is minute / minMinutesRange, so with
	 * a step of 5, minute 37 shows as value 7.
	 */
	int minMinutesRange;
	private MessageBox setBzzzMessageBox;
	/**
	 * Each listener holds only a weak reference to this fragment, so a listener kept by a view
	 * does not keep the fragment alive.
	 */
	private PeriodicClickListener periodicClickListener = new PeriodicClickListener(this);
	private DoneClickListener doneClickListener = new DoneClickListener(this);
	private MicClickListener micClickListener = new MicClickListener(this);
	private MoreClickListener moreClickListener = new MoreClickListener(this);
	private View anchor;

	/**
	 * DaysOfWeekDialog data
	 */
	boolean[] daysOfWeekCheckedPositions;
	/**
	 * Start of the week taken from preferences; daysOfWeekCheckedPositions is ordered starting
	 * from this day.
	 */
	private int firstDayOfWeek;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = gson();
		prefsWrapper = new Prefs.PrefsWrapper(getActivity());
		// GET BZZZ
		if (getArguments() != null && getArguments().containsKey(EXTRA_BZZZ)) {
			bzzz = gson.fromJson(getArguments().getString(EXTRA_BZZZ), Bzzz.class);
			// Rounds the stored time to the minute step so it matches a value the minute picker
			// can show.
			bzzz.dateBzzz = new DateUtils.TimeWrapper(bzzz.dateBzzz).roundMinutes(prefsWrapper.getMinMinutesRange()).getCalendar();
		}
		if (bzzz == null) {
			// Reached both when no JSON was passed and when the JSON decoded to null.
			bzzz = BZDetailsActivity.getDefaultBzzz(getActivity());
		}
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_bz, container, false);
		// FIND UI
		descriptionEditText = (EditText) root.findViewById(R.id.edit1);
		if (bzzz.description != null) {
			descriptionEditText.setText(bzzz.description);
		}
		// Puts the cursor after the text so typing continues at the end.
		descriptionEditText.setSelection(descriptionEditText.getText().length());
		timeWrapper = new DateUtils.TimeWrapper(bzzz.dateBzzz);
		// Configuring DaysOfWeekDialog data
        firstDayOfWeek = prefsWrapper.getFirstDayOfWeek();
        // With no saved days, the days dialog is preset from the current weekday of the reminder
        // time; otherwise from the saved JSON.
        if (bzzz.extraDaysOfWeek == null) {
        	daysOfWeekCheckedPositions = DaysOfWeekHolder.getNowCheckedPositions(timeWrapper, firstDayOfWeek);
        } else {
        	daysOfWeekCheckedPositions = gson.fromJson(bzzz.extraDaysOfWeek, DaysOfWeekHolder.class).getCheckedPositions(firstDayOfWeek);
        }
		anchor = root.findViewById(R.id.anchor);
		moreButton = (ImageButton) root.findViewById(R.id.btn2);
		moreButton.setOnClickListener(moreClickListener);
		periodButton = (Button) root.findViewById(R.id.btn3);
		periodButton.setOnClickListener(periodicClickListener);
		doneButton = (Button) root.findViewById(R.id.btn4);
		doneButton.setOnClickListener(doneClickListener);
		micButton = (ImageButton) root.findViewById(R.id.btn5);
		micButton.setOnClickListener(micClickListener);
		numberPickerDay = (NumberPicker) root.findViewById(R.id.numberPicker1);
		numberPickerHours = (NumberPicker) root.findViewById(R.id.numberPicker2);
		numberPickerMinutes = (NumberPicker) root.findViewById(R.id.numberPicker3);
		numberPickerAmPm = (NumberPicker) root.findViewById(R.id.numberPicker4);
		return root;
	}
	
	/**
	 * Fills the passed reminder from the screen state just before it is handed to LocalService; it
	 * overwrites the description, times, sync flag and status on every call.
	 */
	private void setupBzzzForSave(Bzzz bzzz) {
		// Removes focus from the typed hour and minute inputs before timeWrapper is read.
		hoursEditText.clearFocus();
		minutesEditText.clearFocus();
		// SET BZZZ DESCRIPTION
		if (descriptionEditText.getText().length() > 0) {
			GaiUtils.trackEvent(getActivity(), "Добавлено описание в напоминание");
			bzzz.description = descriptionEditText.getText().toString();
		} else {
			bzzz.description = null;
		}
		// SET BZZZ TIME
		DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
		// TIME CREATED
		if (bzzz.dateCreated == null) {
			// Set only on the first save, so editing an existing reminder keeps its creation time.
			bzzz.dateCreated = nowTimeWrapper.getCalendar();
		}
		// TIME BZZZ
		bzzz.dateBzzz = timeWrapper.getCalendar();
		// TIME BZZZ SNOOZED
		Calendar zeroCalendar = Calendar.getInstance();
		// Every save sets the snoozed date to the same fixed instant, 365 days of milliseconds
		// after the epoch, whatever it was before.
		zeroCalendar.setTime(new Date(1000L * 60L * 60L * 24L * 365L));
		bzzz.dateBzzzSnoozed = zeroCalendar;
		// SYNCED
		bzzz.synced = false;
		// STATUS
		bzzz.status = BzzzContract.Bzzz_.Status.NEW;
		// For a repeating reminder the alarm data's dateStart is kept no later than the reminder
		// time: created when missing, filled when null, pulled back when later. With dateStart on
		// the 10th and a new time on the 8th, dateStart becomes the 8th; a new time on the 12th
		// leaves it unchanged.
		if (!bzzz.alarm.equals(BzzzContract.Bzzz_.Alarm.ONCE)) {
			Bzzz.AlarmData alarmData = null;
			if (bzzz.extraAlarmData != null) {
				alarmData = gson.fromJson(bzzz.extraAlarmData, Bzzz.AlarmData.class);
			}
			if (alarmData == null) {
				Bzzz.AlarmData newAlarmData = new Bzzz.AlarmData();
				newAlarmData.dateStart = bzzz.dateBzzz;
				bzzz.extraAlarmData = gson.toJson(newAlarmData);
			} else if (alarmData.dateStart == null) {
				alarmData.dateStart = bzzz.dateBzzz;
				bzzz.extraAlarmData = gson.toJson(alarmData);
			} else if (alarmData.dateStart.after(bzzz.dateBzzz)) {
				alarmData.dateStart = bzzz.dateBzzz;
				bzzz.extraAlarmData = gson.toJson(alarmData);
			}
		}
	}
	
	/**
	 * Replaces only year, month and day, keeping the hour and minute; it does nothing when the
	 * views have not been created yet.
	 */
	public void setDateBzzz(DateUtils.TimeWrapper calendarTimeWrapper) {
		if (timeWrapper != null && bzzz != null) {
			timeWrapper.setYear(calendarTimeWrapper.getYear());
			timeWrapper.setMonth(calendarTimeWrapper.getMonth());
			timeWrapper.setDayOfMonth(calendarTimeWrapper.getDayOfMonth());
			syncTime();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A new message box is made and activated for each attach and deactivated in onDetach, so
		// the save result is delivered only while attached.
		setBzzzMessageBox = new SetBzzzMessageBox(activity);
		setBzzzMessageBox.activate();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		setBzzzMessageBox.deactivate();
	}

	/**
	 * Receives the result of LocalService.setBzzz; result code 2 shows the added toast and
	 * finishes the activity, and every other code is ignored. The Handler is created in the
	 * constructor, on the thread that runs onAttach.
	 */
	private static class SetBzzzMessageBox extends MessageBox {
		
		/**
		 * Weak reference so a late result does not keep a finished activity in memory.
		 */
		private WeakReference<Activity> activityReference;
		
		public SetBzzzMessageBox(Activity activity) {
			super(new Handler());
			activityReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
			switch (resultCode) {
				case 2: {
					Activity activity = activityReference.get();
					if (activity != null) {
						Toast.makeText(activity, R.string.reminder_added, Toast.LENGTH_LONG).show();
						activity.finish();
					}
					break;
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Captured once so the listeners below use the clock format in force when the screen
		// resumed.
		final boolean is24hour = DateFormat.is24HourFormat(getActivity());
		minMinutesRange = prefsWrapper.getMinMinutesRange();
		// The day picker spans indexes 0 to 999, one per label.
		daysArray = DialogUtils.getDays(getActivity(), timeWrapper, 1000);
		DialogUtils.configureNumberPicker(numberPickerDay, 0, 999, daysArray, false, true);
		numberPickerDay.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
				// Moves the time by whole days; syncTime(false) leaves the pickers as the user set
				// them and only refreshes the period button and menu.
				timeWrapper.plus(86400000L * (newVal - oldVal));
				syncTime(false);
			}
		});
		// Range 0 to 23 in 24-hour mode, 1 to 12 in 12-hour mode.
		DialogUtils.configureNumberPicker(numberPickerHours, is24hour ? 0 : 1, is24hour ? 23 : 12, null, true, false);
		numberPickerHours.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
				int adjustedOldVal = DialogUtils.adjustOldVal(oldVal, newVal);
				int adjustedNewVal = DialogUtils.adjustNewVal(oldVal, newVal);
				// Shifts the time by the difference of the adjusted values, in hours.
				timeWrapper.plus((adjustedNewVal - adjustedOldVal) * 3600000L);
				boolean updateAmPm = false;
				// In 12-hour mode, reaching or leaving 12 crosses noon or midnight, so a full sync
				// is needed to update the AM/PM picker; going from 11 AM to 12 moves the time to
				// noon, which must show PM.
				if (!is24hour && (oldVal == 12 || newVal == 12)) {
					updateAmPm = true;
				}
				syncTime(updateAmPm);
			}
		});
		DialogUtils.configureNumberPicker(numberPickerMinutes, 0, DialogUtils.getMinutesMax(minMinutesRange), DialogUtils.getMinutes(minMinutesRange), true, false);
		numberPickerMinutes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
				// Each step is minMinutesRange minutes; with a step of 5, going from value 3 to 4
				// adds 5 minutes.
				timeWrapper.plus(minMinutesRange * 60000L * (newVal - oldVal));
				syncTime(false);
			}
		});
		DialogUtils.configureNumberPicker(numberPickerAmPm, 0, 1, new String[] { getString(R.string.am), getString(R.string.pm) }, false, true);
		numberPickerAmPm.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
				// Switching AM/PM moves the time by 12 hours; a full sync follows only when the
				// hour picker shows 12.
				timeWrapper.plus(43200000L * (newVal - oldVal));
				boolean updateTime = false;
				if (numberPickerHours.getValue() == 12) {
					updateTime = true;
				}
				syncTime(updateTime);
			}
		});
		// Typed inputs inside the number picker views, reached through the picker library's input
		// id.
		hoursEditText = (EditText) numberPickerHours.findViewById(R.id.np__numberpicker_input);
		minutesEditText = (EditText) numberPickerMinutes.findViewById(R.id.np__numberpicker_input);
		// The keyboard Done action on the hour field moves focus to the minute field instead of
		// closing the keyboard.
		hoursEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
					case EditorInfo.IME_ACTION_DONE: {
						minutesEditText.requestFocus();
						return true;
					}
					default: {
						return false;
					}
				}
			}
		});
		hoursEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// second digit of the hour typed: move on to minutes
				if (start == 1 && before == 0 && count == 1) {
					minutesEditText.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Brings the pickers and period button in line with timeWrapper once all pickers are
		// configured.
		syncTime();
	}

	@Override
	public void onPause() {
		// Leaving the screen with no description finishes the activity, so nothing is saved,
		// unless an external picker is open.
		if (!quickFinishLocked && descriptionEditText.getText().length() == 0) {
			getActivity().finish();
		}
		// Dismisses any open popup menu before the pause completes.
		moreClickListener.release();
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void syncTime() {
		syncTime(true);
	}

	private void syncTime(boolean setTime) {
		// The AM/PM picker is hidden in 24-hour mode and shown otherwise, on every sync.
		numberPickerAmPm.setVisibility(DateFormat.is24HourFormat(getActivity()) ? View.GONE : View.VISIBLE);
		// With setTime false only the period button and options menu are refreshed, keeping picker
		// values the user just changed.
		if (setTime) {
			int day = -1;
			final String targetDay = timeWrapper.formatInHuman(getActivity());
			// Searches daysArray for the label equal, ignoring case, to the text formatInHuman
			// gives for timeWrapper.
			for (int i = 0; i < daysArray.length; i++) {
				if (daysArray[i].equalsIgnoreCase(targetDay)) {
					day = i;
					break;
				}
			}
			numberPickerDay.setValue(day);
			final int hour = timeWrapper.getHour();
			final boolean is24hour = DateFormat.is24HourFormat(getActivity());
			// In 12-hour mode noon and midnight show as 12, the picker's range being 1 to 12.
			numberPickerHours.setValue(!is24hour && hour % 12 == 0 ? 12 : timeWrapper.getHour(is24hour));
			final int minute = timeWrapper.getMinute();
			numberPickerMinutes.setValue(minute / minMinutesRange);
			// Index 0 is AM for hours 0–11 and index 1 is PM for hours 12–23.
			numberPickerAmPm.setValue(hour >= 12 ? 1 : 0);

		}
		// The period button text depends on the repeat mode: a built interval, a list of days, or
		// the alarm's own hint.
		switch (bzzz.alarm) {
			case CUSTOM: {
				StringBuilder sb = new StringBuilder();
				// The interval is in minutes and is split into days, hours and minutes, skipping
				// zero parts; 1530 gives 1 day (1530 / 1440), 1 hour (90 / 60) and 30 minutes.
				long days = bzzz.extraAlarmInterval / (24 * 60);
				if (days != 0) {
					sb.append(days).append(getString(R.string.d));
				}
				long hours = (bzzz.extraAlarmInterval % (24 * 60)) / 60;
				if (hours != 0) {
					sb.append(hours).append(getString(R.string.h));
				}
				long minutes = bzzz.extraAlarmInterval % 60;
				if (minutes != 0) {
					sb.append(minutes).append(getString(R.string.m));
				}
				String intervalString = getString(R.string.every_x, sb.toString());
				periodButton.setText(intervalString);
				break;
			}
			case REPEAT_DAY_OF_WEEK: {
				// Days are decoded from the saved JSON, not from daysOfWeekCheckedPositions, and
				// listed in order from the preferred first day.
				DaysOfWeekHolder daysOfWeekHolder = ParserUtils.newGson().fromJson(bzzz.extraDaysOfWeek, DaysOfWeekHolder.class);
				List<String> daysOfWeek = new ArrayList<String>();
				String daysOfWeekStr = "";
				boolean[] checkedPositions = daysOfWeekHolder.getCheckedPositions(prefsWrapper.getFirstDayOfWeek());
				// берем названия дней недели
				String[] allDaysOfWeek = DateUtils.getDaysOfWeekShort(prefsWrapper.getFirstDayOfWeek(), getActivity());
				// Short day names are picked where positions are checked, lowercased, and joined
				// with commas and no spaces.
				for (int i = 0; i < checkedPositions.length; i++) {
					if (checkedPositions[i]) {
						daysOfWeek.add(allDaysOfWeek[i].toLowerCase());
					}
				}
				for (int i = 0; i < daysOfWeek.size(); i++) {
					daysOfWeekStr += daysOfWeek.get(i);
					if (i < daysOfWeek.size() - 1) {
						daysOfWeekStr += ",";
					}
				}
				periodButton.setText(getString(R.string.every_x, daysOfWeekStr));
				break;
			}
			default: {
				periodButton.setText(bzzz.alarm.getTextHint());
				break;
			}			
		}
		// Rebuilds the options menu so it reflects the current state of bzzz.
		getActivity().invalidateOptionsMenu();
	}

	// Create an intent that can start the Speech Recognizer activity
	private void displaySpeechRecognizer() {
		// Keeps onPause from closing the activity while the recognizer is in front.
		quickFinishLocked = true;
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.reminder_text));
		startActivityForResult(intent, SPEECH_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the first recognition result is used; it is capitalised and replaces the
		// description when longer than one character, so "call home" becomes "Call home", while a
		// one-character result is ignored.
		if (requestCode == SPEECH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			quickFinishLocked = false;
			List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			String spokenText = results.get(0);
			if (spokenText != null && spokenText.length() > 0 && spokenText.length() > 1) {
				spokenText = spokenText.substring(0, 1).toUpperCase() + spokenText.substring(1);
				descriptionEditText.setText(spokenText);
				descriptionEditText.setSelection(descriptionEditText.getText().length());
			}
		} else if (requestCode == SPEECH_REQUEST_CODE) {
			quickFinishLocked = false;
			getActivity().finish();
		} else {
			quickFinishLocked = false;
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					Cursor cursor = null;
					Cursor contactCursor = null;
					try {
						// Reads the phone number and contact id from the picked phone row, then
						// looks up the contact's display name by id; the name stays empty if no
						// contact row is found.
						cursor = getActivity().getContentResolver().query(uri, new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID }, null, null, null);
						if (cursor != null && cursor.moveToFirst()) {
							String number = cursor.getString(0);
							long contactId = cursor.getLong(1);
							contactCursor = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[] { ContactsContract.Contacts.DISPLAY_NAME }, ContactsContract.Contacts._ID + "=?", new String[] { contactId + "" }, null);
							String name = "";
							if (contactCursor != null && contactCursor.moveToFirst()) {
								name = contactCursor.getString(0);
							}
							// The generated "call" text is used only when the description is
							// empty, but the dial action and tel URI are attached in every case.
							if (descriptionEditText.getText().length() == 0) {
								descriptionEditText.setText(getString(R.string.call) + " " + name + " (" + number + ")");
							}
							descriptionEditText.setSelection(descriptionEditText.getText().length());
							bzzz.extraAction = Intent.ACTION_DIAL;
							bzzz.extraUri = "tel:" + number;

							GaiUtils.trackEvent(getActivity(), "Добавлен контакт в напоминание");
							Toast.makeText(getActivity(), getString(R.string.contact_attached), Toast.LENGTH_LONG).show();
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
						if (contactCursor != null) {
							contactCursor.close();
						}
					}
				}
			}
		}
	}

	@Override
	public void onPeriodSet(final int requestCode, final int customPeriodInMinutes) {
		switch (requestCode) {
			case DIALOG_CUSTOM_PERIOD: {
				bzzz.alarm = BzzzContract.Bzzz_.Alarm.CUSTOM;
				bzzz.extraAlarmInterval = customPeriodInMinutes;
				syncTime();
				break;
			}
			case DIALOG_CUSTOM_IN_ADVANCE: {
				bzzz.inAdvanceInterval = (long) customPeriodInMinutes;
				syncTime();
				break;
			}
		}
	}
	
	public EditText getDescriptionEditText() {
		return descriptionEditText;
	}
	
	/**
	 * DaysOfWeekDialog callbacks
	 */
	@Override
	public void onDaysOfweekSet(final boolean[] daysOfWeekCheckedPositions) {
		// A selection with no checked day is ignored, leaving the previous repeat settings in
		// place.
		if (DaysOfWeekHolder.firstTrueElement(daysOfWeekCheckedPositions) >=0 ) {
			this.daysOfWeekCheckedPositions = daysOfWeekCheckedPositions;
			// move the date to today; days split at local midnight
			Calendar fire = timeWrapper.getCalendar();
			// Dates are compared as local day numbers: the zone offset is added before dividing by
			// a day in milliseconds. If the reminder is on local day 100 and today is day 97, the
			// time moves back 3 days and keeps its clock time.
			long totalDays = (fire.getTimeInMillis() + fire.getTimeZone().getOffset(fire.getTimeInMillis())) / 86400000L;
			DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
			Calendar now = nowTimeWrapper.getCalendar();
			long todayDays = (now.getTimeInMillis() + now.getTimeZone().getOffset(now.getTimeInMillis())) / 86400000L;
			timeWrapper.plus((todayDays - totalDays) * 86400000L);
			// add days to date
			DaysOfWeekHolder holder = new DaysOfWeekHolder();
			// The selection is stored in a holder from the user's week order and read back with 0
			// as the first day; after roundReplaceArray, the index of the first checked entry is
			// the number of days added, so an index of 2 moves the reminder two days ahead.
			holder.loadCheckedPositions(firstDayOfWeek, daysOfWeekCheckedPositions);
			boolean[] daysOfWeekSun = holder.getCheckedPositions(0);
			int nowDayOfWeek = timeWrapper.getDayOfWeek();
			daysOfWeekSun = DaysOfWeekHolder.roundReplaceArray(daysOfWeekSun, nowDayOfWeek);
			timeWrapper.plus(DaysOfWeekHolder.firstTrueElement(daysOfWeekSun) * 86400000L);
			bzzz.alarm = BzzzContract.Bzzz_.Alarm.REPEAT_DAY_OF_WEEK;
			bzzz.extraDaysOfWeek = gson.toJson(holder);
			
			syncTime();
		}
	}

	/**
	 * PeriodDialog callbacks
	 */	
	@Override
	public void onPeriodSet(BzzzContract.Bzzz_.Alarm alarm, boolean autoSetDaysOfWeek) {
		// CUSTOM opens the interval dialog seeded with the saved custom interval; the result
		// returns through onPeriodSet(int, int).
		if (alarm.equals(BzzzContract.Bzzz_.Alarm.CUSTOM)) {
			DialogUtils.showCustomPeriodChooseDialog(BZDetailsFragment.this, DIALOG_CUSTOM_PERIOD, prefsWrapper.getCustomAlarmInterval(), R.string.repeat_every);
		} else if (alarm.equals(BzzzContract.Bzzz_.Alarm.REPEAT_DAY_OF_WEEK)) {
			// Either asks for days in the dialog or sets Monday to Friday directly without asking.
			if (!autoSetDaysOfWeek) {
				DialogUtils.showDaysOfWeekDialog(BZDetailsFragment.this, daysOfWeekCheckedPositions, firstDayOfWeek);
			} else {
				DaysOfWeekHolder holder = new DaysOfWeekHolder();
				holder.isMonday=true;
				holder.isTuesday=true;
				holder.isWednesday=true;
				holder.isThursday=true;
				holder.isFriday=true;
				bzzz.alarm = BzzzContract.Bzzz_.Alarm.REPEAT_DAY_OF_WEEK;
				bzzz.extraDaysOfWeek = gson.toJson(holder);			
				syncTime();
			}
		} else {
			// Every other mode is stored as chosen, with no extra data.
			bzzz.alarm = alarm;
			syncTime();
		}
	}
	
	/**
	 * PhoneNumberDialog callbacks
	 */	
	
	@Override
	public void onPhoneNumberSet(String phoneNumber) {
		// Like the contact pick, text is written only into an empty description, while the dial
		// action and tel URI are always replaced.
		if (descriptionEditText.getText().length() == 0) {
			descriptionEditText.setText(getString(R.string.call) + " " + phoneNumber);
		}
		descriptionEditText.setSelection(descriptionEditText.getText().length());
		bzzz.extraAction = Intent.ACTION_DIAL;
		bzzz.extraUri = "tel:" + phoneNumber;
		GaiUtils.trackEvent(getActivity(), "Добавлен номер телефона в напоминание");
	}
	
	
	/**
	 * Opens the period dialog; the weak reference lets a late click on a dead fragment do nothing.
	 */
	private static class PeriodicClickListener implements View.OnClickListener {
		
		private WeakReference<BZDetailsFragment> fragmentReference;
		
		public PeriodicClickListener(BZDetailsFragment fragment) {
			fragmentReference = new WeakReference<BZDetailsFragment>(fragment);
		}

		@Override
		public void onClick(View view) {
			BZDetailsFragment fragment = fragmentReference.get();
			if (fragment != null) {
				Activity activity = fragment.getActivity();
				if (activity != null) {
					GaiUtils.trackEvent(activity, "Нажата ячейка выбора периодичности");
				}
				DialogUtils.showPeriodDialog(fragment);
			}
		}
	}
	
	/**
	 * Runs the save: marks that a reminder has been set, fills bzzz from the screen, and passes it
	 * with the message box to LocalService. Nothing happens when the fragment is gone or detached.
	 */
	private static class DoneClickListener implements View.OnClickListener {
		
		private WeakReference<BZDetailsFragment> fragmentReference;
		
		public DoneClickListener(BZDetailsFragment fragment) {
			fragmentReference = new WeakReference<BZDetailsFragment>(fragment);
		}

		@Override
		public void onClick(View view) {
			BZDetailsFragment fragment = fragmentReference.get();
			if (fragment != null) {
				Activity activity = fragment.getActivity();
				if (activity != null) {
					GaiUtils.trackEvent(activity, "Нажата кнопка готово при добавлении напоминания");
					fragment.prefsWrapper.setFirstBzzzSet(true);
					fragment.setupBzzzForSave(fragment.bzzz);
					LocalService.setBzzz(activity, fragment.setBzzzMessageBox, TAG_SET_BZZZ, fragment.bzzz);
				}				
			}
		}
	}
	
	/**
	 * Any exception while starting the recognizer, such as no app to handle speech input, becomes
	 * an error toast instead of a crash.
	 */
	private static class MicClickListener implements View.OnClickListener {
		
		private WeakReference<BZDetailsFragment> fragmentReference;
		
		public MicClickListener(BZDetailsFragment fragment) {
			fragmentReference = new WeakReference<BZDetailsFragment>(fragment);
		}

		@Override
		public void onClick(View view) {
			BZDetailsFragment fragment = fragmentReference.get();
			if (fragment != null) {
				try {
					fragment.displaySpeechRecognizer();
				} catch (Exception e) {
					Activity activity = fragment.getActivity();
					if (activity != null) {
						Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	/**
	 * Builds a fresh popup menu on every click and keeps the latest one so release can dismiss it
	 * when the fragment pauses.
	 */
	private static class MoreClickListener implements View.OnClickListener {
		
		private WeakReference<BZDetailsFragment> fragmentReference;
		private PopupMenu morePopupMenu;
		
		public MoreClickListener(BZDetailsFragment fragment) {
			fragmentReference = new WeakReference<BZDetailsFragment>(fragment);
		}
		
		public void release() {
			if (morePopupMenu != null) {
				morePopupMenu.dismiss();
				morePopupMenu = null;
			}
		}

		@Override
		public void onClick(View view) {
			final BZDetailsFragment fragment = fragmentReference.get();
			if (fragment != null) {
				morePopupMenu = new PopupMenu(fragment.getActivity(), fragment.anchor); // anchor is just a reference point for the popup menu position.
				morePopupMenu.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.calendar).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						((BZDetailsActivity) fragment.getActivity()).onCalendarClicked();
						return true;
					}
				});
				// attach contact
				morePopupMenu.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.attach_contact).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Keeps onPause from closing the screen while the contacts picker is open.
						fragment.quickFinishLocked = true;
						Intent contactIntent = new Intent(Intent.ACTION_PICK);
						contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						try {
							fragment.startActivityForResult(contactIntent, ATTACH_CONTACT_CODE);
						} catch (Exception e) {
							Toast.makeText(fragment.getActivity(), R.string.error_not_found, Toast.LENGTH_LONG).show();
						}
						return true;
					}
				});
				morePopupMenu.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.attach_phone_number).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String phoneNumber = null;
						// Strips the four-character "tel:" prefix to prefill the dialog, so
						// "tel:5551234" gives "5551234"; shorter or null URIs give no prefill.
						if (fragment.bzzz.extraUri != null && fragment.bzzz.extraUri.length() > 4) {
							phoneNumber = fragment.bzzz.extraUri.substring(4);
						}
						DialogUtils.showPhoneNumberDialog(fragment, phoneNumber);
						return true;
					}
				});
				// remindInAdvance
				SubMenu inAdvanceSubMenu = morePopupMenu.getMenu().addSubMenu(Menu.NONE, Menu.NONE, Menu.NONE, R.string.remind_in_advance);
				// 15 minutes
				final MenuItem inAdvance15minMenuItem = inAdvanceSubMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.snooze_fifty_minutes).setCheckable(true).setChecked(false).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						fragment.bzzz.inAdvanceInterval = 15L;
						fragment.syncTime();
						GaiUtils.trackEvent(fragment.getActivity(), "Добавлено напоминание за 15 минут в напоминание");
						Toast.makeText(fragment.getActivity(), fragment.getString(R.string.set_in_advance), Toast.LENGTH_LONG).show();
						return true;
					}
				});
				// 1 hour
				final MenuItem inAdvance1hourMenuItem = inAdvanceSubMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.snooze_hour).setCheckable(true).setChecked(false).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						fragment.bzzz.inAdvanceInterval = 60L;
						fragment.syncTime();
						GaiUtils.trackEvent(fragment.getActivity(), "Добавлено напоминание за 1 час в напоминание");
						Toast.makeText(fragment.getActivity(), fragment.getString(R.string.set_in_advance), Toast.LENGTH_LONG).show();
						return true;
					}
				});
				// 1 day
				final MenuItem inAdvance1dayMenuItem = inAdvanceSubMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.snooze_day).setCheckable(true).setChecked(false).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						fragment.bzzz.inAdvanceInterval = 1440L;
						Toast.makeText(fragment.getActivity(), fragment.getString(R.string.set_in_advance), Toast.LENGTH_LONG).show();
						fragment.syncTime();
						GaiUtils.trackEvent(fragment.getActivity(), "Добавлено напоминание за 1 день в напоминание");
						return true;
					}
				});
				// Other
				final MenuItem inAdvanceOtherMenuItem = inAdvanceSubMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.other).setCheckable(true).setChecked(false).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						GaiUtils.trackEvent(fragment.getActivity(), "Добавлено напоминание заранее в напоминание");
						// The custom dialog starts at the saved remind-before interval, or at 3
						// days (4320 minutes) when that preference is 0.
						DialogUtils.showCustomPeriodChooseDialog(fragment, DIALOG_CUSTOM_IN_ADVANCE, fragment.prefsWrapper.getRemindBeforeInterval() == 0 ? 3 * 24 * 60 : fragment.prefsWrapper.getRemindBeforeInterval(), R.string.remind_in_advance);
						return true;
					}
				});
				// We have to find out whether bzzz was inAdvance
				if (fragment.bzzz.inAdvanceInterval != null && fragment.bzzz.inAdvanceInterval > 0) {
					// Only 15, 60 and 1440 map to their own items; any other positive value checks
					// Other.
					switch ((int) fragment.bzzz.inAdvanceInterval.longValue()) {
						case 15:
							inAdvance15minMenuItem.setChecked(true);
							break;
						case 60:
							inAdvance1hourMenuItem.setChecked(true);
							break;
						case 1440:
							inAdvance1dayMenuItem.setChecked(true);
							break;
						default:
							inAdvanceOtherMenuItem.setChecked(true);
							break;
					}
				}
				// mark
				SubMenu colorSubMenu = morePopupMenu.getMenu().addSubMenu(Menu.NONE, Menu.NONE, Menu.NONE, R.string.mark);
				colorSubMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.none).setCheckable(true).setChecked(fragment.bzzz.colorId.equals("0")).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						GaiUtils.trackEvent(fragment.getActivity(), "Пользователь выбрал Тег");
						fragment.bzzz.colorId = "0";
						fragment.syncTime();
						return true;
					}
				});
				colorSubMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.blue).setCheckable(true).setChecked(fragment.bzzz.colorId.equals("1")).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						GaiUtils.trackEvent(fragment.getActivity(), "Пользователь выбрал Тег");
						fragment.bzzz.colorId = "1";
						fragment.syncTime();
						return true;
					}
				});
				colorSubMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.red).setCheckable(true).setChecked(fragment.bzzz.colorId.equals("2")).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						GaiUtils.trackEvent(fragment.getActivity(), "Пользователь выбрал Тег");
						fragment.bzzz.colorId = "2";
						fragment.syncTime();
						return true;
					}
				});
				colorSubMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.purple).setCheckable(true).setChecked(fragment.bzzz.colorId.equals("3")).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						GaiUtils.trackEvent(fragment.getActivity(), "Пользователь выбрал Тег");
						fragment.bzzz.colorId = "3";
						fragment.syncTime();
						return true;
					}
				});
				colorSubMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.orange).setCheckable(true).setChecked(fragment.bzzz.colorId.equals("4")).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						GaiUtils.trackEvent(fragment.getActivity(), "Пользователь выбрал Тег");
						fragment.bzzz.colorId = "4";
						fragment.syncTime();
						return true;
					}
				});
				morePopupMenu.show();
			}
		}
	}
}
