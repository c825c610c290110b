/*
 * Gathers a radio group with two radio buttons, a seek bar and an auto-complete field with its
 * input layout from the layout, and passes four of them to RadioSeekBindingBase. No click
 * listeners or view model are involved. M only clears the dirty flags, and N reports whether any
 * remain.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.cytatro.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class RadioSeekBarBinding extends RadioSeekBindingBase {

    // Maps view ids to their index in the bound views array
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();

        VIEWS_WITH_IDS.put(R.id.radio1, 1);
        VIEWS_WITH_IDS.put(R.id.radioBtn1, 2);
        VIEWS_WITH_IDS.put(R.id.radioBtn2, 3);
        VIEWS_WITH_IDS.put(R.id.seek1, 4);
        VIEWS_WITH_IDS.put(R.id.textInputLayout1, 5);
        VIEWS_WITH_IDS.put(R.id.edit1, 6);
    }

    public long mDirtyFlags = -1L;

    public RadioSeekBarBinding(View root) {
        // Size 7 holds the root at 0 and the six id-mapped views at 1 to 6.
        this(root, androidx.databinding.e_2.P(root, 7, VIEWS_WITH_IDS));
    }

    private RadioSeekBarBinding(View root, Object[] bindings) {

        super(root,
                ((MaterialAutoCompleteTextView) bindings[6]),
                ((RadioGroup) bindings[1]),
                ((SeekBar) bindings[4]),
                ((TextInputLayout) bindings[5])

        );

        ((LinearLayout) bindings[0]).setTag(null);

        RadioButton firstRadioButton = ((RadioButton) bindings[2]);

        RadioButton secondRadioButton = ((RadioButton) bindings[3]);

        root.setTag(R.id.dataBinding, this);
        // M has no branch for any bit, so the 2L set here only makes N return true until M has run
        // once.
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        Q();
    }

    @Override
    public final void M() {
        // The flags are cleared under the same lock that N reads under, so N never sees a
        // half-finished update.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean N() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
