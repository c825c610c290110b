/*
 * Gathers helpers for the app's dialogs: NumberPicker ranges and labels, value tables for stepped
 * minute pickers, day labels for a date picker, and MessageDialogFragment confirmations, info and
 * message dialogs shown from fragments or activities. Each show method builds its dialog through
 * createDialog and tags it with a request id as a string. showDurationPicker splits a minute count
 * into days, hours and minutes for PeriodicCustomDialog; DurationPickerClickListener joins them
 * again and parses the tag back into its request code.
 */
package app.ui.dialogs;


import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.di.CalendarAdapter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.cytatro.sync.RequestHelper;

import net.simonvt.numberpicker.NumberPicker;

public final class NumberPickerSetup {
    /**
     * A single shared instance, because the show methods are instance methods while the rest are
     * static.
     */
    public static final NumberPickerSetup instance = new NumberPickerSetup();

    /**
     * With values, the picker shows those strings by index and needs one entry per value from
     * minValue to maxValue, for example 12 names for 0..11; without them it shows numbers padded
     * to two digits. Unless blockDescendantFocus is set, the picker's inner EditText gets the Next
     * IME action, so the search must find one.
     */
    public static void setupPicker(NumberPicker picker, int minValue, int maxValue, String[] values, boolean wrapSelectorWheel, boolean blockDescendantFocus) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        if (values != null) {
            picker.setDisplayedValues(values);
        } else {
            picker.setFormatter(new TwoDigitFormatter());
        }
        picker.setWrapSelectorWheel(wrapSelectorWheel);
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);
        if (blockDescendantFocus) {
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            TextView edit = findEditText(picker);
            ma.d_2.k(edit);
            edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    /**
     * A depth-first search: a child group is searched fully before its later siblings, and the
     * first EditText found is returned, or null if there is none.
     */
    public static EditText findEditText(ViewGroup vg) {
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                EditText nested = findEditText((ViewGroup) v);
                if (nested != null) {
                    return nested;
                }
            } else if (v instanceof EditText) {
                return (EditText) v;
            }
        }
        return null;
    }

    /**
     * Labels for a minute picker stepped by interval, one per step from 00. Each count equals
     * maxValueForStep(interval) + 1; for example, 15 gives four labels for indices 0..3. Any other
     * interval, including 1, gives null, so setupPicker falls back to two-digit numbers.
     */
    public static String[] minuteValues(int interval) {
        switch (interval) {
            case 5:
                return new String[]{"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
            case 10:
                return new String[]{"00", "10", "20", "30", "40", "50"};
            case 15:
                return new String[]{"00", "15", "30", "45"};
            case 20:
                return new String[]{"00", "20", "40"};
            default:
                return null;
        }
    }

    /**
     * The highest picker index for a minute step, 60 / step - 1; for example, 5 gives 11, 1 gives
     * 59 for plain minutes, and unknown steps give 0.
     */
    public static int maxValueForStep(int step) {
        switch (step) {
            case 1:
                return 59;
            case 5:
                return 11;
            case 10:
                return 5;
            case 15:
                return 3;
            case 20:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Takes the first 12 short month names of the default locale, so indices 0..11 match the month
     * picker.
     */
    public static String[] shortMonthNames() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            list.add(DateFormatSymbols.getInstance().getShortMonths()[i]);
        }
        String[] result = list.toArray(new String[0]);
        return result;
    }

    /**
     * Stores the title, the message and the three button labels under extra_ keys, a null label
     * being stored as null. When a reminder is given, a builder set up with a date pattern and
     * with CalendarAdapter for both Calendar classes turns it into a string stored under
     * extra_reminder.
     */
    public static MessageDialogFragment newDialog(String title,
                                                  String message,
                                                  String posButton,
                                                  String neuButton,
                                                  String negButton,
                                                  Reminder reminderDetails) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_message", message);
        args.putString("extra_positive_btn", posButton);
        args.putString("extra_neutral_btn", neuButton);
        args.putString("extra_negative_btn", negButton);
        if (reminderDetails != null) {
            v9.o_2 builder = new v9.o_2();
            builder.g = "yyyy-MM-dd'T'HH:mm:ss";
            builder.k = true;
            builder.b(new CalendarAdapter(), Calendar.class);
            builder.b(new CalendarAdapter(), GregorianCalendar.class);
            args.putString("extra_reminder", builder.a().i(reminderDetails));
        }
        dialog.setArguments(args);
        return dialog;
    }

    public static MessageDialogFragment createDialog(NumberPickerSetup setup, String title, String msg, String posButton, String neuButton, String negButton) {
        // Calling getClass throws NullPointerException when setup is null; nothing else uses
        // setup.
        setup.getClass();
        MessageDialogFragment messageFragDialog = newDialog(title, msg, posButton, neuButton, negButton, null);
        return messageFragDialog;
    }

    public static void showDurationPicker(androidx.fragment.app.FragmentActivity activity, int durationId, long initialMinutes, int title) {
        ma.d_2.n(activity, "activity");
        // split the total minutes into days, hours and minutes
        int days = (int) initialMinutes / 1440;
        // Example: 1590 minutes give 1 day with 150 minutes left, which become 2 hours and 30
        // minutes, the reverse of the sum in DurationPickerClickListener.
        long remaining = initialMinutes - days * 1440;
        int hours = (int) remaining / 60;
        PeriodicCustomDialog fragment = new PeriodicCustomDialog();
        Bundle args = new Bundle();
        args.putString("extra_title", activity.getResources().getString(title));
        args.putInt("extra_default_days", days);
        args.putInt("extra_default_hours", hours);
        args.putInt("extra_default_minutes", (int) (remaining - hours * 60));
        fragment.setArguments(args);
        // The tag is the duration id as text, which the OK listener parses back into its request
        // code.
        fragment.show(activity.getSupportFragmentManager(), String.valueOf(durationId));
    }

    /**
     * A confirmation with OK and Cancel, shown on the parent fragment manager and tagged with
     * requestID.
     */
    public void showConfirmDialog(Fragment listFragment, int requestID) {
        String message = listFragment.requireContext().getString(R.string.are_you_sure);
        ma.d_2.m(message, "getString(...)");
        String positiveText = listFragment.requireContext().getString(R.string.ok);
        ma.d_2.m(positiveText, "getString(...)");
        createDialog(this, null, message, positiveText, null, listFragment.requireContext().getString(R.string.cancel)).show(listFragment.getParentFragmentManager(), String.valueOf(requestID));
    }

    /**
     * A null fragment shows nothing. The OK label takes the neutral slot with no positive or
     * negative button, and the tag is always -1.
     */
    public void showInfoDialog(Fragment fragment, int messageRes) {
        if (fragment == null) {
            return;
        }
        String message = fragment.requireContext().getString(messageRes);
        ma.d_2.m(message, "getString(...)");
        createDialog(this, null, message, null, fragment.requireContext().getString(R.string.ok), null).show(fragment.getParentFragmentManager(), String.valueOf(-1));
    }

    /**
     * Like showConfirmDialog, but it reads its strings from the activity and shows the dialog on
     * the activity's own fragment manager.
     */
    public void showActivityConfirmDialog(androidx.fragment.app.FragmentActivity activity, int requestID, int messageRes) {
        ma.d_2.n(activity, "activity");
        String message = activity.getResources().getString(messageRes);
        ma.d_2.m(message, "getString(...)");
        String positiveText = activity.getResources().getString(R.string.ok);
        ma.d_2.m(positiveText, "getString(...)");
        createDialog(this, null, message, positiveText, null, activity.getResources().getString(R.string.cancel)).show(activity.getSupportFragmentManager(), String.valueOf(requestID));
    }

    /**
     * The OK label is the only button, in the neutral slot, and the dialog is tagged with
     * requestID, unlike showInfoDialog's -1.
     */
    public void showActivityInfoDialog(androidx.fragment.app.FragmentActivity activity, int requestID, int messageRes) {
        ma.d_2.n(activity, "activity");
        String message = activity.getResources().getString(messageRes);
        ma.d_2.m(message, "getString(...)");
        createDialog(this, null, message, null, activity.getResources().getString(R.string.ok), null).show(activity.getSupportFragmentManager(), String.valueOf(requestID));
    }

    public void showMessageDialog(int requestID, Fragment fragment, String message) {
        if (fragment == null) {
            return;
        }
        // a numeric message is a code that maps to a string resource
        boolean isLong = false;
        // Any text that parses as a long is taken as a code and shown through
        // RequestHelper.getErrorMsgFromCode, e.g. "42". Other text such as "Saved" is shown as is.
        try {
            Long.parseLong(message);
            isLong = true;
        } catch (Throwable e) {
        }
        createDialog(this, null, isLong ? fragment.requireContext().getString(RequestHelper.getErrorMsgFromCode(RequestHelper.getErrorCodeFromMessage(message))) : message, null,
                fragment.requireContext().getString(R.string.ok), null).show(fragment.getParentFragmentManager(), String.valueOf(requestID));
    }

    public void showActivityMessageDialog(androidx.fragment.app.FragmentActivity activity, int requestID, String message) {
        ma.d_2.n(activity, "activity");
        ma.d_2.n(message, "message");
        // Same rule as showMessageDialog: any text that Long.parseLong accepts, such as "-7", is
        // treated as a code, and there is no early return for a missing host.
        boolean isLong = false;
        try {
            Long.parseLong(message);
            isLong = true;
        } catch (Throwable e) {
        }
        createDialog(this, null, isLong ? activity.getResources().getString(RequestHelper.getErrorMsgFromCode(RequestHelper.getErrorCodeFromMessage(message))) : message, null,
                activity.getResources().getString(R.string.ok), null).show(activity.getSupportFragmentManager(), String.valueOf(requestID));
    }

    /**
     * Labels for the 0..999 date picker, one a day, as NotificationUtils.formatDate prints a date:
     * index 0 is today, or the day of from when that is earlier, and each index is one day later.
     * A time's label is found again by comparing the printed texts, ignoring case.
     */
    public static String[] dayLabels(app.reminders.TimeFormatter formatter, app.reminders.TimeWrapper from) {
        Calendar day = Calendar.getInstance();
        // A from later than now does not move the start, so the labels still begin today.
        if (from.calendar.before(day)) {
            day = (Calendar) from.calendar.clone();
        }
        String[] labels = new String[1000];
        for (int i = 0; i < labels.length; i++) {
            // The clone hands TimeWrapper a fixed copy while day itself keeps advancing one day
            // per label.
            labels[i] = app.datetime.NotificationUtils.formatDate(formatter, new app.reminders.TimeWrapper((Calendar) day.clone()), false, false, 0);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }
}
