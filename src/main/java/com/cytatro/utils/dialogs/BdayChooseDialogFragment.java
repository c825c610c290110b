/*
 * Shows a birthday picker with day, month and optional year wheels, starting from a time string
 * passed in the arguments. onCreate parses that string into timeWrapper. onCreateDialog chooses a
 * layout by the locale's date-field order, fills the three wheels from timeWrapper, and makes
 * month or year changes re-limit the day wheel to that month's length. Ticking the checkbox hides
 * the year wheel. In that case OK reports year 0 to a target fragment that implements Callback.
 * Cancel only dismisses the dialog.
 */
package com.cytatro.utils.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.cytatro.R;
import com.cytatro.utils.DateUtils;

import net.simonvt.numberpicker.NumberPicker;

public class BdayChooseDialogFragment extends DialogFragment {

    private static final String TAG = BdayChooseDialogFragment.class.getSimpleName();

    private DateUtils.TimeWrapper timeWrapper;

    public interface Callback {
        //year == 0 => unknown, otherwise known
        void onYearMonthDayChoose(int year, int month, int day); //month - zero based
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before the fragment is created, because getArguments() is read
        // directly. The parsed time seeds every wheel in onCreateDialog.
        this.timeWrapper = new DateUtils.TimeWrapper(getArguments().getString("extra_time"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.date_of_birth);

        // Both layouts must define numberPicker1, numberPicker2, numberPicker3 and check1, because
        // the lookups below use the same ids for either order.
        int dialogInflateRes = isMonthFirstOrder(getActivity()) ? R.layout.dialog_bday_2 : R.layout.dialog_bday_1;

        View view = LayoutInflater.from(getActivity()).inflate(dialogInflateRes, null);
        final DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();

        final NumberPicker numberPicker1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
        // The first day range comes from the month of the initial time. The value listener
        // recomputes it after each month or year change.
        DialogUtils.configureNumberPicker(numberPicker1, 1, timeWrapper.getLastDayOfMonth(), null, false, false);
        final NumberPicker numberPicker2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
        // Month values run from 0 to 11, matching the zero-based month that Callback reports. The
        // labels come from DialogUtils.getMonths().
        DialogUtils.configureNumberPicker(numberPicker2, 0, 11, DialogUtils.getMonths(), false, false);
        final NumberPicker numberPicker3 = (NumberPicker) view.findViewById(R.id.numberPicker3);
        // The year range runs from the current year minus 1000 up to the current year, so no
        // future year can be picked.
        DialogUtils.configureNumberPicker(numberPicker3, nowTimeWrapper.getYear() - 1000, nowTimeWrapper.getYear(), null, false, false);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check1);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                numberPicker3.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        numberPicker1.setValue(timeWrapper.getDayOfMonth());
        numberPicker2.setValue(timeWrapper.getMonth());
        // When the year is unknown, the hidden year wheel still gets the current year, so it shows
        // a usable value if the user unticks the box.
        numberPicker3.setValue(timeWrapper.isYearValid() ? timeWrapper.getYear() : nowTimeWrapper.getYear());
        numberPicker3.setVisibility(timeWrapper.isYearValid() ? View.VISIBLE : View.GONE);
        //By default
        checkBox.setChecked(!timeWrapper.isYearValid());


        // Month and year share this listener. Example: day 31 is selected and the month changes to
        // index 3. The last day becomes 30, so the day wheel is clamped to 30.
        NumberPicker.OnValueChangeListener onValueChangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                DateUtils.TimeWrapper fakeTimeWrapper = new DateUtils.TimeWrapper();
                // While the year picker is hidden, a leap year is used so that February 29 can be
                // picked.
                fakeTimeWrapper.setYear(numberPicker3.getVisibility() == View.VISIBLE ? numberPicker3.getValue() : 2000);
                fakeTimeWrapper.setMonth(numberPicker2.getValue());
                int lastDayOfMonth = fakeTimeWrapper.getLastDayOfMonth();
                int currentValue = numberPicker1.getValue();

                // The range must be reset before setValue, so the clamped value falls inside the
                // new maximum.
                DialogUtils.configureNumberPicker(numberPicker1, 1, lastDayOfMonth, null, false, false);
                numberPicker1.setValue(currentValue >= lastDayOfMonth ? lastDayOfMonth : currentValue);
            }
        };
        // The day wheel has no listener of its own, because only the month or the year can change
        // the month's length.
        numberPicker2.setOnValueChangedListener(onValueChangeListener);
        numberPicker3.setOnValueChangedListener(onValueChangeListener);


        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                Fragment targetFragment = getTargetFragment();
                // If there is no target or it is not a Callback, the choice is silently dropped.
                // The year is 0 when the year wheel is hidden, the month is zero-based and the day
                // is 1-based.
                if (targetFragment != null && targetFragment instanceof BdayChooseDialogFragment.Callback) {
                    ((BdayChooseDialogFragment.Callback) targetFragment)
                            .onYearMonthDayChoose(
                                    numberPicker3.getVisibility() == View.VISIBLE ? numberPicker3.getValue() : 0,
                                    numberPicker2.getValue(),
                                    numberPicker1.getValue()
                            );
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        // Reaches into the NumberPicker's own text field by the library's input id.
        final EditText yearEditText = (EditText) numberPicker3.findViewById(R.id.np__numberpicker_input);
        yearEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires when one character is inserted at index 3, which is the fourth year
                // digit. Focus leaves the field and the soft keyboard is toggled, which hides it
                // if it is showing.
                if (start == 3 && before == 0 && count == 1) {
                    yearEditText.clearFocus();
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.toggleSoftInput(0, 0);
                }
            }
        });
        return builder.create();
    }


    /**
     * Returns true when the locale's date order puts month before day. Below API 18, or if reading
     * the order throws, it returns false. If the first field is neither day nor month (for example
     * y, M, d), the second field decides, so that example gives true.
     */
    private static boolean isMonthFirstOrder(Context context) {
        boolean monthFirst = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            char[] chars = {};
            try {
                chars = DateFormat.getDateFormatOrder(context);
            } catch (Exception e) {
                return monthFirst;
            }
            if (chars[0] == 'd') {
                monthFirst = false;
            } else if (chars[0] == 'M') {
                monthFirst = true;
            } else {
                if (chars[1] == 'd') {
                    monthFirst = false;
                } else if (chars[1] == 'M') {
                    monthFirst = true;
                }
            }
        }
        return monthFirst;
    }

}
