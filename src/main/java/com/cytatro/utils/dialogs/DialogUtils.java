/*
 * Builds and shows the app's dialog fragments for a calling fragment, and holds helpers that the
 * dialogs use for their pickers. Each show method packs its inputs into an argument Bundle under
 * the EXTRA_ keys, sets the caller as target fragment with a request code, then shows the dialog
 * through the caller's fragment manager, so results can reach that caller. Alert and error dialogs
 * go through newAlertDialogFragment, while the androidx overloads build a platform AlertDialog in
 * the caller's activity instead. The picker helpers supply day labels, minute steps and two-digit
 * formatting for NumberPicker columns.
 */
package com.cytatro.utils.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.sync.RequestHelper;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.ParserUtils;

import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

/**
 * The class for showing dialogs such as PeriodDialogFragment, BdayChooseDialogFragment etc
 */
public class DialogUtils {

    public static final int SIZE_OF_DAYS_COLUMN = 1000;

    /**
     * These argument keys are shared by the builders here and the dialog fragments that read them
     * back. Both sides must use the same string, so renaming one breaks the hand-off.
     */
    public static final String EXTRA_DEFAULT_DAYS = "extra_default_days";
    public static final String EXTRA_DEFAULT_HOURS = "extra_default_hours";
    public static final String EXTRA_DEFAULT_MINUTES = "extra_default_minutes";

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_POSITIVE_BTN = "extra_positive_btn";
    public static final String EXTRA_NEUTRAL_BTN = "extra_neutral_btn";
    public static final String EXTRA_NEGATIVE_BTN = "extra_negative_btn";

    public static final String EXTRA_PHONE_NUMBER = "extra_phone_number";

    public static final String EXTRA_TIME = "extra_time";
    public static final String EXTRA_BZZZ_LIST = "extra_bzzz_list";
    public static final String EXTRA_BZZZ = "extra_bzzz";

    /**
     * Shows a two-button alert with no title: the given positive label and a Cancel negative
     * button. The request code serves as the target request code and, as text, as the fragment
     * tag, so the target can tell which alert answered.
     */
    public static void showAlert(Fragment fragment, int requestCode, String message, String positiveBtn) {
        AlertDialogFragment alertDialogFragment = newAlertDialogFragment(null, message, positiveBtn,
                null, fragment.getResources().getString(R.string.cancel));
        alertDialogFragment.setTargetFragment(fragment, requestCode);
        if (fragment != null) {
            alertDialogFragment.show(fragment.getFragmentManager(), "" + requestCode);
        }
    }

    /**
     * Resolves both string resources with the fragment's resources, then delegates to the String
     * overload, so the Cancel button is kept.
     */
    public static void showAlert(Fragment fragment, int requestCode, int message, int positiveBtn) {
        showAlert(fragment, requestCode, fragment.getResources().getString(message),
                fragment.getResources().getString(positiveBtn));
    }

    /**
     * Single-button variant. The OK label goes in the neutral slot, with no positive or negative
     * label.
     */
    public static void showAlert(Fragment fragment, int requestCode, int message) {
        AlertDialogFragment alertDialogFragment = newAlertDialogFragment(null,
                fragment.getResources().getString(message), null,
                fragment.getResources().getString(R.string.ok), null);
        alertDialogFragment.setTargetFragment(fragment, requestCode);
        if (fragment != null) {
            alertDialogFragment.show(fragment.getFragmentManager(), "" + requestCode);
        }
    }

    /**
     * When RequestHelper recognises the message as a server error, its code is extracted and
     * mapped to a string resource, and the user sees that text. Any other message is shown as
     * given. Only an OK button is set, in the neutral slot.
     */
    public static void showError(Fragment fragment, int requestCode, String message) {
        AlertDialogFragment alertDialogFragment = newAlertDialogFragment(null,
                RequestHelper.isServerError(message) ?
                        fragment.getResources().getString(
                                RequestHelper.getErrorMsgFromCode(
                                        RequestHelper.getErrorCodeFromMessage(message)))
                        :
                        message,
                null,
                fragment.getResources().getString(R.string.ok), null);
        alertDialogFragment.setTargetFragment(fragment, requestCode);
        if (fragment != null) {
            alertDialogFragment.show(fragment.getFragmentManager(), "" + requestCode);
        }
    }

