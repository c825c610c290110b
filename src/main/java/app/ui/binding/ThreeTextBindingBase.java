/*
 * Holds the three text views and the OptionsViewModel for ThreeTextBinding, whose click handler
 * reads viewModel on each click and ignores clicks while it is null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import app.ui.dialogs.OptionsViewModel;

public abstract class ThreeTextBindingBase extends androidx.databinding.e_2 {

    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    public OptionsViewModel viewModel;

    public ThreeTextBindingBase(View root, TextView firstTextView, TextView secondTextView, TextView thirdTextView) {

        super(0, root, null);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;

    }

}
