/*
 * Carries out the actions of a reminder editing screen, one action per instance, chosen by an
 * integer id fixed at construction. invoke switches on that id, casts its argument to whatever
 * that action receives (a Long, String, PickerValue, Periodicity, Integer array, boolean array or
 * YearMonthDay), and changes the activity's reminder, time wrapper, view model or bindings,
 * returning Unit in every branch. Every branch works on the activity's own state, so most edits to
 * the reminder or its time are followed by updateViews to redraw. Some branches build further
 * handlers of this class, as the save branch does with id 16 to drive a hint colour animation.
 */
package app.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.c4_2;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.utils.DaysOfWeekHolder;
import com.cytatro.ux.BZDetailsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.analytics.AnalyticsProvider;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import functions.ValueCallback;
import androidx.core.app.ActivityCompat;
import app.reminders.TimeWrapper;
import intrinsics.KotlinIntrinsics;
import app.settings2.BooleanArrays;
import app.settings2.Event;
import app.sharing.ShareIntentUtils;
import app.text.ViewModelScopes;
import app.ui.dialogs.AdvanceReminderDialogFragment;
import app.ui.dialogs.DatePickerFragment;
import app.ui.dialogs.DaysOfWeekDialogFragment;
import app.ui.dialogs.NumberPickerSetup;
import app.ui.dialogs.Periodicity;
import app.ui.dialogs.PhoneNumberDialogFragment;
import app.ui.dialogs.RepeatDialogFragment;
import app.ui.dialogs.YearMonthDay;

/**
 * One callback type covers every action; the id decides the behaviour, and any id not matched by a
 * case, such as 29 or a negative value, opens the advance reminder dialog.
 */
public final class ReminderActionHandler2 implements ValueCallback {
    /**
     * Selects the switch branch in invoke; it is final, so an instance always performs the same
     * action.
     */
    public final int actionId;
    /**
     * The screen whose reminder, time wrapper, view model and bindings every branch reads and
     * changes.
     */
    public final BZDetailsActivity activity;