    public static void showCustomPeriodChooseDialog(Fragment fragment, int requestId,
            long defaultCustomPeriodicMinutes, int titleRes) {
        // Splits the minute total into days, hours and leftover minutes for the three picker
        // columns. For 1500 minutes: days = 1500 / 1440 = 1, hours = (1500 - 1440) / 60 = 1,
        // minutes = 1500 - 1440 - 60 = 0.
        final int defaultPeriodicDays = (int) defaultCustomPeriodicMinutes / (24 * 60);
        final int defaultPeriodicHours = (int) (defaultCustomPeriodicMinutes
                - defaultPeriodicDays * (24 * 60)) / 60;
        final int defaultPeriodicMinutes = (int) (defaultCustomPeriodicMinutes
                - defaultPeriodicDays * (24 * 60) - defaultPeriodicHours * 60);

        CustomPeriodDialogFragment dialogFragment = new CustomPeriodDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, fragment.getResources().getString(titleRes));
        args.putInt(EXTRA_DEFAULT_DAYS, defaultPeriodicDays);
        args.putInt(EXTRA_DEFAULT_HOURS, defaultPeriodicHours);
        args.putInt(EXTRA_DEFAULT_MINUTES, defaultPeriodicMinutes);
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(fragment, requestId);
        if (fragment != null) {
            dialogFragment.show(fragment.getFragmentManager(), null);
        }
    }

    /**
     * The start time travels as its formatted string under EXTRA_TIME, so the receiving dialog has
     * to parse it back in the same format. No request code is taken from the caller; -1 is set
     * instead.
     */
    public static void showBdayChooseDialog(Fragment fragment, DateUtils.TimeWrapper initTimeWrapper) {
        BdayChooseDialogFragment dialogFragment = new BdayChooseDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TIME, initTimeWrapper.format());
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(fragment, -1);
        if (fragment != null) {
            dialogFragment.show(fragment.getFragmentManager(), null);
        }
    }

    /**
     * Unlike its neighbours, this method takes an androidx fragment. The optional list is
     * serialized to one JSON string with the app's Gson setup. When the list is null the key is
     * left out and the argument is absent.
     */
    public static void showDateChooseDialog(androidx.fragment.app.Fragment fragment,
            DateUtils.TimeWrapper initTimeWrapper, List<Bzzz> bzzzs) {
        DateChooseDialogFragment dialogFragment = new DateChooseDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TIME, initTimeWrapper.format());
        if (bzzzs != null) {
            args.putString(EXTRA_BZZZ_LIST, ParserUtils.newGson().toJson(bzzzs));
        }
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(fragment, -1);
        if (fragment != null) {
            dialogFragment.show(fragment.getFragmentManager(), null);
        }
    }

    public static void showFastScrollDialog(Fragment fragment, DateUtils.TimeWrapper initTimeWrapper) {
        FastScrollDialogFragment dialogFragment = new FastScrollDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TIME, initTimeWrapper.format());
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(fragment, -1);
        if (fragment != null) {
            dialogFragment.show(fragment.getFragmentManager(), null);
        }
    }

    public static void showTimePickerDialog(Fragment fragment, int requestId, int hours,
            int minutes) {
        TimePickerDialogFragment dialogFragment = new TimePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_DEFAULT_HOURS, hours);
        args.putInt(EXTRA_DEFAULT_MINUTES, minutes);
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(fragment, requestId);
        if (fragment != null) {
            dialogFragment.show(fragment.getFragmentManager(), null);
        }
    }

    /**
     * The options array is stored under a literal key rather than an EXTRA_ constant, so the
     * reading side must use the same literal.
     */
    public static void showTimeFilterDialog(Fragment fragment, String[] options) {
        TimeFilterDialogFragment dialogFragment = new TimeFilterDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("extra_options", options);
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(fragment, -1);
        if (fragment != null) {
            dialogFragment.show(fragment.getFragmentManager(), null);
        }
    }

    /**
     * The checked-day flags and the first day of week go under literal keys. The array is passed
     * as given, with no length check here.
     */
    public static void showDaysOfWeekDialog(Fragment fragment,
            boolean[] daysOfWeekCheckedPositions, int firstDayOfWeek) {
        DaysOfWeekDialogFragment dialogFragment = new DaysOfWeekDialogFragment();
        Bundle args = new Bundle();
        args.putBooleanArray("extra_days_of_week",
                daysOfWeekCheckedPositions);
        args.putInt("extra_first_day_of_week", firstDayOfWeek);
        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(fragment, -1);
        if (fragment != null) {
            dialogFragment.show(fragment.getFragmentManager(), null);
        }
    }

    /**
     * Passes no arguments, since PeriodDialogFragment builds its whole list itself and reports
     * back to this target.
     */
    public static void showPeriodDialog(Fragment fragment) {
        PeriodDialogFragment periodDialogFragment = new PeriodDialogFragment();
        periodDialogFragment.setTargetFragment(fragment, -1);
        if (fragment != null) {
            periodDialogFragment.show(fragment.getFragmentManager(), null);
        }
    }

    /**
     * The arguments are set by PhoneNumberDialogFragment.newInstance rather than here.
     */
    public static void showPhoneNumberDialog(Fragment fragment, String phoneNumber) {
        PhoneNumberDialogFragment phoneNumberDialogFragment = PhoneNumberDialogFragment
                .newInstance(phoneNumber);
        phoneNumberDialogFragment.setTargetFragment(fragment, -1);
        if (fragment != null) {
            phoneNumberDialogFragment.show(fragment.getFragmentManager(), null);
        }
    }

    /**
     * Returns length consecutive day labels for a picker column, one per day. It starts from a
     * copy of the given time when that time is already past, and otherwise from a newly
     * constructed TimeWrapper. The loop then advances its own wrapper with plus, so the caller's
     * object is left alone. A length of 0 gives an empty array.
     */
    public static String[] getDays(Context context, DateUtils.TimeWrapper timeWrapper, int length) {
        DateUtils.TimeWrapper initTimeWrapper;
        if (timeWrapper.isBeforeNow()) {
            initTimeWrapper = new DateUtils.TimeWrapper(timeWrapper);
        } else {
            initTimeWrapper = new DateUtils.TimeWrapper();
        }
        String[] days = new String[length];
        for (int i = 0; i < length; i++) {
            days[i] = initTimeWrapper.formatInHuman(context);
            // one day in milliseconds
            initTimeWrapper.plus(86400000L);
        }
        return days;
    }

    /**
     * Gives the highest picker index for a minute grid step, which is one less than the number of
     * slots in an hour. Step 5 gives 60 / 5 - 1 = 11, matching the twelve labels from getMinutes.
     * Any step not listed returns 0.
     */
    public static int getMinutesMax(int timeGrid) {
        switch (timeGrid) {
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
        }
        return 0;
    }

    /**
     * Returns labels for a minute column at the given step, indexed from 0 to getMinutesMax. Step
     * 1 returns null, so configureNumberPicker falls back to two-digit numbers from 0 to 59.
     * Unknown steps also return null.
     */
    public static String[] getMinutes(int timeGrid) {
        switch (timeGrid) {
            case 1:
                return null;
            case 5:
                return new String[]{"00", "05", "10", "15", "20", "25", "30", "35", "40", "45",
                        "50", "55"};
            case 10:
                return new String[]{"00", "10", "20", "30", "40", "50"};
            case 15:
                return new String[]{"00", "15", "30", "45"};
            case 20:
                return new String[]{"00", "20", "40"};
        }
        return null;
    }

    /**
     * Applies the range and display to a picker. With labels, the picker shows those strings by
     * index, so max must be labels.length - 1. Without labels, each value is drawn through
     * TwoDigitFormatter, so 5 shows as 05.
     */
    public static void configureNumberPicker(NumberPicker picker, int min, int max,
            String[] displayedValues, boolean isCycle, boolean readOnly) {

        picker.setMinValue(min);
        picker.setMaxValue(max);

        if (displayedValues != null) {
            picker.setDisplayedValues(displayedValues);
        } else {
            picker.setFormatter(new TwoDigitFormatter());
        }

        picker.setWrapSelectorWheel(isCycle);
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);

        // Read-only pickers block focus to their children, so the text field cannot be edited.
        // Editable pickers get a Next action on their inner text field, so the keyboard moves on
        // to the following field.
        if (readOnly) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        } else {
            EditText editText = findInput(picker);
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    /**
     * Treats a wrap from 12 to 1 as a step up: old 12 becomes 0, so new minus old is 1 - 0 = 1
     * rather than -11. Other pairs pass through unchanged.
     */
    public static int adjustOldVal(int oldVal, int newVal) {
        int result = oldVal;
        if (oldVal == 12 && newVal == 1) {
            result = 0;
        }
        return result;
    }

    /**
     * Mirrors adjustOldVal for a wrap from 1 down to 12: new 12 becomes 0, so new minus old is 0 -
     * 1 = -1 rather than 11.
     */
    public static int adjustNewVal(int oldVal, int newVal) {
        int result = newVal;
        if (newVal == 12 && oldVal == 1) {
            result = 0;
        }
        return result;
    }

    /**
     * Formats picker values as two digits in the default locale's digits. One builder, one
     * formatter and one argument array are reused across calls.
     */
    private static class TwoDigitFormatter implements NumberPicker.Formatter {
        final StringBuilder mBuilder = new StringBuilder();
        final Object[] mArgs = new Object[1];
        Formatter mFmt;
        char mZeroDigit;

        TwoDigitFormatter() {
            final Locale locale = Locale.getDefault();
            init(locale);
        }

        private void init(Locale locale) {
            mFmt = createFormatter(locale);
            mZeroDigit = getZeroDigit(locale);
        }

        public String format(int value) {
            final Locale currentLocale = Locale.getDefault();
            // Only the zero digit is compared. The formatter is rebuilt when the default locale
            // switches to one with different digits, and reused otherwise.
            if (mZeroDigit != getZeroDigit(currentLocale)) {
                init(currentLocale);
            }
            mArgs[0] = value;
            // The formatter appends into mBuilder, so it is cleared first. Otherwise each call
            // would also return every earlier value.
            mBuilder.delete(0, mBuilder.length());
            mFmt.format("%02d", mArgs);
            // The Formatter's toString returns the builder's contents, which now hold just this
            // value; for example, 7 formats as 07.
            return mFmt.toString();
        }

        private static char getZeroDigit(Locale locale) {
            return new DecimalFormatSymbols(locale).getZeroDigit();
        }

        private Formatter createFormatter(Locale locale) {
            return new Formatter(mBuilder, locale);
        }
    }

    /**
     * Searches the view tree depth-first for the first EditText, going into each child group
     * before moving to the next child. Returns null when none is found.
     */
    private static EditText findInput(ViewGroup input) {
        int count = input.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = input.getChildAt(i);
            if (child instanceof ViewGroup) {
                EditText found = findInput((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            } else if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    /**
     * Copies the default locale's short month names, January first, into a fresh 12-entry array.
     */
    public static String[] getMonths() {
        final String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = DateFormatSymbols.getInstance().getShortMonths()[i];
        }
        return months;
    }

    /**
     * Packs the five labels into arguments. A null label is stored as null, which is how callers
     * leave out a title or a button.
     */
    private static AlertDialogFragment newAlertDialogFragment(
            String title, String message, String positiveBtn, String neutralBtn,
            String negativeBtn) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        args.putString(EXTRA_POSITIVE_BTN, positiveBtn);
        args.putString(EXTRA_NEUTRAL_BTN, neutralBtn);
        args.putString(EXTRA_NEGATIVE_BTN, negativeBtn);
        alertDialogFragment.setArguments(args);
        return alertDialogFragment;
    }

    /**
     * As {@link #showError(Fragment, int, String)}, for a fragment of the androidx library: the
     * same text is shown in the fragment's activity, with no target to report back to.
     */
    public static void showError(androidx.fragment.app.Fragment fragment, int requestCode, String message) {
        // Server errors are mapped to their resource text exactly as in the support-library
        // overload. The text is then handed to the activity-based showError of
        // com.cytatro.utils.DialogUtils.
        com.cytatro.utils.DialogUtils.showError(fragment.getActivity(),
                RequestHelper.isServerError(message) ?
                        fragment.getResources().getString(
                                RequestHelper.getErrorMsgFromCode(
                                        RequestHelper.getErrorCodeFromMessage(message)))
                        :
                        message);
    }

    /**
     * As {@link #showAlert(Fragment, int, String, String)}, for a fragment of the androidx library:
     * the same dialog is shown in the fragment's activity, and its buttons report the request code
     * to the fragment when it is an {@link AlertDialogFragment.Callback}, as AlertDialogFragment's do.
     */
    public static void showAlert(androidx.fragment.app.Fragment fragment, int requestCode, String message, String positiveBtn) {
        showAlertInActivity(fragment, requestCode, message, positiveBtn, null,
                fragment.getResources().getString(R.string.cancel));
    }

    /**
     * Resolves the resources, then goes through the androidx String overload, so its Cancel button
     * is kept.
     */
    public static void showAlert(androidx.fragment.app.Fragment fragment, int requestCode, int message, int positiveBtn) {
        showAlert(fragment, requestCode, fragment.getResources().getString(message),
                fragment.getResources().getString(positiveBtn));
    }

    /**
     * OK goes in the neutral slot with no positive or negative button, as in the support-library
     * variant.
     */
    public static void showAlert(androidx.fragment.app.Fragment fragment, int requestCode, int message) {
        showAlertInActivity(fragment, requestCode, fragment.getResources().getString(message), null,
                fragment.getResources().getString(R.string.ok), null);
    }

    /**
     * Builds a platform AlertDialog with no title, directly in the fragment's activity. Each
     * button is added only when its label is non-null, and its click reports requestCode to the
     * fragment through the matching Callback method. A fragment that does not implement Callback
     * gets no report, but the dialog still closes on click.
     */
    private static void showAlertInActivity(final androidx.fragment.app.Fragment fragment, final int requestCode,
            String message, String positiveBtn, String neutralBtn, String negativeBtn) {
        // The fragment is checked once here, and the final reference lets the anonymous listeners
        // use it.
        final AlertDialogFragment.Callback callback = fragment instanceof AlertDialogFragment.Callback
                ? (AlertDialogFragment.Callback) fragment : null;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(message);
        if (positiveBtn != null) {
            builder.setPositiveButton(positiveBtn, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onDialogPositiveBtnClick(requestCode);
                    }
                }
            });
        }
        if (neutralBtn != null) {
            builder.setNeutralButton(neutralBtn, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onDialogNeutralBtnClick(requestCode);
                    }
                }
            });
        }
        if (negativeBtn != null) {
            builder.setNegativeButton(negativeBtn, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onDialogNegativeBtnClick(requestCode);
                    }
                }
            });
        }
        builder.show();
    }
}
