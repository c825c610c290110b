package app.datetime;

import androidx.work.Logger;

/**
 * Names for moving WorkManager's database: its log tag and the companion files that SQLite keeps
 * beside the main file.
 */
public final class WorkDatabasePaths {

    public static final String TAG = Logger.tagWithPrefix("WrkDbPathHelper");

    /** The suffixes of SQLite's journal, shared-memory and write-ahead-log files. */
    public static final String[] EXTRA_FILES = {"-journal", "-shm", "-wal"};

    private WorkDatabasePaths() {
    }
}
