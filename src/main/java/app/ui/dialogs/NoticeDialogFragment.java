package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import app.widget.DialogBuilder;
import com.cytatro.R;

/**
 * A notice: the title and message come from the arguments extra_title and extra_message; the one
 * button closes it.
 */
public final class NoticeDialogFragment extends ModelDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle args = this.requireArguments();
        final DialogBuilder builder = new DialogBuilder(this.requireContext(), 0);
        builder.setTitle(args.getString("extra_title"));
        builder.setMessage(args.getString("extra_message"));
        builder.setPositiveButton(R.string.ok, new DismissOrCancelListener(3));
        return builder.create();
    }
}
