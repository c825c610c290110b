/*
 * Opens the SQLite file that holds the single bzzz table, creates the current schema on a fresh
 * install and migrates an older layout in place. SQLiteOpenHelper calls onCreate when no database
 * exists, and onUpgrade when the stored version is below the one passed to the constructor. The
 * only migration copies every row into a temporary backup, rebuilds the table with the current
 * schema and copies the rows back, remapping and dropping some columns on the way.
 */
package com.cytatro.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BzzzDatabase extends SQLiteOpenHelper {

    /**
     * The table name here is the same string as the path segment in the provider's content URI.
     */
    interface Tables {
        public static final String BZZZ = "bzzz";
    }

    /**
     * Database initial version
     */
    private static final int DATABASE_VERSION_INIT = 28;

    /**
     * The version that added the extra alarm times. onUpgrade only migrates from version 28.
     */
    private static final int DATABASE_VERSION_ETXRA_ALARM_TIMES = 29;

    /**
     * The app's Room database (app.database.DatabaseFactory) keeps this file at version 30 with the
     * table unchanged from 29, so this helper opens it at that version; onUpgrade passes 29 through.
     */
    private static final int DATABASE_VERSION_ROOM = 30;

    private static final String DATABASE_NAME = "com.cytatro.db";

    /**
     * Column list of the old table, used only to shape the temporary backup. Unlike the current
     * schema it has a TEXT color and TEXT extra_alarm_interval, list and enabled columns, and none
     * of the newer alarm, sound, status_data or date_birth columns.
     */
    @Deprecated
    private static final String BZZZ_TABLE_COLUMNS_OLD = "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "bzzz_id INTEGER,"
            + "user_id INTEGER,"
            + "author_id INTEGER,"
            + "color TEXT NOT NULL,"
            + "desc TEXT,"
            + "date_created TEXT NOT NULL,"
            + "date_bzzz TEXT NOT NULL,"
            + "date_bzzz_snoozed TEXT,"
            + "alarm TEXT NOT NULL,"
            + "extra_alarm_interval TEXT,"
            + "extra_days_of_week TEXT,"
            + "extra_uri TEXT,"
            + "extra_action TEXT,"
            + "extra_data1 TEXT,"
            + "extra_data2 TEXT,"
            + "extra_data3 TEXT,"
            + "status TEXT NOT NULL,"
            + "list TEXT,"
            + "enabled INTEGER NOT NULL,"
            + "synced INTEGER NOT NULL,"
            + "local INTEGER NOT NULL,"
            + "UNIQUE (bzzz_id) ON CONFLICT REPLACE";

    /**
     * Current schema. With UNIQUE (bzzz_id) ON CONFLICT REPLACE, inserting a row whose bzzz_id
     * already exists deletes the old row first. Several rows may still share a NULL bzzz_id, since
     * SQLite treats NULLs as distinct under UNIQUE.
     */
    private static final String CREATE_BZZZ_TABLE_STRING = "CREATE TABLE " + Tables.BZZZ + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "bzzz_id INTEGER,"
            + "user_id INTEGER,"
            + "author_id INTEGER,"
            + "color INTEGER,"
            + "desc TEXT,"
            + "status TEXT NOT NULL,"
            + "status_data TEXT,"
            + "date_created TEXT NOT NULL,"
            + "date_bzzz TEXT NOT NULL,"
            + "date_bzzz_snoozed TEXT,"
            + "date_birth TEXT,"
            + "alarm TEXT NOT NULL,"
            + "extra_alarm_interval INTEGER,"
            + "extra_days_of_week TEXT,"
            + "extra_alarm_times INTEGER,"
            + "extra_alarm_interval2 INTEGER,"
            + "extra_alarm_times2 INTEGER,"
            + "extra_alarm_data TEXT,"
            + "in_advance_interval INTEGER,"
            + "sound TEXT,"
            + "sound_data TEXT,"
            + "extra_uri TEXT,"
            + "extra_action TEXT,"
            + "extra_data1 TEXT,"
            + "extra_data2 TEXT,"
            + "extra_data3 TEXT,"
            + "synced INTEGER NOT NULL,"
            + "local INTEGER NOT NULL,"
            + "UNIQUE (bzzz_id) ON CONFLICT REPLACE)";

    public BzzzDatabase(Context context) {
        // A file stored at 28 reaches onUpgrade with oldVersion 28 and newVersion 30. A brand-new
        // file goes straight to onCreate at 30 with no migration.
        super(context, DATABASE_NAME, null, DATABASE_VERSION_ROOM);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the current schema directly, so a fresh install never passes through onUpgrade.
        db.execSQL(CREATE_BZZZ_TABLE_STRING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a stored version of 28 is migrated, and it goes straight to the current schema; any
        // other oldVersion, 29 included, leaves the table untouched. Inside an explicit
        // transaction the old rows are copied to the backup and the table is dropped, since CREATE
        // TABLE would fail while it exists. The table is then recreated and the rows copied back.
        // Along the way synced is forced to 0, list and enabled are lost, and extra_data1 plus all
        // newer columns start as NULL.
        if (oldVersion == DATABASE_VERSION_INIT) {
            // The backup is TEMPORARY, so it sits in the connection's temp schema rather than in
            // the database file. Neither copy names _id, so both tables hand out fresh
            // AUTOINCREMENT ids and a row's _id can differ after the migration.
            final String BACKUP_TABLE_NAME = "bzzz_backup";
            // begin transaction
            db.execSQL("BEGIN TRANSACTION;");
            // create backup table
            db.execSQL("CREATE TEMPORARY TABLE " + BACKUP_TABLE_NAME + " (" + BZZZ_TABLE_COLUMNS_OLD + ");");
            // copy data
            db.execSQL("INSERT INTO " + BACKUP_TABLE_NAME + " ("
                    + "bzzz_id,"
                    + "user_id,"
                    + "author_id,"
                    + "color,"
                    + "desc,"
                    + "date_created,"
                    + "date_bzzz,"
                    + "date_bzzz_snoozed,"
                    + "alarm,"
                    + "extra_alarm_interval,"
                    + "extra_days_of_week,"
                    + "extra_uri,"
                    + "extra_action,"
                    + "extra_data1,"
                    + "extra_data2,"
                    + "extra_data3,"
                    + "status,"
                    + "list,"
                    + "enabled,"
                    + "synced,"
                    + "local) "
                    + "SELECT "
                    + "bzzz_id,"
                    + "user_id,"
                    + "author_id,"
                    + "color,"
                    + "desc,"
                    + "date_created,"
                    + "date_bzzz,"
                    + "date_bzzz_snoozed,"
                    + "alarm,"
                    + "extra_alarm_interval,"
                    + "extra_days_of_week,"
                    + "extra_uri,"
                    + "extra_action,"
                    + "extra_data1,"
                    + "extra_data2,"
                    + "extra_data3,"
                    + "status,"
                    + "list,"
                    + "enabled,"
                    + "synced,"
                    + "local "
                    + "FROM " + Tables.BZZZ);
            // drop the original table
            db.execSQL("DROP TABLE " + Tables.BZZZ);
            // create final table
            db.execSQL(CREATE_BZZZ_TABLE_STRING);
            // copy all fields to final, extra_data1 goes to in_advance_interval
            db.execSQL("INSERT INTO " + Tables.BZZZ + "("
                    + "bzzz_id,"
                    + "user_id,"
                    + "author_id,"
                    + "color,"
                    + "desc,"
                    + "date_created,"
                    + "date_bzzz,"
                    + "date_bzzz_snoozed,"
                    + "alarm,"
                    + "extra_alarm_interval,"
                    + "extra_days_of_week,"
                    + "extra_uri,"
                    + "extra_action,"
                    + "in_advance_interval,"
                    + "extra_data2,"
                    + "extra_data3,"
                    + "status,"
                    + "synced,"
                    + "local) "
                    + "SELECT "
                    + "bzzz_id,"
                    + "user_id,"
                    + "author_id,"
                    + "color,"
                    + "desc,"
                    + "date_created,"
                    + "date_bzzz,"
                    + "date_bzzz_snoozed,"
                    + "alarm,"
                    + "extra_alarm_interval,"
                    + "extra_days_of_week,"
                    + "extra_uri,"
                    + "extra_action,"
                    + "extra_data1,"
                    + "extra_data2,"
                    + "extra_data3,"
                    + "status,"
                    + 0 + ","
                    + "local "
                    + "FROM " + BACKUP_TABLE_NAME + ";");
            // commit
            db.execSQL("COMMIT;");
        }
    }
}
