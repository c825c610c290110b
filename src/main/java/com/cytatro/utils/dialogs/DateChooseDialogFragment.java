/*
 * Lets the user shift a date and time with day, hour, minute-step and AM/PM wheels, then returns
 * it along with a list of Bzzz items. onCreate parses the start time and an optional JSON list
 * from the arguments. Each wheel listener adds its change, in milliseconds, to the shared
 * initTimeWrapper instead of rebuilding the time. syncTimeForDateDialog copies the wrapper back
 * into all four wheels once at start and after 12-hour changes around 12. OK passes that same
 * wrapper and the list to a target fragment that implements Callback.
 */
package com.cytatro.utils.dialogs;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

public class DateChooseDialogFragment extends DialogFragment {

    private DateUtils.TimeWrapper initTimeWrapper;

    /**
     * Stays null when the arguments have no list key, and is passed to Callback unchanged.
     */
    private List<Bzzz> bzzzList;

    private Context context;

    public interface Callback {
        void onDateSet(DateUtils.TimeWrapper timeWrapper, List<Bzzz> bzzzList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initTimeWrapper = new DateUtils.TimeWrapper(getArguments().getString("extra_time"));
        if (getArguments().containsKey("extra_bzzz_list")) {
            Type type = new TypeToken<ArrayList<Bzzz>>() {
            }.getType();
            // Parsed with Gson into an ArrayList through TypeToken. The "[]" default applies only
            // when the key maps to a null value.
            this.bzzzList = ParserUtils.newGson().fromJson(getArguments().getString("extra_bzzz_list", "[]"), type);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Kept in a field so the AM/PM listener can pass it to syncTimeForDateDialog.
        this.context = getActivity().getApplicationContext();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.choose_time);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date, null);
        final NumberPicker numberPickerDay = (NumberPicker) view.findViewById(R.id.numberPicker1);
        final NumberPicker numberPickerHours = (NumberPicker) view.findViewById(R.id.numberPicker2);
        final NumberPicker numberPickerMinutes = (NumberPicker) view.findViewById(R.id.numberPicker3);
        final NumberPicker numberPickerAmPm = (NumberPicker) view.findViewById(R.id.numberPicker4);

        final boolean is24hour = DateFormat.is24HourFormat(getActivity());
        // This is the minute wheel's step in minutes. syncTimeForDateDialog divides by it, so it
        // must not be zero.
        final int minMinutesRange = new Prefs.PrefsWrapper(getActivity()).getMinMinutesRange();
        numberPickerAmPm.setVisibility(is24hour ? View.GONE : View.VISIBLE);

