/*
 * Backs up every row of the reminder content provider to a UTF-8 JSON file named backup.bzr in the
 * public Downloads directory, and restores rows from that file. Each button click runs storage and
 * file checks first. When a check fails it shows an alert tagged with a target id, and
 * onDialogPositiveBtnClick restarts the same action if the user confirms. A cursor loader keeps
 * numReminders current so the restore path can warn when local reminders exist. The work runs in
 * two AsyncTasks that disable their button while busy; on success each finishes the host activity
 * and starts MainActivity, and restore also starts sync alarms and moves the install date back.
 */
package com.cytatro.ux.imprt;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.io.handlers.GetBzzzsHandler;
import com.cytatro.io.model.Bzzz;
import com.cytatro.core.model.dto.User;
import com.cytatro.io.model.resp.BzzzResponse;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.AlarmService;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.dialogs.AlertDialogFragment;
import com.cytatro.utils.dialogs.DialogUtils;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.base.BaseFragment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class BackupFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, AlertDialogFragment.Callback {
    private final static String TAG = BackupFragment.class.getSimpleName();
    /**
     * The only backup file name, used by both tasks and by isFileExist, always resolved inside the
     * public Downloads directory.
     */
    private static final String FILE_NAME = "backup.bzr";

    private static final int LOADER_BZZZS = 1;

    /**
     * Row count from the most recent load. It starts at 0, so until the first onLoadFinished
     * arrives hasLocalReminders reports none and restore skips the warning.
     */
    private int numReminders = 0;

    /**
     * Target ids handed to DialogUtils.showAlert and given back to onDialogPositiveBtnClick; only
     * DIALOG_FILE_EXIST and DIALOG_HAS_LOCAL_REMINDERS lead to any action.
     */
    private static final int DIALOG_EXTERNAL_STORAGE_PROBLEM = 1;
    private static final int DIALOG_FILE_EXIST = 2;
    private static final int DIALOG_FILE_DOES_NOT_EXIST = 3;
    private static final int DIALOG_HAS_LOCAL_REMINDERS = 4;

    private Button btnBackup, btnRestore;

    private View.OnClickListener onBackupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks run in order: storage first, then an existing file. An existing file needs a
            // confirm through DIALOG_FILE_EXIST before startBackup writes over it.
            if (!isExternalStorageAvailable())
                DialogUtils.showAlert(BackupFragment.this, DIALOG_EXTERNAL_STORAGE_PROBLEM, R.string.backup_external_storage_problem);
            else if (isFileExist()) {
                DialogUtils.showAlert(BackupFragment.this, DIALOG_FILE_EXIST, R.string.backup_file_already_exist, R.string.ok);
            }
            else
                startBackup();
        }
    };

    private View.OnClickListener onRestoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Restore needs mounted storage and an existing file. If the loader has counted any
            // local reminders, the user must confirm through DIALOG_HAS_LOCAL_REMINDERS before
            // startRestore runs.
            if (!isExternalStorageAvailable())
                DialogUtils.showAlert(BackupFragment.this, DIALOG_EXTERNAL_STORAGE_PROBLEM, R.string.backup_external_storage_problem);
            else if (!isFileExist())
                DialogUtils.showAlert(BackupFragment.this, DIALOG_FILE_DOES_NOT_EXIST, R.string.backup_file_does_not_exist);
            else if (hasLocalReminders())
                DialogUtils.showAlert(BackupFragment.this, DIALOG_HAS_LOCAL_REMINDERS, R.string.backup_has_local_reminders, R.string.backup_proceed_anyway);
            else
                startRestore();
        }
    };

    /**
     * The argument bundle is empty and no shown code reads arguments back.
     */
    public static Fragment newInstance() {
        Fragment f = new BackupFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_backup, container, false);

        btnBackup = (Button) root.findViewById(R.id.btn1);
        btnRestore = (Button) root.findViewById(R.id.btn2);
        btnBackup.setOnClickListener(onBackupClickListener);
        btnRestore.setOnClickListener(onRestoreClickListener);

        // restartLoader discards any earlier loader with this id, so each newly created view
        // starts a fresh query whose count lands in numReminders.
        getLoaderManager().restartLoader(LOADER_BZZZS, Bundle.EMPTY, this);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Has a side effect: creates the Downloads directory when it is missing. Returns true only
     * when the media state is MEDIA_MOUNTED and the directory either existed or mkdirs succeeded.
     */
    private boolean isExternalStorageAvailable() {
        boolean mediaMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        boolean rootAvailable = root.exists() ? true : root.mkdirs();
        return mediaMounted && rootAvailable;
    }

    /**
     * Only tests existence; a directory with this name would also count as present.
     */
    private boolean isFileExist() {
        final File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File file = new File(root, FILE_NAME);
        return file.exists();
    }

    /**
     * Reads the cached loader count instead of querying, so it reflects the last onLoadFinished.
     */
    private boolean hasLocalReminders() {
        return numReminders > 0;
    }

    /**
     * A new task is built on every call because an AsyncTask instance can be executed only once.
     */
    private void startBackup() {
        final BackupTask backupTask = new BackupTask(getActivity());
        backupTask.execute();
    }

    private void startRestore() {
        final RestoreTask restoreTask = new RestoreTask(getActivity());
        restoreTask.execute();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_BZZZS:
                // Null projection, selection and sort order select all reminder rows, which are
                // used here only for their count.
                return new CursorLoader(getActivity(), BzzzContract.Bzzz_.URI_CONTENT, null, null, null, null);
            default:
                throw new UnsupportedOperationException("No such loader with id=" + id);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_BZZZS:
                // Only the count is kept and the cursor is not stored, so onLoaderReset has
                // nothing to release.
                numReminders = data.getCount();
                break;
            default:
                throw new UnsupportedOperationException("No such loader with id=" + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_BZZZS:
                break;
            default:
                throw new UnsupportedOperationException("No such loader with id=" + loader.getId());
        }
    }

    @Override
    public void onDialogPositiveBtnClick(int targetId) {
        // Only the two confirmation dialogs trigger work. Other ids do nothing, and so do neutral
        // and negative clicks.
        switch (targetId) {
            case DIALOG_FILE_EXIST:
                startBackup();
                break;
            case DIALOG_HAS_LOCAL_REMINDERS:
                startRestore();
                break;
        }
    }

    @Override
    public void onDialogNeutralBtnClick(int targetId) {

    }

    @Override
    public void onDialogNegativeBtnClick(int targetId) {

    }

    /**
     * Reads the backup file off the UI thread and hands its text to GetBzzzsHandler with the
     * activity's ContentResolver, then adjusts the stored install date. The activity is held
     * weakly, so a task outliving its screen neither applies data nor shows UI.
     */
    class RestoreTask extends AsyncTask<Void, Void, Boolean> {
        private WeakReference<Activity> activity;

        public RestoreTask(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The button stays disabled while the task runs so a second tap cannot start another
            // restore. onPostExecute re-enables it whatever the result.
            btnRestore.setEnabled(false);
            btnRestore.setText(R.string.loading);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            btnRestore.setEnabled(true);
            btnRestore.setText(R.string.restore);
            final Activity trueActivity = activity.get();
            if (result && trueActivity != null) {
                Toast.makeText(trueActivity, R.string.restore_success, Toast.LENGTH_LONG).show();
                // On success the host activity is finished and replaced by a new MainActivity,
                // then sync alarms are started with that context.
                trueActivity.finish();
                trueActivity.startActivity(new Intent(trueActivity, MainActivity.class));
                AlarmService.startSyncAlarms(trueActivity);
            } else if (trueActivity != null)
                Toast.makeText(trueActivity, R.string.error, Toast.LENGTH_SHORT).show();
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            final File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            final File file = new File(root, FILE_NAME);
            // Existence is checked again because the file may have gone between the click and this
            // run. If it is absent, result stays false and the error toast shows.
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    final String data = ParserUtils.inputStreamToString(fileInputStream, Charset.forName("UTF-8"));
                    // The whole file is read into one string before parsing. parseAndApply
                    // receives that text at once.
                    final GetBzzzsHandler restoreHandler = new GetBzzzsHandler("com.cytatro", new ArrayList<>());
                    final Activity trueActivity = activity.get();
                    // If the activity has been collected by now, nothing is applied and the task
                    // reports failure.
                    if (trueActivity != null) {
                        restoreHandler.parseAndApply(data, trueActivity.getContentResolver());
                        configureInstallDate(trueActivity);
                        result = true;
                    }
                } catch (FileNotFoundException e) {
                    // restore fails, result stays false
                } catch (IOException e) {
                    // restore fails, result stays false
                } finally {
                    // Closed in finally so the stream is released on both the success and
                    // exception paths. A close failure is only printed and does not change result.
                    if (fileInputStream != null)
                        try {
                            fileInputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                }
            }
            return result;
        }

        // Moves the stored install date back to the earliest creation date of the restored reminders
        private void configureInstallDate(Activity context) {
            // Scans every local reminder and keeps the earliest dateCreated, starting from the
            // current install date, so the stored value can only move back. Example: stored day 50
            // and reminders created on days 30 and 70 give day 30; reminders all after day 50
            // leave it at 50.
            final Cursor cursorLocalBzzzs = context.getContentResolver().query(BzzzContract.Bzzz_.URI_CONTENT, null, null, null, null);
            final Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
            DateUtils.TimeWrapper minDate = prefsWrapper.getInstallDate();
            while (cursorLocalBzzzs != null && cursorLocalBzzzs.moveToNext()) {
                final Bzzz local = ParserUtils.mapCursor(cursorLocalBzzzs, Bzzz.class);
                DateUtils.TimeWrapper lptw = new DateUtils.TimeWrapper(local.dateCreated);
                if (lptw.isBefore(minDate))
                    minDate = lptw;
            }
            // query may return null; the cursor is closed only when present, and the install date
            // is still saved unchanged in that case.
            if (cursorLocalBzzzs != null)
                cursorLocalBzzzs.close();
            prefsWrapper.setInstallDate(minDate);
        }
    }

    /**
     * Serialises all reminder rows to JSON and writes them into the backup file off the UI thread.
     * It uses the same weak activity pattern and button handling as RestoreTask.
     */
    class BackupTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<Activity> activity;

        public BackupTask(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            btnBackup.setEnabled(false);
            btnBackup.setText(R.string.loading);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            btnBackup.setEnabled(true);
            btnBackup.setText(R.string.backup);

            final Activity trueActivity = activity.get();
            if (result && trueActivity != null) {
                Toast.makeText(trueActivity, R.string.backup_success, Toast.LENGTH_SHORT).show();
                trueActivity.finish();
                trueActivity.startActivity(new Intent(trueActivity, MainActivity.class));
            } else if (trueActivity != null)
                Toast.makeText(trueActivity, R.string.error, Toast.LENGTH_SHORT).show();
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            final File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            final File file = new File(root, FILE_NAME);
            FileOutputStream fileOutputStream = null;
            BufferedWriter bufferedWriter = null;
            try {
                // createNewFile returns false without error when the file exists. The
                // FileOutputStream opened next truncates it, so a confirmed backup writes over the
                // old one.
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
                final String data = getBzzzsForBackup();

                bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
                bufferedWriter.write(data);
                // The buffer is flushed before result is set, so success is reported only once the
                // characters have been handed to the stream.
                bufferedWriter.flush();
                result = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null)
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (bufferedWriter != null)
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            return result;
        }

        /**
         * Builds a BzzzResponse whose bzzzs array has one element per row, in cursor order; bzzzs
         * stays null when the query returns null. Each reminder gets user and creator objects that
         * hold only the ids, so Gson writes them as nested objects.
         */
        private String getBzzzsForBackup() throws IOException {
            final Activity trueActivity = activity.get();
            // Throwing IOException sends a collected activity into doInBackground's IOException
            // catch, so the backup reports failure.
            if (trueActivity == null)
                throw new IOException();

            final ContentResolver cr = trueActivity.getContentResolver();
            final Cursor cursor = cr.query(BzzzContract.Bzzz_.URI_CONTENT, null, null, null, null);
            Bzzz[] bzzzs = null;
            if (cursor != null) {
                bzzzs = new Bzzz[cursor.getCount()];
                // Rows are visited by index with moveToPosition, from 0 to count minus 1, filling
                // bzzzs[i] at the same index.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    final Bzzz bzzz = ParserUtils.mapCursor(cursor, Bzzz.class);
                    final User user = new User();
                    user.userId = bzzz.userId;
                    bzzz.user = user;
                    final User creator = new User();
                    creator.userId = bzzz.creatorId;
                    bzzz.creator = creator;

                    bzzzs[i] = bzzz;
                }

                cursor.close();
            }
            final BzzzResponse bzzzResponse = new BzzzResponse();
            bzzzResponse.bzzzs = bzzzs;
            // The entire JSON document is built in memory as one string before anything is written
            // to the file.
            return ParserUtils.newGson().toJson(bzzzResponse);
        }
    }
}
