/*
 * Holds the auto-complete field, radio group, seek bar and input layout as final fields for
 * RadioSeekBarBinding; the constructor only assigns them after passing the root to the superclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class RadioSeekBindingBase extends androidx.databinding.e_2 {

    public final MaterialAutoCompleteTextView autoCompleteView;
    /**
     * The two radio buttons have no fields of their own, so radioGroup is the handle this class
     * offers for them.
     */
    public final RadioGroup radioGroup;
    public final SeekBar seekBar;
    public final TextInputLayout textInputLayout;

    public RadioSeekBindingBase(View root, MaterialAutoCompleteTextView autoCompleteView, RadioGroup radioGroup, SeekBar
            seekBar, TextInputLayout textInputLayout) {

        super(0, root, null);
        this.autoCompleteView = autoCompleteView;
        this.radioGroup = radioGroup;
        this.seekBar = seekBar;
        this.textInputLayout = textInputLayout;

    }

}
