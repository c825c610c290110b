package com.cytatro;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class PreferenceBackupAgent extends BackupAgentHelper {

    // Key under which the shared preferences helper is registered
    static final String PREFS_BACKUP_KEY = "prefs_backup_key";

    /**
     * Registers a helper that backs up and restores the "PREFS_WITH_BACKUP" shared preferences.
     */
    @Override
    public void onCreate() {
        SharedPreferencesBackupHelper sharedPreferencesBackupHelper =
                new SharedPreferencesBackupHelper(this, "PREFS_WITH_BACKUP");
        // Restored data is matched to helpers by this key, so renaming it leaves existing backups
        // unrestored.
        addHelper(PREFS_BACKUP_KEY, sharedPreferencesBackupHelper);
    }

}
