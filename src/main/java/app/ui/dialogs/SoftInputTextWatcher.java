/*
 * Watches the date-of-birth text field. When a single character is typed at index 3, it clears the
 * field's focus and toggles the soft keyboard; the other two callbacks only check their arguments.
 */
package app.ui.dialogs;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class SoftInputTextWatcher implements TextWatcher {

    public final EditText editText;

    public final DateOfBirthDialogFragment fragment;

    public SoftInputTextWatcher(final EditText editText, final DateOfBirthDialogFragment fragment) {
        this.editText = editText;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "editable");
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        // Matches one character inserted at index 3 with nothing removed, such as the fourth typed
        // character. Deleting, or pasting several characters at once, does not match.
        if (start == 3 && before == 0 && count == 1) {
            this.editText.clearFocus();
            final Context context = this.fragment.getContext();
            InputMethodManager manager = null;
            final Object systemService;
            if (context != null) {
                // input_method is Context.INPUT_METHOD_SERVICE. A detached fragment, or a service
                // of another type, leaves manager null and the keyboard untouched.
                systemService = context.getSystemService("input_method");
            } else {
                systemService = null;
            }
            if (systemService instanceof InputMethodManager) {
                manager = (InputMethodManager) systemService;
            }
            if (manager != null) {
                // toggleSoftInput flips the keyboard's current state rather than always hiding it.
                manager.toggleSoftInput(0, 0);
            }
        }
    }
}
