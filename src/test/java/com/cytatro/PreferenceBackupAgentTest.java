package com.cytatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupAgent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.ParcelFileDescriptor;

import com.cytatro.utils.Prefs;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.shadows.BackupDataOutputFactory;

/**
 * Android's backup manager loads the agent the manifest names and runs it. Robolectric has no shadow
 * for the framework's file backup helper (its natives write and restore nothing), so the test stops at
 * loading the agent and running a backup pass through the helper it registers.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceBackupAgentTest {

    @Test
    public void backupManagerLoadsThePreferenceAgentAndItBacksUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        assertTrue((info.flags & ApplicationInfo.FLAG_ALLOW_BACKUP) != 0);
        assertEquals(PreferenceBackupAgent.class.getName(), info.backupAgentName);

        app.getSharedPreferences(Prefs.NAME_WITH_BACKUP, Context.MODE_PRIVATE)
                .edit().putString("kept", "yes").commit();
        BackupAgent agent = (BackupAgent) Class.forName(info.backupAgentName)
                .getDeclaredConstructor().newInstance();
        agent = BackupAgentController.of(agent).create().get();

        File state = File.createTempFile("backup-state", null);
        // Left open: closing a ParcelFileDescriptor under Robolectric needs java.io opened to it.
        ParcelFileDescriptor newState =
                ParcelFileDescriptor.open(state, ParcelFileDescriptor.MODE_READ_WRITE);
        agent.onBackup(null, BackupDataOutputFactory.newInstance(), newState);
    }
}
