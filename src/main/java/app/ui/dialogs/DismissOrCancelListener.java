/*
 * Closes a dialog from a button without posting anything; kind only selects which dialog class's
 * static field is read first. Kind 6, which PhoneNumberDialogFragment uses for its cancel button,
 * calls cancel, so that dialog's cancel callback runs before it closes; every other kind calls
 * dismiss.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

public final class DismissOrCancelListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DismissOrCancelListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Each branch reads its dialog's static field, which loads that dialog class.
        switch (kind) {
            // The cases differ only in the class they load, so adding a dialog means adding a case
            // with a new kind number.
            case 0: {
                final int ignored = AudioStreamDialogFragment.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }
            case 1: {
                final int ignored = AdvanceReminderDialogFragment.requestCode;
                dialog.dismiss();
                break;
            }
            case 2: {
                final int ignored = PermissionDialogFragment.requestCode;
                dialog.dismiss();
                break;
            }
            case 3: {
                final int ignored = NoticeDialogFragment.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }
            case 4: {
                final int ignored = LanguageDialogFragment.requestCode;
                dialog.dismiss();
                break;
            }
            case 5: {
                final int ignored = RepeatDialogFragment.requestCode;
                dialog.dismiss();
                break;
            }
            case 6: {
                final int ignored = PhoneNumberDialogFragment.DEFAULT_ID;
                dialog.cancel();
                break;
            }
            case 7: {
                final int ignored = DateOfBirthDialogFragment.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }
            case 8: {
                final int ignored = TimePickerDialogFragment2.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }
            case 9: {
                final int ignored = PeriodicCustomDialog.ZERO;
                dialog.dismiss();
                break;
            }
            case 10: {
                final int ignored = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
                dialog.dismiss();
                break;
            }
            case 11: {
                final int ignored = SnoozeDialogFragment.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }
            // Any kind outside 0 to 11 ends up here, including negative values.
            default: {
                final int ignored = MonthYearPickerDialogFragment.initialTab;
                dialog.dismiss();
            }
        }
    }
}
