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
        db.insertOrThrow(BzzzDatabase.Tables.BZZZ, null, row(7, "first"));
        db.insertOrThrow(BzzzDatabase.Tables.BZZZ, null, row(7, "second"));
        try (Cursor c = db.query(BzzzDatabase.Tables.BZZZ, new String[]{"desc"}, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("second", c.getString(0));
        }
    }
}