    public ReminderActionHandler2(BZDetailsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    /**
     * The argument is cast without checks, so each id must only be wired to a source that passes
     * the matching type, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;

        BZDetailsActivity bZDetailsActivity = this.activity;
        switch (this.actionId) {
            case 0: {
                bZDetailsActivity.onBackPressed();
                return unit;
            }
            case 1: {
                // The view model's flag picks the send path, which shares the reminder, or the
                // schedule path, which saves it; both first refuse an empty description.
                if (bZDetailsActivity.getReminderViewModel().flag) {
                    // With no description typed, nothing is saved; the hint is flashed instead.
                    if (bZDetailsActivity.bindings.editText.length() == 0) {
                        // Flash the hint to show that a description is required
                        int hintColor = bZDetailsActivity.bindings.editText.getCurrentHintTextColor();
                        int accentColor = bZDetailsActivity.accentColor;
                        // A second handler with id 16 becomes the animation's target, and each
                        // animated colour it receives is set as the hint colour.
                        ReminderActionHandler2 updateListener = new ReminderActionHandler2(bZDetailsActivity, 16);
                        ArgbEvaluator evaluator = new ArgbEvaluator();
                        // Five keyframes give hint, accent, hint, accent, hint: two flashes that
                        // end on the starting hint colour, spread over the one second set below.
                        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, hintColor, accentColor, hintColor, accentColor, hintColor);
                        valueAnimator.setDuration(1000L);
                        valueAnimator.addUpdateListener(new AnimationUpdateHandler(updateListener, 2));
                        valueAnimator.start();
                    } else {
                        FirebaseAnalytics firebaseAnalytics = AnalyticsProvider.getAnalytics();
                        Bundle bundle = Bundle.EMPTY;
                        // The event name SendReminderClickSend is passed with an empty Bundle to
                        // the analytics instance's a.b.
                        firebaseAnalytics.a.b(null, "SendReminderClickSend", bundle, false);
                        // Form values must be copied into the reminder before it is read again and
                        // handed to the coroutine, or the coroutine would get the reminder without
                        // the user's latest edits.
                        bZDetailsActivity.applyFormToReminder(bZDetailsActivity.getReminder());
                        ReminderListViewModel2 reminderViewModel = bZDetailsActivity.getReminderViewModel();
                        Reminder reminder = bZDetailsActivity.getReminder();
                        // An Event wrapping Unit is handed to mutable17 through j before the
                        // description coroutine starts on the view model's scope.
                        reminderViewModel.mutable17.j(new Event(unit));
                        KotlinIntrinsics.launch(ViewModelScopes.getScope(reminderViewModel), null, null, new ReminderDescriptionCoroutine(reminderViewModel, reminder, null), 3);
                    }
                } else {
                    if (bZDetailsActivity.bindings.editText.length() == 0) {
                        // Flash the hint to show that a description is required
                        int hintColor = bZDetailsActivity.bindings.editText.getCurrentHintTextColor();
                        int accentColor = bZDetailsActivity.accentColor;
                        ReminderActionHandler2 updateListener = new ReminderActionHandler2(bZDetailsActivity, 16);
                        ArgbEvaluator evaluator = new ArgbEvaluator();
                        // This uses the same two-flash sequence as the send path.
                        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, hintColor, accentColor, hintColor, accentColor, hintColor);
                        valueAnimator.setDuration(1000L);
                        valueAnimator.addUpdateListener(new AnimationUpdateHandler(updateListener, 2));
                        valueAnimator.start();
                    } else {
                        // Sets the first_bzzz_set preference to true on every successful save
                        // through this path; apply writes it asynchronously.
                        SharedPreferences.Editor editor = bZDetailsActivity.getPrefsManager().prefs.edit();
                        editor.putBoolean("first_bzzz_set", true);
                        editor.apply();
                        // As on the send path, the form is applied first so the scheduling
                        // coroutine gets the edited reminder.
                        bZDetailsActivity.applyFormToReminder(bZDetailsActivity.getReminder());
                        ReminderListViewModel2 reminderViewModel = bZDetailsActivity.getReminderViewModel();
                        Reminder reminder = bZDetailsActivity.getReminder();
                        // The schedule path uses mutable13, where the send path uses mutable17,
                        // and launches ReminderScheduleCoroutine.
                        reminderViewModel.mutable13.j(new Event(unit));
                        KotlinIntrinsics.launch(ViewModelScopes.getScope(reminderViewModel), null, null, new ReminderScheduleCoroutine(reminderViewModel, reminder, null), 3);
                    }
                }
                return unit;
            }
            case 2: {
                // The colour arrives as an index; values 0 to 5 map to the six swatch images in
                // order, for example 3 marks eighthImage.
                long colorValue = (Long) p0;
                bZDetailsActivity.getReminder().setColor(colorValue);
                // All six check marks are cleared first, so at most one swatch shows a mark; an
                // index outside 0 to 5 leaves none marked but is still stored on the reminder.
                bZDetailsActivity.bindings.fifthImage.setImageResource(0);
                bZDetailsActivity.bindings.sixthImage.setImageResource(0);
                bZDetailsActivity.bindings.seventhImage.setImageResource(0);
                bZDetailsActivity.bindings.eighthImage.setImageResource(0);
                bZDetailsActivity.bindings.ninthImage.setImageResource(0);
                bZDetailsActivity.bindings.tenthImage.setImageResource(0);
                if (colorValue == 0L) {
                    // Swatch 0 uses the activity's doneIconRes, while the other five use the white
                    // done icon.
                    bZDetailsActivity.bindings.fifthImage.setImageResource(bZDetailsActivity.doneIconRes);
                } else if (colorValue == 1L) {
                    bZDetailsActivity.bindings.sixthImage.setImageResource(R.drawable.ic_done_white_24px);
                } else if (colorValue == 2L) {
                    bZDetailsActivity.bindings.seventhImage.setImageResource(R.drawable.ic_done_white_24px);
                } else if (colorValue == 3L) {
                    bZDetailsActivity.bindings.eighthImage.setImageResource(R.drawable.ic_done_white_24px);
                } else if (colorValue == 4L) {
                    bZDetailsActivity.bindings.ninthImage.setImageResource(R.drawable.ic_done_white_24px);
                } else if (colorValue == 5L) {
                    bZDetailsActivity.bindings.tenthImage.setImageResource(R.drawable.ic_done_white_24px);
                }
                return unit;
            }
            case 3: {
                // Restores full opacity on the divider and top bar.
                bZDetailsActivity.bindings.divider.setAlpha(1.0f);
                bZDetailsActivity.bindings.topLinear.setAlpha(1.0f);
                return unit;
            }
            case 4: {
                // Shows the added message as a short toast (length 0) and closes the screen.
                Toast.makeText(bZDetailsActivity.getApplicationContext(), R.string.reminder_added, 0).show();
                bZDetailsActivity.finish();
                return unit;
            }
            case 5: {
                // Shows the progress bar (visibility 0 is VISIBLE) and disables fourthImage while
                // work runs; id 9 does the same.
                bZDetailsActivity.bindings.progressBar.setVisibility(0);
                bZDetailsActivity.bindings.fourthImage.setEnabled(false);
                return unit;
            }
            case 6: {
                // Hides the progress bar (visibility 8 is GONE) and re-enables fourthImage; id 10
                // does the same.
                bZDetailsActivity.bindings.progressBar.setVisibility(8);
                bZDetailsActivity.bindings.fourthImage.setEnabled(true);
                return unit;
            }
            case 7: {
                // The argument is the short link to share; the message is the description, or an
                // empty string when it is null, then a space, then the link, for example "Buy milk
                // " followed by the link.
                String shortUrl = (String) p0;
                String description = bZDetailsActivity.getReminder().getDescription();
                StringBuilder message = new StringBuilder(description == null ? "" : description).append(" ").append(shortUrl);
                // The share builder is created for this activity; the text, the plain text type
                // and a chooser title from send_reminder are set on the Intent it holds.
                c4_2 shareCompat = new c4_2(bZDetailsActivity, 1);
                String result = message.toString();
                ((Intent) shareCompat.b).putExtra("android.intent.extra.TEXT", (CharSequence) result);
                ((Intent) shareCompat.b).setType("text/plain");
                shareCompat.c = bZDetailsActivity.getString(R.string.send_reminder);
                Context context = (Context) shareCompat.a;
                ArrayList extras = (ArrayList) shareCompat.d;
                // Each recipient list that is not null is passed with its extra key to j and then
                // set to null; the same is done for CC and BCC below.
                if (extras != null) {
                    shareCompat.j("android.intent.extra.EMAIL", extras);
                    shareCompat.d = null;
                }
                ArrayList extras2 = (ArrayList) shareCompat.e;
                if (extras2 != null) {
                    shareCompat.j("android.intent.extra.CC", extras2);
                    shareCompat.e = null;
                }
                ArrayList extras3 = (ArrayList) shareCompat.f_3;
                if (extras3 != null) {
                    shareCompat.j("android.intent.extra.BCC", extras3);
                    shareCompat.f_3 = null;
                }
                ArrayList streams = (ArrayList) shareCompat.g;
                // With no streams or exactly one, the Intent uses the single item SEND action; two
                // or more streams switch it to SEND_MULTIPLE below.
                if (streams == null || streams.size() <= 1) {
                    ((Intent) shareCompat.b).setAction("android.intent.action.SEND");
                    ArrayList streams2 = (ArrayList) shareCompat.g;
                    // With exactly one stream, it becomes the STREAM extra and is also copied into
                    // the clip data.
                    if (streams2 != null && !streams2.isEmpty()) {
                        ((Intent) shareCompat.b).putExtra("android.intent.extra.STREAM", (Parcelable) ((ArrayList) shareCompat.g).get(0));
                        ShareIntentUtils.copyStreamsToClipData((Intent) shareCompat.b, (ArrayList) shareCompat.g);
                    } else {
                        ((Intent) shareCompat.b).removeExtra("android.intent.extra.STREAM");
                        ((Intent) shareCompat.b).setClipData(null);
                        Intent intent = (Intent) shareCompat.b;
                        // With no streams, the STREAM extra and clip data are removed, and masking
                        // with -2 clears bit 1, FLAG_GRANT_READ_URI_PERMISSION, since there is no
                        // content to grant access to.
                        intent.setFlags(intent.getFlags() & -2);
                    }
                } else {
                    ((Intent) shareCompat.b).setAction("android.intent.action.SEND_MULTIPLE");
                    ((Intent) shareCompat.b).putParcelableArrayListExtra("android.intent.extra.STREAM", (ArrayList) shareCompat.g);
                    ShareIntentUtils.copyStreamsToClipData((Intent) shareCompat.b, (ArrayList) shareCompat.g);
                }
                // The chooser starts from the Context the builder was created with, and the screen
                // finishes right after, so returning from the share target does not show the
                // editor again.
                context.startActivity(Intent.createChooser((Intent) shareCompat.b, (CharSequence) shareCompat.c));
                bZDetailsActivity.finish();
                return unit;
            }
            case 8: {
                String message = (String) p0;
                // Shows the received text in a message dialog for this activity, with -1 as the
                // second argument.
                NumberPickerSetup.instance.showActivityMessageDialog(bZDetailsActivity, -1, message);
                return unit;
            }
            case 9: {
                bZDetailsActivity.bindings.progressBar.setVisibility(0);
                bZDetailsActivity.bindings.fourthImage.setEnabled(false);
                return unit;
            }
            case 10: {
                bZDetailsActivity.bindings.progressBar.setVisibility(8);
                bZDetailsActivity.bindings.fourthImage.setEnabled(true);
                return unit;
            }
            case 11: {
                // Ids 11 and 12 both move focus to the minutes field.
                View minutesEditText = bZDetailsActivity.minutesEditText;
                minutesEditText.requestFocus();
                return unit;
            }
            case 12: {
                View minutesEditText = bZDetailsActivity.minutesEditText;
                minutesEditText.requestFocus();
                return unit;
            }
            case 13: {
                // Day picker: the change in value is converted to whole days, for example moving
                // from 3 to 5 adds 2 × 86400000 = 172800000 ms.
                PickerValue pickerValue = (PickerValue) p0;
                TimeWrapper timeWrapper = bZDetailsActivity.getTimeWrapper();
                timeWrapper.addMillis((pickerValue.newVal - pickerValue.oldVal) * 86400000L);
                // Views are refreshed with false here, while the repeat and date changes below
                // pass true.
                bZDetailsActivity.updateViews(false);
                return unit;
            }
            case 14: {
                PickerValue pickerValue = (PickerValue) p0;
                TimeWrapper timeWrapper = bZDetailsActivity.getTimeWrapper();
                // Moves the time by clockHours minutes for each step of the picker, for example
                // clockHours 5 and a step of +1 add 300000 ms.
                timeWrapper.addMillis(bZDetailsActivity.clockHours * 60000L * (pickerValue.newVal - pickerValue.oldVal));
                bZDetailsActivity.updateViews(false);
                return unit;
            }
            case 15: {
                PickerValue pickerValue = (PickerValue) p0;
                TimeWrapper timeWrapper = bZDetailsActivity.getTimeWrapper();
                // Each step is half a day, 43200000 ms; the refresh flag is true only when picker2
                // currently reads 12.
                timeWrapper.addMillis((pickerValue.newVal - pickerValue.oldVal) * 43200000L);
                bZDetailsActivity.updateViews(bZDetailsActivity.bindings.picker2.getValue() == 12);
                return unit;
            }
            case 16: {
                int intValue2 = (Integer) p0;
                // Target of the hint flash animation built in id 1; each animated colour arrives
                // as an Integer.
                bZDetailsActivity.bindings.editText.setHintTextColor(intValue2);
                return unit;
            }
            case 17: {
                Periodicity periodicity = (Periodicity) p0;
                String alarm = periodicity.alarm;
                // CUSTOM does not set the alarm yet; it opens a duration picker with id 1,
                // starting from the saved custom_alarm_interval or 180 when none is saved, and the
                // pick is stored in id 18.
                if ("CUSTOM".equals(alarm)) {
                    long currentInterval = bZDetailsActivity.getPrefsManager().prefs.getLong("custom_alarm_interval", 180L);
                    NumberPickerSetup.showDurationPicker(bZDetailsActivity, 1, currentInterval, R.string.repeat_every);
                } else if ("REPEAT_DAY_OF_WEEK".equals(alarm)) {
                    // Unless days are preset, the days of week dialog opens with the view model's
                    // current checks and the activity's first day of week; its result arrives in
                    // id 21.
                    if (!periodicity.autoSetDaysOfWeek) {
                        boolean[] checkedPositions = bZDetailsActivity.getReminderViewModel().flags;
                        int firstDayOfWeek = bZDetailsActivity.firstDayOfWeek;
                        DaysOfWeekDialogFragment daysOfWeekDialogFragment = new DaysOfWeekDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBooleanArray("extra_days_of_week", checkedPositions);
                        bundle.putInt("extra_first_day_of_week", firstDayOfWeek);
                        daysOfWeekDialogFragment.setArguments(bundle);
                        daysOfWeekDialogFragment.show(bZDetailsActivity.getSupportFragmentManager(), "0");
                    } else {
                        // Preset to the working days
                        DaysOfWeekHolder daysOfWeekHolder = new DaysOfWeekHolder();
                        Boolean valueOf = Boolean.TRUE;
                        daysOfWeekHolder.setMonday(valueOf);
                        daysOfWeekHolder.setTuesday(valueOf);
                        daysOfWeekHolder.setWednesday(valueOf);
                        daysOfWeekHolder.setThursday(valueOf);
                        daysOfWeekHolder.setFriday(valueOf);
                        bZDetailsActivity.getReminder().setAlarm("REPEAT_DAY_OF_WEEK");
                        bZDetailsActivity.getReminder().setAlarmDaysOfWeek(bZDetailsActivity.getGson().toJson(daysOfWeekHolder));
                        bZDetailsActivity.updateViews(true);
                    }
                } else {
                    // Any other periodicity is stored on the reminder as it is, and the views are
                    // redrawn.
                    bZDetailsActivity.getReminder().setAlarm(alarm);
                    bZDetailsActivity.updateViews(true);
                }
                return unit;
            }
            case 18: {
                Integer[] values = (Integer[]) p0;
                // values[0] identifies which duration picker answered and values[1] is the chosen
                // amount; the ids 1 and 2 tested here match those passed to showDurationPicker in
                // ids 17 and 19, and any other id is ignored.
                int item = values[1];
                int item2 = values[0];
                if (item2 != 1) {
                    if (item2 == 2) {
                        bZDetailsActivity.getReminder().setInAdvanceInterval(Long.valueOf(item));
                        bZDetailsActivity.updateViews(true);
                    }
                } else {
                    // Picker 1 makes the alarm CUSTOM with the chosen interval; picker 2 sets how
                    // far in advance to remind.
                    bZDetailsActivity.getReminder().setAlarm("CUSTOM");
                    bZDetailsActivity.getReminder().setAlarmInterval(Long.valueOf(item));
                    bZDetailsActivity.updateViews(true);
                }
                return unit;
            }
            case 19: {
                long minutes = (Long) p0;
                // A nonzero value from the advance dialog is stored directly; zero opens the
                // duration picker instead.
                if (minutes != 0L) {
                    bZDetailsActivity.getReminder().setInAdvanceInterval(minutes);
                    bZDetailsActivity.updateViews(true);
                } else {
                    Long inAdvanceInterval = bZDetailsActivity.getReminder().getInAdvanceInterval();
                    long initialMinutes;
                    // The picker starts at the reminder's current advance interval when it is
                    // positive, otherwise at 4320 minutes (three days); the result returns through
                    // id 18 with picker id 2.
                    if (inAdvanceInterval != null && inAdvanceInterval > 0L) {
                        initialMinutes = inAdvanceInterval;
                    } else {
                        initialMinutes = 4320L;
                    }
                    NumberPickerSetup.showDurationPicker(bZDetailsActivity, 2, initialMinutes, R.string.advance_reminder);
                }
                return unit;
            }
            case 20: {
                String phone = (String) p0;
                CharSequence text = bZDetailsActivity.bindings.editText.getText();
                // The description is prefilled as the call string, a space and the number only
                // when it is empty, so text the user typed is kept.
                if (text.length() == 0) {
                    String possibleCallAction = bZDetailsActivity.getString(R.string.call);
                    StringBuilder appended = new StringBuilder(possibleCallAction).append(" ").append(phone);
                    bZDetailsActivity.bindings.editText.setText(appended.toString());
                }
                EditText editText = bZDetailsActivity.bindings.editText;
                // Puts the cursor at the end of the text, whether or not it was just filled in.
                editText.setSelection(editText.getText().length());
                bZDetailsActivity.getReminder().setExtraAction("android.intent.action.DIAL");
                // The number is stored with a tel: prefix and a DIAL action; id 27 strips those
                // four characters again when reopening the phone dialog.
                bZDetailsActivity.getReminder().setExtraUri("tel:".concat(phone));
                return unit;
            }
            case 21: {
                boolean[] daysOfWeekCheckedPositions = (boolean[]) p0;
                // If no day is checked, the index is negative and nothing changes, so an empty
                // selection leaves the reminder as it was.
                int indexOfFirstTrue = BooleanArrays.indexOfFirstTrue(daysOfWeekCheckedPositions);
                if (indexOfFirstTrue >= 0) {
                    bZDetailsActivity.getReminderViewModel().flags = daysOfWeekCheckedPositions;
                    long millisPerDay = 86400000L;
                    // Move the date to today, then forward to the first checked day of week
                    long targetMillis = bZDetailsActivity.getTimeWrapper().calendar.getTime().getTime();
                    // Both instants are turned into local day numbers by adding the zone offset
                    // and dividing by a day; their difference in whole days moves the reminder's
                    // date to today while keeping its time of day.
                    long targetTimeInDays = (targetMillis + TimeZone.getDefault().getOffset(targetMillis)) / millisPerDay;
                    Calendar weekStartOfTargetDoW = Calendar.getInstance();
                    // Field 14 is Calendar.MILLISECOND.
                    weekStartOfTargetDoW.set(14, 0);
                    TimeZone timezone = TimeZone.getDefault();
                    weekStartOfTargetDoW.set(14, 0);
                    long currentMillis = weekStartOfTargetDoW.getTime().getTime();
                    long currentTimeInDays = (currentMillis + timezone.getOffset(currentMillis)) / millisPerDay;
                    long diff = (currentTimeInDays - targetTimeInDays) * millisPerDay;
                    bZDetailsActivity.getTimeWrapper().addMillis(diff);
                    DaysOfWeekHolder daysOfWeekHolder = new DaysOfWeekHolder();
                    // The checks are read relative to the activity's first day of week, then taken
                    // back as an array starting at index 0 for the rotation below.
                    daysOfWeekHolder.loadCheckedPositions(bZDetailsActivity.firstDayOfWeek, daysOfWeekCheckedPositions);
                    boolean[] checkedPositions = daysOfWeekHolder.getCheckedPositions(0);
                    // The rotation amount is DAY_OF_WEEK - 1, which is 0 on Sunday and 6 on
                    // Saturday; the index of the first checked day in the rotated array, times one
                    // day, is added to reach the first repeat day.
                    boolean[] daysStartingThisWeek = BooleanArrays.rotate(bZDetailsActivity.getTimeWrapper().calendar.get(Calendar.DAY_OF_WEEK) - 1, checkedPositions);
                    long daysUntilTargetDay = BooleanArrays.indexOfFirstTrue(daysStartingThisWeek) * millisPerDay;
                    bZDetailsActivity.getTimeWrapper().addMillis(daysUntilTargetDay);
                    // The alarm and its days are stored only after the date has been moved, so the
                    // two always agree when updateViews runs.
                    bZDetailsActivity.getReminder().setAlarm("REPEAT_DAY_OF_WEEK");
                    bZDetailsActivity.getReminder().setAlarmDaysOfWeek(bZDetailsActivity.getGson().toJson(daysOfWeekHolder));
                    bZDetailsActivity.updateViews(true);
                }
                return unit;
            }
            case 22: {
                YearMonthDay yearMonthDay = (YearMonthDay) p0;
                TimeWrapper timeWrapper = bZDetailsActivity.getTimeWrapper();
                int year = yearMonthDay.year;
                // Years below 1 are raised to 1 before being set on the calendar.
                if (year < 1) {
                    year = 1;
                }
                timeWrapper.calendar.set(Calendar.YEAR, year);
                // The month goes into Calendar.MONTH as given, so the date picker must supply it
                // zero based (0 is January).
                bZDetailsActivity.getTimeWrapper().calendar.set(Calendar.MONTH, yearMonthDay.month);
                bZDetailsActivity.getTimeWrapper().calendar.set(Calendar.DAY_OF_MONTH, yearMonthDay.day);
                bZDetailsActivity.updateViews(true);
                // The keyboard comes back after a date is chosen, matching id 23, which hides it
                // before the date picker opens.
                bZDetailsActivity.showKeyboard();
                return unit;
            }
            case 23: {
                bZDetailsActivity.hideKeyboard();
                DatePickerFragment dialog = new DatePickerFragment();
                dialog.show(bZDetailsActivity.getSupportFragmentManager(), "0");
                return unit;
            }
            case 24: {
                try {
                    // If voice input throws for any reason, a VIEW Intent for the speech
                    // recognition store page starts, and a short toast asks the user to install
                    // it.
                    bZDetailsActivity.startVoiceInput();
                } catch (Exception e) {
                    String str = "http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox";
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    bZDetailsActivity.startActivity(intent2);
                    Toast.makeText(bZDetailsActivity.getApplicationContext(), "Please install speech recognition components", 0).show();
                }
                return unit;
            }
            case 25: {
                // 264 density-independent pixels in pixels, truncated, for example 528 at density
                // 2.0.
                int dimensionPixelSize = (int) (264 * bZDetailsActivity.getResources().getDisplayMetrics().density);
                int height = bZDetailsActivity.bindings.layoutA.getLayoutParams().height;
                // When layoutA is neither collapsed to 0 nor at the 264dp height, the layout is
                // left alone and only the keyboard is hidden in selection mode or shown otherwise.
                if (height != 0 && bZDetailsActivity.bindings.layoutA.getLayoutParams().height != dimensionPixelSize) {
                    if (bZDetailsActivity.getReminderViewModel().selectionMode) {
                        bZDetailsActivity.hideKeyboard();
                        return unit;
                    }
                    bZDetailsActivity.showKeyboard();
                    return unit;
                }
                // Toggle between the expanded picker area and the collapsed layout
                if (bZDetailsActivity.bindings.layoutB.getVisibility() == 0) {
                    // Hiding layoutB and midLinear gives layoutA the fixed 264dp height; showing
                    // them sets layoutA back to 0, so each tap flips between the two states.
                    bZDetailsActivity.bindings.layoutB.setVisibility(8);
                    bZDetailsActivity.bindings.midLinear.setVisibility(8);
                    ViewGroup.LayoutParams layoutParams = bZDetailsActivity.bindings.layoutA.getLayoutParams();
                    layoutParams.height = dimensionPixelSize;
                    bZDetailsActivity.bindings.layoutA.setLayoutParams(layoutParams);
                } else {
                    bZDetailsActivity.bindings.layoutB.setVisibility(0);
                    bZDetailsActivity.bindings.midLinear.setVisibility(0);
                    ViewGroup.LayoutParams layoutParams = bZDetailsActivity.bindings.layoutA.getLayoutParams();
                    layoutParams.height = 0;
                    bZDetailsActivity.bindings.layoutA.setLayoutParams(layoutParams);
                }
                return unit;
            }
            case 26: {
                // The picking flag is set before either path runs, including when the permission
                // request is shown or an exception occurs.
                bZDetailsActivity.setPickingContact(true);
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("vnd.android.cursor.dir/phone_v2");
                try {
                    // With READ_CONTACTS granted (0 is PERMISSION_GRANTED) the phone picker starts
                    // with request code 1; otherwise the permission is requested with the same
                    // code 1.
                    if (ContextCompat.checkSelfPermission(bZDetailsActivity, "android.permission.READ_CONTACTS") == 0) {
                        bZDetailsActivity.startActivityForResult(intent, 1);
                    } else {
                        ActivityCompat.requestPermissions(bZDetailsActivity, new String[]{"android.permission.READ_CONTACTS"}, 1);
                    }
                } catch (Exception e) {
                    // Any exception while starting the picker or asking for permission shows the
                    // not found message as a long toast (length 1).
                    Toast.makeText(bZDetailsActivity.getApplicationContext(), R.string.error_not_found, 1).show();
                }
                return unit;
            }
            case 27: {
                String extraUri = bZDetailsActivity.getReminder().getExtraUri();
                String str = null;
                if (extraUri != null) {
                    // A URI of four characters or fewer carries no number after the tel: prefix,
                    // so null is passed and the dialog opens without a number; for tel:555 the
                    // dialog gets 555.
                    if (extraUri.length() <= 4) {
                        extraUri = null;
                    }
                    if (extraUri != null) {
                        // Strip the "tel:" prefix
                        str = extraUri.substring(4);
                    }
                }
                // The number is passed as the extra_phone_number argument, and the chosen number
                // comes back through id 20.
                PhoneNumberDialogFragment dialog = new PhoneNumberDialogFragment();
                Bundle args = new Bundle();
                args.putString("extra_phone_number", str);
                dialog.setArguments(args);
                dialog.show(bZDetailsActivity.getSupportFragmentManager(), "0");
                return unit;
            }
            case 28: {
                // The repeat dialog's choice returns through id 17.
                RepeatDialogFragment dialog2 = new RepeatDialogFragment();
                dialog2.show(bZDetailsActivity.getSupportFragmentManager(), "0");
                return unit;
            }
            default: {
                // The advance dialog's choice returns through id 19.
                AdvanceReminderDialogFragment dialog3 = new AdvanceReminderDialogFragment();
                dialog3.show(bZDetailsActivity.getSupportFragmentManager(), "0");
                return unit;
            }
        }
    }
}
