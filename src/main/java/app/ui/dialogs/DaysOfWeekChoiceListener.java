/*
 * Keeps the fragment's daysOfWeekCheckedPositions array in step with each tick or untick in the
 * multi-choice list, so ConfirmClickListener kind 0 can post the final state on OK.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DaysOfWeekChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final DaysOfWeekDialogFragment fragment;

    public DaysOfWeekChoiceListener(final DaysOfWeekDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {
        final int ignored = DaysOfWeekDialogFragment.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        final boolean[] checked;
        if ((checked = this.fragment.daysOfWeekCheckedPositions) != null) {
            // which is the row position. A row beyond the array's length would throw
            // ArrayIndexOutOfBoundsException, so the list and the array must be the same length.
            checked[which] = isChecked;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("daysOfWeekCheckedPositions");
            throw null;
        }
    }
}
