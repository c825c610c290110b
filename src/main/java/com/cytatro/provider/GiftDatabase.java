/*
 * Opens the gift SQLite file and creates its four tables, zone, gift, tag and photo, from
 * GiftContract's column names. It also defines two join expressions that GiftProvider passes where
 * a table name is expected. Each table has an autoincrement _id and NOT NULL synced and local
 * columns. Zone, gift and tag also have a server id column that is unique with ON CONFLICT
 * REPLACE. Any version upgrade drops all four tables and recreates them empty.
 */
package com.cytatro.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GiftDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "com.cytatro.gift.db";
    /**
     * Raising this number makes the next open run onUpgrade, which discards every stored row.
     */
    private static final int DATABASE_VERSION = 14;

    public interface Tables {
        String ZONE = "zone";
        String GIFT = "gift";
        String TAG = "tag";
        String PHOTO = "photo";
        /**
         * Used in place of a table name. A gift with n photos yields n rows, and a gift with no
         * photos yields one row with null photo columns. _id, gift_id and url exist on both sides,
         * so selections must prefix them with the table name.
         */
        String GIFT_JOIN_PHOTO = "gift left outer join photo on gift." + GiftContract.Gift_.GIFT_ID +
                "=photo." + GiftContract.Photo_.GIFT_ID;
        /**
         * Returns each tag row with its gift and zone attached. A tag whose gift_id or zone_id
         * finds no match keeps its row, with nulls in that side's columns.
         */
        String TAG_JOIN_GIFT = "tag left outer join gift on tag." + GiftContract.Tag_.GIFT_ID +
                "=gift." + GiftContract.Gift_.GIFT_ID + " left outer join zone on tag." + GiftContract.Tag_.ZONE_ID +
                "=zone." + GiftContract.Zone_.ZONE_ID;
    }

    /**
     * The static blocks build each CREATE statement once, at class load, from the GiftContract
     * names.
     */
    private static String CREATE_ZONE_TABLE_STRING;
    static {
        // The position, radius and price columns are TEXT here. A second insert with an existing
        // zone_id deletes the old row and inserts a new one. The new row gets a new _id unless the
        // values supply one, so URIs holding the old _id stop matching.
        CREATE_ZONE_TABLE_STRING = "CREATE TABLE " + Tables.ZONE + " ("
                + GiftContract.Zone_.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + GiftContract.Zone_.ZONE_ID + " INTEGER NOT NULL,"
                + GiftContract.Zone_.NAME + " TEXT,"
                + GiftContract.Zone_.LATITUDE + " TEXT,"
                + GiftContract.Zone_.LONGITUDE + " TEXT,"
                + GiftContract.Zone_.RADIUS + " TEXT,"
                + GiftContract.Zone_.DELIVERY + " TEXT,"
                + GiftContract.Zone_.DELIVERY_PRICE + " TEXT,"
                + GiftContract.Zone_.DELIVERY_CURRENCY + " TEXT,"
                + GiftContract.Zone_.DELIVERY_FREE_FROM_PRICE + " TEXT,"
                + GiftContract.Zone_.TOMORROW_SHIFT_TIME + " INTEGER,"
                + GiftContract.Zone_.AFTER_TOMORROW_SHIFT_TIME + " INTEGER,"
                + GiftContract.Zone_.WEEKEND + " TEXT,"
                + GiftContract.Zone_.HAS_PICKUP + " INTEGER,"
                + GiftContract.Zone_.LAST_SYNC + " INTEGER,"
                + GiftContract.Zone_.LAST_SINCE + " TEXT,"
                + GiftContract.Zone_.CURRENT_AVAILABLE + " INTEGER,"
                + GiftContract.Zone_.EXTRA_DATA1 + " TEXT,"
                + GiftContract.Zone_.EXTRA_DATA2 + " TEXT,"
                + GiftContract.Zone_.EXTRA_DATA3 + " TEXT,"
                + GiftContract.Zone_.SYNCED + " INTEGER NOT NULL,"
                + GiftContract.Zone_.LOCAL + " INTEGER NOT NULL,"
                + "UNIQUE (" + GiftContract.Zone_.ZONE_ID + ") ON CONFLICT REPLACE)";
    }

    private static String CREATE_GIFT_TABLE_STRING;
    static {
        // gift_id is replaced on conflict the same way as zone_id, so re-inserting a gift changes
        // its _id unless the values supply one.
        CREATE_GIFT_TABLE_STRING = "CREATE TABLE " + Tables.GIFT + " ("
                + GiftContract.Gift_.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + GiftContract.Gift_.GIFT_ID + " INTEGER NOT NULL,"
                + GiftContract.Gift_.TITLE + " TEXT,"
                + GiftContract.Gift_.SUBTITLE + " TEXT,"
                + GiftContract.Gift_.DESCRIPTION + " TEXT,"
                + GiftContract.Gift_.PRICE + " TEXT,"
                + GiftContract.Gift_.PRICE_OLD + " TEXT,"
                + GiftContract.Gift_.IS_PRICE_MIN + " INTEGER,"
                + GiftContract.Gift_.CURRENCY + " TEXT,"
                + GiftContract.Gift_.URL + " TEXT,"
                + GiftContract.Gift_.ORDER_URL + " TEXT,"
                + GiftContract.Gift_.CHECKOUT_URL + " TEXT,"
                + GiftContract.Gift_.GENDER + " TEXT,"
                + GiftContract.Gift_.AGE_FROM + " INTEGER,"
                + GiftContract.Gift_.AGE_TO + " INTEGER,"
                + GiftContract.Gift_.MAIN_PHOTO + " TEXT,"
                + GiftContract.Gift_.VIDEO + " TEXT,"
                + GiftContract.Gift_.STARRED + " INTEGER,"
                + GiftContract.Gift_.WISHED + " INTEGER,"
                + GiftContract.Gift_.EXTRA_DATA1 + " TEXT,"
                + GiftContract.Gift_.EXTRA_DATA2 + " TEXT,"
                + GiftContract.Gift_.EXTRA_DATA3 + " TEXT,"
                + GiftContract.Gift_.SYNCED + " INTEGER NOT NULL,"
                + GiftContract.Gift_.LOCAL + " INTEGER NOT NULL,"
                + "UNIQUE (" + GiftContract.Gift_.GIFT_ID + ") ON CONFLICT REPLACE)";
    }

    private static String CREATE_TAG_TABLE_STRING;
    static {
        // tag_id is unique with replace. gift_id and zone_id may be null, and the tag-full join
        // then returns null gift and zone columns for that tag.
        CREATE_TAG_TABLE_STRING = "CREATE TABLE " + Tables.TAG + " ("
                + GiftContract.Tag_.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + GiftContract.Tag_.TAG_ID + " INTEGER NOT NULL,"
                + GiftContract.Tag_.GIFT_ID + " INTEGER,"
                + GiftContract.Tag_.ZONE_ID + " INTEGER,"
                + GiftContract.Tag_.HOLIDAY_ID + " INTEGER,"
                + GiftContract.Tag_.PRIORITY + " INTEGER,"
                + GiftContract.Tag_.DATE_CREATED + " TEXT,"
                + GiftContract.Tag_.DATE_UPDATED + " TEXT,"
                + GiftContract.Tag_.DELETED + " INTEGER,"
                + GiftContract.Tag_.EXTRA_DATA1 + " TEXT,"
                + GiftContract.Tag_.EXTRA_DATA2 + " TEXT,"
                + GiftContract.Tag_.EXTRA_DATA3 + " TEXT,"
                + GiftContract.Tag_.SYNCED + " INTEGER NOT NULL,"
                + GiftContract.Tag_.LOCAL + " INTEGER NOT NULL,"
                + "UNIQUE (" + GiftContract.Tag_.TAG_ID + ") ON CONFLICT REPLACE)";
    }

    private static String CREATE_PHOTO_TABLE_STRING;
    static {
        // The UNIQUE constraint is on _id, which is already the primary key, so several rows may
        // share a photo_id. Only an insert that supplies an existing _id replaces a row.
        CREATE_PHOTO_TABLE_STRING = "CREATE TABLE " + Tables.PHOTO + " ("
                + GiftContract.Photo_.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + GiftContract.Photo_.PHOTO_ID + " INTEGER,"
                + GiftContract.Photo_.GIFT_ID + " INTEGER NOT NULL,"
                + GiftContract.Photo_.URL + " TEXT,"
                + GiftContract.Photo_.PRIORITY + " INTEGER,"
                + GiftContract.Photo_.EXTRA_DATA1 + " TEXT,"
                + GiftContract.Photo_.EXTRA_DATA2 + " TEXT,"
                + GiftContract.Photo_.EXTRA_DATA3 + " TEXT,"
                + GiftContract.Photo_.SYNCED + " INTEGER NOT NULL,"
                + GiftContract.Photo_.LOCAL + " INTEGER NOT NULL,"
                + "UNIQUE (" + GiftContract.Photo_.ID + ") ON CONFLICT REPLACE)";
    }

    /**
     * Does not open the file. SQLiteOpenHelper opens it, and runs onCreate or onUpgrade, on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public GiftDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_ZONE_TABLE_STRING);
        db.execSQL(CREATE_GIFT_TABLE_STRING);
        db.execSQL(CREATE_TAG_TABLE_STRING);
        db.execSQL(CREATE_PHOTO_TABLE_STRING);
    }

    /**
     * Ignores both version numbers and rebuilds from scratch. A lower requested version goes to
     * SQLiteOpenHelper's default onDowngrade, which throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.ZONE);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.GIFT);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.TAG);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.PHOTO);
        onCreate(db);
    }
}
