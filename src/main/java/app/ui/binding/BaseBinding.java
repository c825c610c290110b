/*
 * Keeps the views of one settings form in final fields for a subclass binding. The constructor
 * only stores each argument in the order given and does no lookup or view setup of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.ListViewModel;

/**
 * Holds the settings form views (a button, two text fields, three dropdowns, their input layouts
 * and the toolbar) for a subclass binding. viewModel is the only mutable field, and the subclass
 * reads it at click time.
 */
public abstract class BaseBinding extends androidx.databinding.e_2 {

    public final Button button;
    public final TextInputEditText edit1;
    public final TextInputEditText edit2;
    public final MaterialAutoCompleteTextView firstDropdown;
    public final MaterialAutoCompleteTextView secondDropdown;
    public final MaterialAutoCompleteTextView thirdDropdown;
    /**
     * The layout fields are numbered 1, 3, 4 and 5, and there is no textInputLayout2.
     */
    public final TextInputLayout textInputLayout1;
    public final TextInputLayout textInputLayout3;
    public final TextInputLayout textInputLayout4;
    public final TextInputLayout textInputLayout5;
    public final Toolbar toolbar;

    public ListViewModel viewModel;

    /**
     * Arguments are assigned by position, and several share a type (edit1 and edit2, the three
     * dropdowns, the four layouts). A caller that swaps two of them still compiles but wires the
     * wrong view to the field.
     */
    public BaseBinding(View root, Button button, TextInputEditText edit1, TextInputEditText edit2,
            MaterialAutoCompleteTextView firstDropdown, MaterialAutoCompleteTextView secondDropdown,
            MaterialAutoCompleteTextView thirdDropdown, TextInputLayout textInputLayout1,
            TextInputLayout textInputLayout3, TextInputLayout textInputLayout4,
            TextInputLayout textInputLayout5, Toolbar toolbar) {
        super(0, root, null);
        this.button = button;
        this.edit1 = edit1;
        this.edit2 = edit2;
        this.firstDropdown = firstDropdown;
        this.secondDropdown = secondDropdown;
        this.thirdDropdown = thirdDropdown;
        this.textInputLayout1 = textInputLayout1;
        this.textInputLayout3 = textInputLayout3;
        this.textInputLayout4 = textInputLayout4;
        this.textInputLayout5 = textInputLayout5;
        this.toolbar = toolbar;
    }
}
