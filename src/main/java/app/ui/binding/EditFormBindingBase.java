/*
 * Holds the views of the edit form as final fields, plus the SupportViewModel that
 * EditFormBinding's click handler reads; the constructor only passes the root up and stores the
 * views it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import app.settings.SupportViewModel;

public abstract class EditFormBindingBase extends androidx.databinding.e_2 {

    /**
     * Each view field is assigned once, in the constructor, from the subclass's casts, and none of
     * them is checked for null.
     */
    public final Button actionButton;
    public final TextInputEditText firstEditText;
    public final TextInputEditText secondEditText;
    public final TextInputEditText thirdEditText;
    public final ScrollView scrollView;
    public final TextView textView;
    public final Toolbar toolbar;

    /**
     * Not set by the constructor; EditFormBinding reads it on each click and does nothing while it
     * is null.
     */
    public SupportViewModel viewModel;

    public EditFormBindingBase(View root, Button actionButton, TextInputEditText firstEditText, TextInputEditText secondEditText,
                               TextInputEditText thirdEditText, ScrollView scrollView, TextView textView, Toolbar toolbar) {

        super(0, root, null);
        this.actionButton = actionButton;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.scrollView = scrollView;
        this.textView = textView;
        this.toolbar = toolbar;

    }

}
