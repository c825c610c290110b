/*
 * Shows a titled list of eight repeat choices. The tapped row becomes a BzzzContract alarm period
 * plus a flag, which is passed to the target fragment when that fragment implements Callback. The
 * dialog holds no arguments or state, and the row order in the list must stay in step with the
 * case numbers in the switch.
 */
package com.cytatro.utils.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.cytatro.R;
import com.cytatro.provider.BzzzContract;

/**
 * Lets the user choose how often a reminder repeats and reports the choice to the
 * target fragment.
 */
public class PeriodDialogFragment extends DialogFragment {

    /**
     * The target fragment implements this to receive the chosen period. changeDaysOfWeek is true
     * only for the weekdays row.
     */
    public interface Callback {

        public void onPeriodSet(BzzzContract.Bzzz_.Alarm period, boolean changeDaysOfWeek);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Row indexes 0 to 7 follow this array order, and the switch below relies on it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.remind)
                .setItems(new String[]{
                        getString(R.string.once),
                        getString(R.string.every_day),
                        getString(R.string.on_weekdays),
                        getString(R.string.every_week),
                        getString(R.string.days_of_week),
                        getString(R.string.every_month),
                        getString(R.string.every_year),
                        getString(R.string.custom)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ONCE is the fallback for any index outside 0 to 7.
                        BzzzContract.Bzzz_.Alarm period = BzzzContract.Bzzz_.Alarm.ONCE;
                        boolean changeDaysOfWeek = false;
                        switch (which) {
                            case 0:
                                period = BzzzContract.Bzzz_.Alarm.ONCE;
                                break;
                            case 1:
                                period = BzzzContract.Bzzz_.Alarm.REPEAT_DAY;
                                break;
                            // Rows 2 and 4 both yield REPEAT_DAY_OF_WEEK, but only the weekdays
                            // row sets the flag. Tapping row 2 reports REPEAT_DAY_OF_WEEK with
                            // true, while row 4 reports the same period with false.
                            case 2:
                                period = BzzzContract.Bzzz_.Alarm.REPEAT_DAY_OF_WEEK;
                                changeDaysOfWeek = true;
                                break;
                            case 3:
                                period = BzzzContract.Bzzz_.Alarm.REPEAT_WEEK;
                                break;
                            case 4:
                                period = BzzzContract.Bzzz_.Alarm.REPEAT_DAY_OF_WEEK;
                                break;
                            case 5:
                                period = BzzzContract.Bzzz_.Alarm.REPEAT_MONTH;
                                break;
                            case 6:
                                period = BzzzContract.Bzzz_.Alarm.REPEAT_YEAR;
                                break;
                            case 7:
                                period = BzzzContract.Bzzz_.Alarm.CUSTOM;
                                break;
                            default:
                                break;
                        }

                        // Without a target that implements Callback, the choice is dropped after
                        // the dialog closes.
                        Fragment fragment = getTargetFragment();
                        if (fragment != null && fragment instanceof Callback) {
                            ((Callback) fragment).onPeriodSet(period, changeDaysOfWeek);
                        }
                    }
                });
        return builder.create();
    }
}