        // Day labels are built once from the starting time. syncTimeForDateDialog finds the
        // current day by matching its human-readable text against this array.
        final String[] daysArray = DialogUtils.getDays(getActivity(), initTimeWrapper, 1000);
        DialogUtils.configureNumberPicker(numberPickerDay, 0, 999, daysArray, false, true);
        numberPickerDay.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day wheel moves time by whole days. Going from 0 to 3 adds three
                // INTERVAL_DAY spans.
                initTimeWrapper.plus(AlarmManager.INTERVAL_DAY * (newVal - oldVal));
            }
        });

        // The hour wheel shows 1-12 in 12-hour mode and 0-23 in 24-hour mode.
        DialogUtils.configureNumberPicker(numberPickerHours, is24hour ? 0 : 1, is24hour ? 23 : 12, null, true, false);
        numberPickerHours.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // The hour change is measured on values adjusted by DialogUtils.adjustOldVal and
                // adjustNewVal, not on the raw wheel values.
                int realOldVal = DialogUtils.adjustOldVal(oldVal, newVal);
                int realNewVal = DialogUtils.adjustNewVal(oldVal, newVal);

                initTimeWrapper.plus(AlarmManager.INTERVAL_HOUR * (realNewVal - realOldVal));

                boolean syncAfterChange = false;
                // In 12-hour mode, moving onto or off 12 can change whether the time is AM or PM.
                // The wheels are then rewritten from the wrapper.
                if (!is24hour) {
                    boolean amPmAltered = false;
                    if (oldVal == 12) {
                        amPmAltered = true;
                    } else {
                        if (newVal == 12) {
                            amPmAltered = true;
                        }
                    }
                    if (amPmAltered) {
                        syncAfterChange = true;
                    }
                }
                if (syncAfterChange) {
                    syncTimeForDateDialog(getActivity(), initTimeWrapper, daysArray, minMinutesRange, numberPickerDay, numberPickerHours, numberPickerMinutes, numberPickerAmPm);
                }
            }
        });
        DialogUtils.configureNumberPicker(numberPickerMinutes, 0, DialogUtils.getMinutesMax(minMinutesRange), DialogUtils.getMinutes(minMinutesRange), true, false);
        numberPickerMinutes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // INTERVAL_HOUR / 60 is one minute, and each wheel step is minMinutesRange
                // minutes. Example: with a step of 5, going from 2 to 4 adds 10 minutes.
                initTimeWrapper.plus(AlarmManager.INTERVAL_HOUR / 60 * minMinutesRange * (newVal - oldVal));
            }
        });

        DialogUtils.configureNumberPicker(numberPickerAmPm, 0, 1, new String[]{getActivity().getString(R.string.am), getActivity().getString(R.string.pm)}, false, true);
        numberPickerAmPm.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Going from AM (0) to PM (1) adds twelve hours, and going back subtracts twelve.
                initTimeWrapper.plus(AlarmManager.INTERVAL_HALF_DAY * (newVal - oldVal));

                boolean syncAfterChange = false;
                // While the hour wheel shows 12, the wheels are re-read from the wrapper after the
                // half-day shift.
                if (numberPickerHours.getValue() == 12) {
                    syncAfterChange = true;
                }
                if (syncAfterChange) {
                    syncTimeForDateDialog(context, initTimeWrapper, daysArray, minMinutesRange, numberPickerDay, numberPickerHours, numberPickerMinutes, numberPickerAmPm);
                }
            }
        });

        final EditText hoursEditText = (EditText) numberPickerHours.findViewById(R.id.np__numberpicker_input);
        final EditText minutesEditText = (EditText) numberPickerMinutes.findViewById(R.id.np__numberpicker_input);

        // Pressing the keyboard's Done in the hour field moves focus to the minute field.
        hoursEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        minutesEditText.requestFocus();
                        return true;
                }
                return false;
            }
        });

        hoursEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single character inserted at index 1 is the second hour digit.
                if (start == 1 && before == 0 && count == 1) {
                    //second hour digit typed, move on to minutes
                    minutesEditText.requestFocus();
                }
            }
        });
        // Sets all four wheels from the starting time before the dialog is shown.
        syncTimeForDateDialog(getActivity(), initTimeWrapper, daysArray, minMinutesRange, numberPickerDay, numberPickerHours, numberPickerMinutes, numberPickerAmPm);

        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                Fragment targetFragment = getTargetFragment();
                if (targetFragment != null && targetFragment instanceof DateChooseDialogFragment.Callback) {
                    ((DateChooseDialogFragment.Callback) targetFragment).onDateSet(initTimeWrapper, bzzzList);
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Writes the wrapper's day, hour, minute step and AM/PM into the wheels. It does not change
     * the wrapper.
     */
    private static void syncTimeForDateDialog(Context context, DateUtils.TimeWrapper updatedTimeWrapper, String[] daysArray, int minMinutesRange,
                                              NumberPicker numberPickerDay, NumberPicker numberPickerHours, NumberPicker numberPickerMinutes, NumberPicker numberPickerAmPm) {

        // The day text match ignores case, and the first match wins.
        int dayPos = -1;
        String daySearchValue = updatedTimeWrapper.formatInHuman(context);
        for (int i = 0; i < daysArray.length; i++) {
            if (daysArray[i].equalsIgnoreCase(daySearchValue)) {
                dayPos = i;
                break;
            }
        }

        numberPickerDay.setValue(dayPos);

        int rawHours = updatedTimeWrapper.getHour();
        // shownHours is the hour in the device's clock format, while rawHours below decides AM/PM.
        int shownHours = updatedTimeWrapper.getHour(DateFormat.is24HourFormat(context));
        // In 12-hour mode noon and midnight give 0, which the 1-12 picker shows as 12.
        numberPickerHours.setValue(shownHours == 0 && !DateFormat.is24HourFormat(context) ? 12 : shownHours);
        int rawMinutes = updatedTimeWrapper.getMinute();
        //synch minutes to minRange
        numberPickerMinutes.setValue(rawMinutes / minMinutesRange);

        // Hours 0-11 select AM (0) and hours 12-23 select PM (1).
        numberPickerAmPm.setValue(rawHours >= 12 ? 1 : 0);
    }

}
