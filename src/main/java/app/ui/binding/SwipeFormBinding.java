/*
 * Abstract holder for a submit form: two TextInputEditTexts, a TextInputLayout, a message
 * TextView, a SwipeRefreshLayout, a Toolbar and a submit Button, all set once in the constructor.
 * It also has a SyncAuthViewModel field that is assigned later.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.auth.SyncAuthViewModel;

public abstract class SwipeFormBinding extends androidx.databinding.e_2 {
    public final TextInputEditText firstInput;
    public final TextInputLayout inputLayout;
    public final TextView messageText;
    public final SwipeRefreshLayout swipeLayout;
    public final TextInputEditText secondInput;
    public final Toolbar toolbar;
    public final Button submitButton;
    public SyncAuthViewModel viewModel;

    /**
     * The parameter order is button, first input, second input, swipe layout, message text, input
     * layout, toolbar. Callers must match it, because the two TextInputEditText parameters share a
     * type and a swap still compiles.
     */
    public SwipeFormBinding(View view, Button button, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, SwipeRefreshLayout swipeRefreshLayout, TextView textView, TextInputLayout textInputLayout, Toolbar toolbar) {
        super(0, view, null);
        this.submitButton = button;
        this.firstInput = textInputEditText;
        this.secondInput = textInputEditText2;
        this.swipeLayout = swipeRefreshLayout;
        this.messageText = textView;
        this.inputLayout = textInputLayout;
        this.toolbar = toolbar;
    }
}
