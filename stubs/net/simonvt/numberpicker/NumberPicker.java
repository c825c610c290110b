// Stand-in for net.simonvt.numberpicker.NumberPicker (android-numberpicker, served only as an
// apklib, which this build cannot use): a frame around the platform's android.widget.NumberPicker
// that hands every call on to it and gives its text field the id np__numberpicker_input, as the
// library's own layout does.
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

public class NumberPicker extends FrameLayout {

    /** Told when the picked value changes. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /** Turns a value into the text shown for it. */
    public interface Formatter {
        String format(int value);
    }

    private final android.widget.NumberPicker picker;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The inner platform picker is built from the context alone, so XML attributes and the
        // style given to this view never reach it, unlike the library's NumberPicker, which reads
        // its styled attributes in its own constructor.
        picker = new android.widget.NumberPicker(context);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        EditText input = findEditText(picker);
        if (input != null) {
            input.setId(R.id.np__numberpicker_input);
        }
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            picker.setOnValueChangedListener(null);
            return;
        }
        picker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker p, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    public void setFormatter(final Formatter formatter) {
        if (formatter == null) {
            picker.setFormatter(null);
            return;
        }
        picker.setFormatter(new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return formatter.format(value);
            }
        });
    }

    public int getValue() {
        return picker.getValue();
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    public int getMinValue() {
        return picker.getMinValue();
    }

    public void setMinValue(int minValue) {
        picker.setMinValue(minValue);
    }

    public int getMaxValue() {
        return picker.getMaxValue();
    }

    public void setMaxValue(int maxValue) {
        picker.setMaxValue(maxValue);
    }

    public String[] getDisplayedValues() {
        return picker.getDisplayedValues();
    }

    public void setDisplayedValues(String[] displayedValues) {
        picker.setDisplayedValues(displayedValues);
    }

    public boolean getWrapSelectorWheel() {
        return picker.getWrapSelectorWheel();
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        picker.setWrapSelectorWheel(wrapSelectorWheel);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        picker.setEnabled(enabled);
    }
}
