package com.cytatro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cytatro.R;

import java.util.Calendar;

/**
 * The plain dialogs of the older screens: an error or a message with an OK button, a period
 * chooser in days, hours and minutes, and a birthday date chooser.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Reports a picked period, in minutes. */
    public interface CustomPeriodListener {
        void onPeriodSet(int minutes);
    }

    /** Reports a picked birthday; the month is 0-based as in {@link Calendar}. */
    public interface BDayChooseListener {
        void onBDayChoose(int year, int month, int day);
    }

    /** Shows {@code message} under the error title. */
    public static void showError(Context context, String message) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** Shows the message {@code messageRes}. */
    public static void show(Context context, int messageRes) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * A chooser of days (0 to 999), hours and minutes that opens on {@code defaultMinutes}: 1563
     * opens on 1 day, 2 hours and 3 minutes. OK reports the total in minutes unless all three are
     * zero.
     */
    public static Dialog buildCustomPeriodicСhooseDialog(Activity activity, final CustomPeriodListener listener,
                                                         long defaultMinutes, int title) {
        final NumberPicker days = picker(activity, 999, (int) (defaultMinutes / 1440));
        final NumberPicker hours = picker(activity, 23, (int) (defaultMinutes % 1440 / 60));
        final NumberPicker minutes = picker(activity, 59, (int) (defaultMinutes % 60));
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.addView(days);
        row.addView(hours);
        row.addView(minutes);
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(row)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    int total = days.getValue() * 1440 + hours.getValue() * 60 + minutes.getValue();
                    if (total != 0) {
                        listener.onPeriodSet(total);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * A date chooser opening on the birthday; a birthday without a year (year up to 1000) opens
     * in the current year.
     */
    public static Dialog buildBDayChooseDialog(Activity activity, DateUtils.TimeWrapper birthday,
                                               final BDayChooseListener listener) {
        int year = birthday.isYearValid() ? birthday.getYear() : Calendar.getInstance().get(Calendar.YEAR);
        return new DatePickerDialog(activity,
                (view, pickedYear, month, dayOfMonth) -> listener.onBDayChoose(pickedYear, month, dayOfMonth),
                year, birthday.getMonth(), birthday.getDayOfMonth());
    }

    private static NumberPicker picker(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(Math.min(Math.max(value, 0), max));
        return picker;
    }
}
