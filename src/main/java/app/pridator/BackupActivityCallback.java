/*
 * Handles the backup screen's events, with the constructor index choosing the branch. Index 0
 * opens the system picker to create a document, and index 1 opens it to choose an existing one.
 * Index 2 updates the backup button from a busy flag, and index 3 does the same for the restore
 * button. Index 4 reports the backup result. Any other index reports the restore result. Every
 * branch runs against the same BackupActivity and returns kotlin.Unit.
 */
package app.pridator;

import android.content.Intent;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.imprt.BackupActivity;
import app.ui.binding.BackupBinding;
import wa.l_2;

public final class BackupActivityCallback implements l_2 {
    /**
     * Fixed at construction; values 5 and up, or negative, all reach the restore-result branch.
     */
    public final int index;
    public final BackupActivity activity;

    public BackupActivityCallback(BackupActivity backupActivity, int index) {
        this.index = index;
        this.activity = backupActivity;
    }

    @Override
    public final Object g(Object obj) {
        kotlin.Unit anyRes = kotlin.Unit.INSTANCE;
        // Button text used while work is running. It is replaced with the idle label only when the
        // flag is false, so the same variable serves both states.
        int loadingRes = R.string.loading;
        switch (this.index) {
            case 0:
                kotlin.Unit createArg = (kotlin.Unit) obj;
                final int createInit = BackupActivity.classInit;
                ma.d_2.n(this.activity, "this$0");
                ma.d_2.n(createArg, "it");
                // Asks the system to create a new openable document of any MIME type, with
                // backup.bzr as the suggested file name.
                Intent createIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
                createIntent.addCategory("android.intent.category.OPENABLE");
                createIntent.setType("*/*");
                createIntent.putExtra("android.intent.extra.TITLE", "backup.bzr");
                // Request code 4 marks this as the create result, apart from the open request's
                // code 3, when results return to the activity.
                this.activity.startActivityForResult(createIntent, 4);
                break;
            case 1:
                kotlin.Unit openArg = (kotlin.Unit) obj;
                final int openInit = BackupActivity.classInit;
                ma.d_2.n(this.activity, "this$0");
                ma.d_2.n(openArg, "it");
                Intent openIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                openIntent.addCategory("android.intent.category.OPENABLE");
                openIntent.setType("*/*");
                // Request code 3 marks the result of choosing an existing file to restore from.
                this.activity.startActivityForResult(openIntent, 3);
                break;
            case 2:
                // Unboxing the argument throws NullPointerException if obj is null.
                boolean backingUp = (Boolean) obj;
                final int backupInit = BackupActivity.classInit;
                ma.d_2.n(this.activity, "this$0");
                BackupBinding backupBinding = this.activity.binding;
                if (backupBinding == null) {
                    ma.d_2.E("binding");
                    throw null;
                } else {
                    // While a backup runs the button is disabled, so it cannot be pressed twice.
                    // For true the button is disabled and shows loading; for false it is enabled
                    // and shows backup.
                    backupBinding.backupButton.setEnabled(!backingUp);
                    BackupBinding backupBinding2 = this.activity.binding;
                    if (backupBinding2 == null) {
                        ma.d_2.E("binding");
                        throw null;
                    } else {
                        if (!backingUp) {
                            loadingRes = R.string.backup;
                        }
                        backupBinding2.backupButton.setText(loadingRes);
                        break;
                    }
                }
            case 3:
                boolean restoring = (Boolean) obj;
                int restoreInit = BackupActivity.classInit;
                ma.d_2.n(this.activity, "this$0");
                BackupBinding restoreBinding = this.activity.binding;
                if (restoreBinding == null) {
                    ma.d_2.E("binding");
                    throw null;
                } else {
                    // Mirrors the backup case: for true the restore button is disabled and shows
                    // loading; for false it is enabled and shows restore.
                    restoreBinding.restoreButton.setEnabled(!restoring);
                    BackupBinding restoreBinding2 = this.activity.binding;
                    if (restoreBinding2 == null) {
                        ma.d_2.E("binding");
                        throw null;
                    } else {
                        if (!restoring) {
                            loadingRes = R.string.restore;
                        }
                        restoreBinding2.restoreButton.setText(loadingRes);
                        break;
                    }
                }
            case 4:
                boolean backupSucceeded = (Boolean) obj;
                int backupResultInit = BackupActivity.classInit;
                ma.d_2.n(this.activity, "this$0");
                // On success a short toast (duration 0) is shown, this activity is finished and
                // MainActivity is started. On failure only an error toast appears and the screen
                // stays open.
                if (backupSucceeded) {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.backup_success, 0).show();
                    this.activity.finish();
                    MainActivity.Companion.start(this.activity);
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.error, 0).show();
                }
                break;
            // Catches index 5 and every other unmatched index. A successful restore uses the long
            // toast duration (1), then finishes and starts MainActivity like the backup branch.
            default:
                boolean restoreSucceeded = (Boolean) obj;
                int restoreResultInit = BackupActivity.classInit;
                ma.d_2.n(this.activity, "this$0");
                if (restoreSucceeded) {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.restore_success, 1).show();
                    this.activity.finish();
                    MainActivity.Companion.start(this.activity);
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.error, 0).show();
                }
        }

        // Always returns kotlin.Unit.INSTANCE, whichever branch ran.
        return anyRes;
    }
}
