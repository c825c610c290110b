/*
 * Watches an input's text and changes the focus of the stored EditText when exactly one character
 * is inserted at offset 1, for example when a second digit is typed after the first. Mode 0
 * requests focus for that view, and any other mode clears its focus. The before and after
 * callbacks only check their argument.
 */
package app.ui.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public final class FocusTextWatcher implements TextWatcher {
    public final int mode;
    public final EditText view;

    public FocusTextWatcher(EditText view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                ma.d_2.n(editable, "editable");
                return;
            default:
                ma.d_2.n(editable, "editable");
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (mode) {
            case 0:
                ma.d_2.n(charSequence, "charSequence");
                return;
            default:
                ma.d_2.n(charSequence, "charSequence");
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int mode = this.mode;
        View target = this.view;
        switch (mode) {
            case 0:
                ma.d_2.n(charSequence, "charSequence");
                // a single character typed at position 1 moves the focus on
                if (start == 1 && before == 0 && count == 1) {
                    target.requestFocus();
                }
                return;
            default:
                ma.d_2.n(charSequence, "charSequence");
                if (start == 1 && before == 0 && count == 1) {
                    target.clearFocus();
                }
                return;
        }
    }
}
