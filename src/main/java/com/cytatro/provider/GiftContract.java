/*
 * Defines the provider authority, the URI path segments and the column names. GiftDatabase's SQL
 * and GiftProvider's UriMatcher both use these strings, so renaming one here changes both the
 * schema and the routes. Private column interfaces are mixed into the public table classes Zone_,
 * Gift_, Tag_ and Photo_. Each of those classes exposes its own columns plus the shared _id,
 * synced, local, extra_data and 1/0 constants. Each table class builds its collection and item
 * URIs from the base URI and reads the id back from the second path segment.
 */
package com.cytatro.provider;

import android.net.Uri;

public class GiftContract {

    /**
     * GiftProvider registers every route under this authority, so a URI with any other authority
     * never matches.
     */
    public static final String CONTENT_AUTHORITY = "com.cytatro.gift";
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String PATH_ZONE = "zone";
    public static final String PATH_GIFT = "gift";
    public static final String PATH_TAG = "tag";
    public static final String PATH_PHOTO = "photo";
    /**
     * Never used as a segment on its own. Tag_ and GiftProvider join it to PATH_TAG with a hyphen,
     * which makes the single segment tag-full.
     */
    public static final String PATH_FULL = "full";

    /**
     * Interface fields are implicitly public static final, so these two are constants even though
     * final is not written.
     */
    private interface DefinedValues {

        public static Integer TRUE_VALUE = 1;
        public static Integer FALSE_VALUE = 0;
    }

    /**
     * Every table uses _id as its autoincrement primary key, and the item URIs select rows by this
     * value.
     */
    private interface BaseColumns {
        public static final String ID = "_id";
    }

    /**
     * Every table creates both columns NOT NULL. An insert that leaves either out makes db.insert
     * return -1, and GiftProvider then throws.
     */
    private interface SyncColumns {
        public static final String SYNCED = "synced";
        public static final String LOCAL = "local";
    }

    /**
     * Three spare TEXT columns in every table. The Gift model reads its video field from
     * EXTRA_DATA1.
     */
    private interface ExtraColumns {
        public static final String EXTRA_DATA1 = "extra_data1";
        public static final String EXTRA_DATA2 = "extra_data2";
        public static final String EXTRA_DATA3 = "extra_data3";
    }

    private interface ZoneColumns {
        public static final String ZONE_ID = "zone_id";
        public static final String NAME = "name";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String RADIUS = "radius";
        public static final String DELIVERY = "delivery";
        public static final String DELIVERY_PRICE = "delivery_price";
        public static final String DELIVERY_CURRENCY = "delivery_currency";
        public static final String DELIVERY_FREE_FROM_PRICE = "delivery_free_from_price";
        public static final String TOMORROW_SHIFT_TIME = "tomorrow_shift_time";
        public static final String AFTER_TOMORROW_SHIFT_TIME = "after_tomorrow_shift_time";
        public static final String WEEKEND = "weekend";
        public static final String HAS_PICKUP = "has_pickup";
        public static final String LAST_SYNC = "last_sync";
        public static final String LAST_SINCE = "last_since";
        public static final String CURRENT_AVAILABLE = "current_available";
    }

    private interface GiftColumns {
        public static final String GIFT_ID = "gift_id";
        public static final String TITLE = "title";
        public static final String URL = "url";
        public static final String PRICE_OLD = "price_old";
        public static final String PRICE = "price";
        public static final String CURRENCY = "currency";
        public static final String IS_PRICE_MIN = "is_price_min";
        public static final String GENDER = "gender";
        public static final String AGE_TO = "age_to";
        public static final String AGE_FROM = "age_from";
        public static final String DESCRIPTION = "description";
        public static final String SUBTITLE = "subtitle";
        public static final String MAIN_PHOTO = "main_photo";
        public static final String VIDEO = "video";
        public static final String CHECKOUT_URL = "checkout_url";
        public static final String ORDER_URL = "order_url";
        public static final String STARRED = "starred";
        public static final String WISHED = "wished";
    }

    /**
     * A tag row points at one gift and one zone through gift_id and zone_id, which are the keys
     * the tag-full join uses.
     */
    private interface TagColumns {
        public static final String TAG_ID = "tag_id";
        public static final String GIFT_ID = "gift_id";
        public static final String ZONE_ID = "zone_id";
        public static final String HOLIDAY_ID = "holiday_id";
        public static final String PRIORITY = "priority";
        public static final String DATE_CREATED = "date_created";
        public static final String DATE_UPDATED = "date_updated";
        public static final String DELETED = "deleted";
    }

    private interface PhotoColumns {
        public static final String PHOTO_ID = "photo_id";
        public static final String GIFT_ID = "gift_id";
        public static final String URL = "url";
        public static final String PRIORITY = "priority";
    }

    public static class Zone_ implements ZoneColumns, BaseColumns, DefinedValues,
            SyncColumns, ExtraColumns {

        public static final Uri URI_CONTENT = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_ZONE).build();

        /**
         * Appends id as a single segment. GiftProvider matches it only if it is all digits and
         * treats it as the local _id, not as zone_id.
         */
        public static Uri buildZoneUri(String id) {
            return URI_CONTENT.buildUpon().appendPath(id).build();
        }

        /**
         * Reads the segment after zone, so zone/7 gives 7. The bare collection URI has only one
         * segment, so get(1) throws IndexOutOfBoundsException on it.
         */
        public static String getZoneId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public static class Gift_ implements GiftColumns, BaseColumns, DefinedValues,
            SyncColumns, ExtraColumns {

        public static final Uri URI_CONTENT = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_GIFT).build();

        public static Uri buildGiftUri(String id) {
            return URI_CONTENT.buildUpon().appendPath(id).build();
        }

        /**
         * Builds gift/{id}/photo, the route that returns the gift joined with its photos.
         * getGiftId still reads the id from segment 1.
         */
        public static Uri buildGiftWithPhotosUri(String id) {
            return URI_CONTENT.buildUpon().appendPath(id).appendPath(PATH_PHOTO).build();
        }

        public static String getGiftId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }


    public static class Tag_ implements TagColumns, BaseColumns, DefinedValues,
            SyncColumns, ExtraColumns {

        public static final Uri URI_CONTENT = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_TAG).build();
        /**
         * This is one segment, tag-full, so getTagId cannot read an id from it. The URI selects
         * tags joined with their gifts and zones.
         */
        public static final Uri URI_CONTENT_FULL = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_TAG + "-" + PATH_FULL).build();

        public static Uri buildTagUri(String id) {
            return URI_CONTENT.buildUpon().appendPath(id).build();
        }

        public static String getTagId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }


    /**
     * Photo_.GIFT_ID and Gift_.GIFT_ID are the same string, gift_id, so queries over the
     * gift-photo join must prefix that column with its table name.
     */
    public static class Photo_ implements PhotoColumns, BaseColumns, DefinedValues,
            SyncColumns, ExtraColumns {

        public static final Uri URI_CONTENT = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_PHOTO).build();

        public static Uri buildPhotoUri(String id) {
            return URI_CONTENT.buildUpon().appendPath(id).build();
        }

        public static String getPhotoId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }
}
