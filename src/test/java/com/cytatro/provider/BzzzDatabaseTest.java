/*
 * Tests of BzzzDatabase's SQLite schema under Robolectric. One test checks that rows sharing a
 * server id replace each other. The other writes a database file in the version 28 layout, then
 * checks that the helper's upgrade keeps and converts its row. Both work on SQLiteDatabase
 * directly and read columns by name.
 */
package com.cytatro.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BzzzDatabaseTest {

    /**
     * Fills the columns an insert needs, with bzzz_id set to the given server id. Only desc
     * differs between the rows the test compares.
     */
    private static ContentValues row(long bzzzId, String desc) {
        ContentValues v = new ContentValues();
        v.put("bzzz_id", bzzzId);
        v.put("desc", desc);
        v.put("status", "active");
        v.put("date_created", "2026-12-16");
        v.put("date_bzzz", "2026-12-17");
        v.put("alarm", "1");
        v.put("synced", 0);
        v.put("local", 1);
        return v;
    }

    @Test
    public void sameServerIdReplacesTheOldRow() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new BzzzDatabase(context).getWritableDatabase();
        // insertOrThrow does not throw on the second row with id 7, because the table's conflict
        // handling replaces the first row. That leaves a single row whose desc is "second".
        db.insertOrThrow(BzzzDatabase.Tables.BZZZ, null, row(7, "first"));
        db.insertOrThrow(BzzzDatabase.Tables.BZZZ, null, row(7, "second"));
        try (Cursor c = db.query(BzzzDatabase.Tables.BZZZ, new String[]{"desc"}, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("second", c.getString(0));
        }
    }

    @Test
    public void version28RowsSurviveTheUpgrade() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is created at the path for the database name the helper opens, so the helper
        // finds an existing database there.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("com.cytatro.db"), null);
        old.execSQL("CREATE TABLE bzzz (_id INTEGER PRIMARY KEY AUTOINCREMENT, bzzz_id INTEGER, user_id INTEGER,"
                + " author_id INTEGER, color TEXT NOT NULL, desc TEXT, date_created TEXT NOT NULL,"
                + " date_bzzz TEXT NOT NULL, date_bzzz_snoozed TEXT, alarm TEXT NOT NULL, extra_alarm_interval TEXT,"
                + " extra_days_of_week TEXT, extra_uri TEXT, extra_action TEXT, extra_data1 TEXT, extra_data2 TEXT,"
                + " extra_data3 TEXT, status TEXT NOT NULL, list TEXT, enabled INTEGER NOT NULL,"
                + " synced INTEGER NOT NULL, local INTEGER NOT NULL, UNIQUE (bzzz_id) ON CONFLICT REPLACE)");
        old.execSQL("INSERT INTO bzzz (bzzz_id, color, desc, date_created, date_bzzz, alarm, extra_data1, status,"
                + " enabled, synced, local) VALUES (5, '3', 'old', '2026-01-01', '2026-01-02', '1', '15', 'active', 1, 1, 0)");
        // Stamping version 28 and closing the file makes the helper treat it as an old database
        // and run its upgrade from 28.
        old.setVersion(28);
        old.close();

        SQLiteDatabase db = new BzzzDatabase(context).getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT desc, color, in_advance_interval, synced FROM bzzz WHERE bzzz_id = ?",
                new String[]{"5"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("old", c.getString(0));
            // color was stored as the text '3' and reads back as the integer 3.
            assertEquals(3, c.getInt(1));
            // The old extra_data1 value, 15, is expected under the column in_advance_interval.
            assertEquals(15, c.getInt(2));
            // synced was 1 in the old row and must read 0 after the upgrade.
            assertEquals(0, c.getInt(3));
        }
    }
}
