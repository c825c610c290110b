/*
 * Robolectric test of a backup round trip: a reminder is written to the Room database, the backup
 * screen is opened from the extended settings, a backup is written, all reminders are deleted and
 * the backup is restored. The shadow content resolver maps one document URI to one local file for
 * both output and input, so the restore reads exactly what the backup wrote. `db` runs each Room
 * call on its own thread and blocks for the result; `run` drives one button, picker and result
 * round trip and waits for the screen to finish.
 */
package com.cytatro.ux.imprt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.cytatro.ux.settings.SettingsExtendedActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.di.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/** The extended settings' Backup row opens the backup screen, whose backup file brings deleted reminders back. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /** Runs a database call off the main thread, as Room asks. */
    private static <T> T db(Callable<T> call) throws Exception {
        // `task.get()` blocks until the thread is done and rethrows any failure of the call
        // wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    /**
     * The stream suppliers cannot throw checked exceptions, so a failure to open the file is
     * rethrown as IllegalStateException.
     */
    private static <T> T open(Callable<T> stream) {
        try {
            return stream.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses a button of the backup screen, answers the picker it starts with the file and waits until the screen closes. */
    private static void run(Intent screen, String button, String action, Uri file) throws InterruptedException {
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, screen).setup().get();
        // The buttons are found by view tag, so the tag names passed in must match the ones the
        // screen's layout sets.
        backup.getWindow().getDecorView().findViewWithTag(button).performClick();
        Intent picker = shadowOf(backup).getNextStartedActivity();
        assertEquals(action, picker.getAction());
        // Answers the picker with RESULT_OK and the document URI as data, as a real document
        // picker would.
        shadowOf(backup).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        // Sleeps before each idle so background work can post back to the main looper; at most
        // about 5 s.
        for (int i = 0; i < 50 && !backup.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(button + " finished", backup.isFinishing());
    }

    @Test
    public void aBackupRestoresADeletedReminder() throws Exception {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        ReminderDatabase database = (ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent()).reminderDatabaseProvider.get();
        Reminder stored = a_2.t(app, "Water the plants", null);
        db(() -> database.reminderDao().insert(stored));
        // Read back after insert so the id and fire time the database holds can be compared with
        // the restored row.
        Reminder before = db(() -> database.reminderDao().findAll()).get(0);

        // The extended settings' Backup row opens the backup screen.
        SettingsExtendedActivity settings = Robolectric.buildActivity(SettingsExtendedActivity.class).setup().get();
        // Lets the settings fragment attach before it is looked up by container id.
        ShadowLooper.idleMainLooper();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_content)).findPreference("key_backup").performClick();
        Intent screen = shadowOf(settings).getNextStartedActivity();
        assertEquals(BackupActivity.class.getName(), screen.getComponent().getClassName());

        // The document the picker hands back, kept in a file.
        File file = new File(app.getFilesDir(), "backup.bzr");
        // The URI only serves as the key under which the shadow resolver hands out the file's
        // streams.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Abackup.bzr");
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Each open makes a new stream on the same file, and a FileOutputStream starts the file
        // empty.
        resolver.registerOutputStreamSupplier(document, () -> open(() -> new FileOutputStream(file)));
        resolver.registerInputStreamSupplier(document, () -> open(() -> new FileInputStream(file)));

        run(screen, "binding_1", Intent.ACTION_CREATE_DOCUMENT, document);
        assertTrue(file.length() > 0);

        // The callable returns null because FutureTask needs a value even for a void DAO call.
        db(() -> { database.reminderDao().delete(database.reminderDao().findAll()); return null; });
        assertTrue(db(() -> database.reminderDao().findAll()).isEmpty());

        // The same screen intent is reused, so backup and restore start from identical extras.
        run(screen, "binding_2", Intent.ACTION_OPEN_DOCUMENT, document);
        List<Reminder> restored = db(() -> database.reminderDao().findAll());
        assertEquals(1, restored.size());
        assertEquals("Water the plants", restored.get(0).getDescription());
        // The id and fire time must survive the round trip, not just the description.
        assertEquals(before.getId(), restored.get(0).getId());
        assertEquals(before.getDateFire().getTimeInMillis(), restored.get(0).getDateFire().getTimeInMillis());
    }
}
