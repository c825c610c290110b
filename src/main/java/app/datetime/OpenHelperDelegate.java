/*
 * Gives Room the hooks to create, drop and check the single "bzzz" table. Room calls
 * createAllTables on a new database and dropAllTables when it discards the schema. On open it
 * calls onValidateSchema, which checks the table read back from SQLite against COLUMNS and
 * NOT_NULL_COLUMNS. The create statement must stay in step with those two arrays and with the
 * columns ReminderStore binds and reads.
 */
package app.datetime;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Creates, opens and checks the reminder table "bzzz" for the Room database. The columns are
 * those of the table that the app's SQLite helper created at version 29, so that a database from
 * that version opens unchanged.
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {

    /**
     * AUTOINCREMENT never reuses the ids of deleted rows. The UNIQUE clause with ON CONFLICT
     * REPLACE makes any insert or update that repeats a `bzzz_id` delete the older row. Rows whose
     * `bzzz_id` is NULL never clash, because SQLite treats NULLs as distinct.
     */
    public static final String CREATE_BZZZ_TABLE = "CREATE TABLE IF NOT EXISTS `bzzz` ("
            + "`_id` INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "`bzzz_id` INTEGER,"
            + "`user_id` INTEGER,"
            + "`author_id` INTEGER,"
            + "`color` INTEGER,"
            + "`desc` TEXT,"
            + "`status` TEXT NOT NULL,"
            + "`status_data` TEXT,"
            + "`date_created` TEXT NOT NULL,"
            + "`date_bzzz` TEXT NOT NULL,"
            + "`date_bzzz_snoozed` TEXT,"
            + "`date_birth` TEXT,"
            + "`alarm` TEXT NOT NULL,"
            + "`extra_alarm_interval` INTEGER,"
            + "`extra_days_of_week` TEXT,"
            + "`extra_alarm_times` INTEGER,"
            + "`extra_alarm_interval2` INTEGER,"
            + "`extra_alarm_times2` INTEGER,"
            + "`extra_alarm_data` TEXT,"
            + "`in_advance_interval` INTEGER,"
            + "`sound` TEXT,"
            + "`sound_data` TEXT,"
            + "`extra_uri` TEXT,"
            + "`extra_action` TEXT,"
            + "`extra_data1` TEXT,"
            + "`extra_data2` TEXT,"
            + "`extra_data3` TEXT,"
            + "`synced` INTEGER NOT NULL,"
            + "`local` INTEGER NOT NULL,"
            + "UNIQUE (`bzzz_id`) ON CONFLICT REPLACE)";

    /**
     * Every name here must also appear in COLUMNS. The second validation loop looks these names up
     * without a null check and relies on the first loop having found them.
     */
    private static final String[] NOT_NULL_COLUMNS = {"status", "date_created", "date_bzzz", "alarm", "synced", "local"};

    private static final String[] COLUMNS = {"_id", "bzzz_id", "user_id", "author_id", "color", "desc", "status",
            "status_data", "date_created", "date_bzzz", "date_bzzz_snoozed", "date_birth", "alarm",
            "extra_alarm_interval", "extra_days_of_week", "extra_alarm_times", "extra_alarm_interval2",
            "extra_alarm_times2", "extra_alarm_data", "in_advance_interval", "sound", "sound_data", "extra_uri",
            "extra_action", "extra_data1", "extra_data2", "extra_data3", "synced", "local"};

    public final RoomDatabase database;

    /** The binding id the database was built with; it does not change the schema. */
    public final int kind;

    public OpenHelperDelegate(RoomDatabase database, int version, int kind) {
        super(version);
        this.database = database;
        this.kind = kind;
    }

    /**
     * IF NOT EXISTS lets this run over a file that already holds the table without failing.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL(CREATE_BZZZ_TABLE);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `bzzz`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
    }

    /**
     * Checks only that each expected column exists and that the required ones are NOT NULL. Column
     * types, defaults, the unique constraint and extra columns are not compared, so a table with
     * more columns still passes. When columns are missing, the first one in COLUMNS order is the
     * one reported.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        TableInfo existing = TableInfo.read(db, "bzzz");
        for (String column : COLUMNS) {
            TableInfo.Column found = existing.columns.get(column);
            if (found == null) {
                return new RoomOpenHelper.ValidationResult(false, "bzzz is missing column " + column);
            }
        }
        for (String column : NOT_NULL_COLUMNS) {
            if (!existing.columns.get(column).notNull) {
                return new RoomOpenHelper.ValidationResult(false, "bzzz." + column + " must be NOT NULL");
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
