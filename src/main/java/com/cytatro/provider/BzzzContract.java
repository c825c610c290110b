/*
 * Defines the names shared by the content provider and its callers: column names matching the bzzz
 * table schema, the table's content URI, and helpers to build and read per-bzzz URIs. The column
 * groups are nested interfaces, and Bzzz_ implements all five of them. Every constant is therefore
 * reached through Bzzz_, which also holds the status and alarm enums.
 */
package com.cytatro.provider;

import android.net.Uri;

import com.cytatro.R;

public class BzzzContract {

    /**
     * Unlike the other column groups this interface is public, so its names can also be used
     * without going through Bzzz_.
     */
    public interface ExtraColumns {
        public static final String EXTRA_URI = "extra_uri";
        public static final String EXTRA_ACTION = "extra_action";
        public static final String EXTRA_DATA1 = "extra_data1";
        public static final String EXTRA_DATA2 = "extra_data2";
        public static final String EXTRA_DATA3 = "extra_data3";
    }

    private interface BaseColumns {
        public static final String ID = "_id";
    }

    private interface SyncColumns {
        public static final String SYNCED = "synced";
        public static final String LOCAL = "local";
    }

    /**
     * Integer encodings of true and false for flag columns stored as INTEGER, such as synced and
     * local.
     */
    private interface DefinedValues {
        public static final Integer TRUE_VALUE = 1;
        public static final Integer FALSE_VALUE = 0;
    }

    private interface BzzzColumns {
        public static final String BZZZ_ID = "bzzz_id";
        public static final String USER_ID = "user_id";
        public static final String AUTHOR_ID = "author_id";
        public static final String COLOR = "color";
        public static final String DESC = "desc";
        public static final String STATUS = "status";
        public static final String STATUS_DATA = "status_data";
        public static final String DATE_CREATED = "date_created";
        public static final String DATE_BZZZ = "date_bzzz";
        public static final String DATE_BZZZ_SNOOZED = "date_bzzz_snoozed";
        public static final String DATE_BIRTH = "date_birth";
        public static final String ALARM = "alarm";
        public static final String EXTRA_ALARM_INTERVAL = "extra_alarm_interval";
        public static final String EXTRA_DAYS_OF_WEEK = "extra_days_of_week";
        public static final String EXTRA_ALARM_TIMES = "extra_alarm_times";
        public static final String EXTRA_ALARM_INTERVAL2 = "extra_alarm_interval2";
        public static final String EXTRA_ALARM_TIMES2 = "extra_alarm_times2";
        public static final String EXTRA_ALARM_DATA = "extra_alarm_data";
        public static final String IN_ADVANCE_INTERVAL = "in_advance_interval";
        public static final String SOUND = "sound";
        public static final String SOUND_DATA = "sound_data";
        /**
         * Kept only as names: enabled and list exist in the old table layout used by the
         * migration, but not in the table created now.
         */
        @Deprecated
        public static final String ENABLED = "enabled";
        @Deprecated
        public static final String LIST = "list";
    }

    public static final String CONTENT_AUTHORITY = "com.cytatro";

    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String PATH_BZZZ = "bzzz";

    /**
     * Bzzz table rows.
     */
    public static class Bzzz_ implements BzzzColumns, BaseColumns, SyncColumns, ExtraColumns, DefinedValues {

        public enum Status {
            NEW,
            BZZZING,
            SNOOZED,
            DISMISSED
        }

        /**
         * Alarm values
         */
        public enum Alarm {
            /**
             * Each alarm kind carries a string resource id for its display text, which getTextHint
             * returns.
             */
            ONCE(R.string.once),
            REPEAT_DAY(R.string.every_day),
            REPEAT_DAY_OF_WEEK(R.string.days_of_week),
            REPEAT_WEEK(R.string.every_week),
            REPEAT_MONTH(R.string.every_month),
            REPEAT_YEAR(R.string.every_year),
            CUSTOM(R.string.custom);

            private int textHint;

            public int getTextHint() {
                return textHint;
            }

            Alarm(int textHint) {
                this.textHint = textHint;
            }
        }

        public static final Uri URI_CONTENT = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BZZZ).build();

        public static Uri buildBzzzUri(String bzzzId) {
            return URI_CONTENT.buildUpon().appendPath(bzzzId).build();
        }

        public static String getBzzzId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }
}
