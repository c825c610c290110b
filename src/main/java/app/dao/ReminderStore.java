/*
 * Maps Reminder objects to rows of the "bzzz" table and back, using Room's low-level pieces.
 * Writes go through three entity adapters built in the constructor; the insert and update adapters
 * both fill the 29 column positions through bindColumns. Each write runs in its own transaction,
 * which rolls back if the adapter throws. Reads go through query, which binds Long or String
 * arguments to a pooled RoomSQLiteQuery, and then readAll, which turns each cursor row into a new
 * Reminder. The shared Converters handles the four date columns in both directions, and several
 * public finders are plain aliases of others.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.datetime.Converters;

/**
 * The data access object of {@link ReminderDatabase}: reads and writes the "bzzz" table, one
 * row per {@link Reminder}. Calls block, so callers run them off the main thread.
 */
public final class ReminderStore {

    /**
     * This column order is the order of the 29 placeholders. It must stay in step with the
     * position numbers in bindColumns and with the SET list of the update statement. `_id` comes
     * last, so a null id lets SQLite choose the next row id.
     */
    private static final String COLUMNS_INSERT = "`bzzz_id`,`user_id`,`author_id`,`color`,`desc`,`status`,"
            + "`status_data`,`date_created`,`date_bzzz`,`date_bzzz_snoozed`,`date_birth`,`alarm`,"
            + "`extra_alarm_interval`,`extra_days_of_week`,`extra_alarm_times`,`extra_alarm_interval2`,"
            + "`extra_alarm_times2`,`extra_alarm_data`,`in_advance_interval`,`sound`,`sound_data`,`extra_uri`,"
            + "`extra_action`,`extra_data1`,`extra_data2`,`extra_data3`,`synced`,`local`,`_id`";

    public final RoomDatabase database;

    /**
     * This is the same converter instance the database registers. bindColumns uses it to write
     * dates as text and readAll uses it to read them back, so a stored date goes through one text
     * form both ways.
     */
    public final Converters converters = ReminderDatabase.typeConverters;

    private final EntityInsertionAdapter<Reminder> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<Reminder> updateAdapter;

    private final EntityDeletionOrUpdateAdapter<Reminder> deletionAdapter;

    public ReminderStore(RoomDatabase database) {
        this.database = database;
        // With INSERT OR REPLACE and the table's unique `bzzz_id`, the clashing row is deleted and
        // a new one is inserted. When `_id` is bound as null, the reminder therefore gets a fresh
        // row id, not the old row's id.
        this.insertionAdapter = new EntityInsertionAdapter<Reminder>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `bzzz` (" + COLUMNS_INSERT + ") VALUES "
                        + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Reminder entity) {
                bindColumns(statement, entity);
            }
        };
        // Rewrites the row whose `_id` matches. Because of OR REPLACE, if the new `bzzz_id` equals
        // another row's, SQLite deletes that other row instead of failing.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Reminder>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR REPLACE `bzzz` SET `bzzz_id` = ?,`user_id` = ?,`author_id` = ?,`color` = ?,"
                        + "`desc` = ?,`status` = ?,`status_data` = ?,`date_created` = ?,`date_bzzz` = ?,"
                        + "`date_bzzz_snoozed` = ?,`date_birth` = ?,`alarm` = ?,`extra_alarm_interval` = ?,"
                        + "`extra_days_of_week` = ?,`extra_alarm_times` = ?,`extra_alarm_interval2` = ?,"
                        + "`extra_alarm_times2` = ?,`extra_alarm_data` = ?,`in_advance_interval` = ?,`sound` = ?,"
                        + "`sound_data` = ?,`extra_uri` = ?,`extra_action` = ?,`extra_data1` = ?,`extra_data2` = ?,"
                        + "`extra_data3` = ?,`synced` = ?,`local` = ?,`_id` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Reminder entity) {
                bindColumns(statement, entity);
                // Position 30 is the WHERE placeholder that follows the 29 SET values. It takes
                // the same id as position 29, so `_id` itself never changes. A null id makes the
                // WHERE match no row, since `_id = NULL` is never true in SQL, and nothing is
                // updated.
                bindLong(statement, 30, entity.getId());
            }
        };
        // Deletes by row id alone and ignores the reminder's other fields, so a reminder without a
        // row id deletes nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Reminder>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `bzzz` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Reminder entity) {
                bindLong(statement, 1, entity.getId());
            }
        };
    }

    /** Inserts the reminder (replacing a row with the same server id) and sets its new row id. */
    public long save(Reminder reminder) {
        // This is Room's check that the blocking call is not made inside a suspending transaction.
        // If insertAndReturnId then throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(reminder);
            database.setTransactionSuccessful();
            // Writes the new row id back into the object, so a later update or delete on the same
            // instance targets this row.
            reminder.setId(id);
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /** Same as {@link #save}. */
    public long insert(Reminder reminder) {
        return save(reminder);
    }

    /**
     * Rewrites the row whose `_id` equals the reminder's id, in one transaction. The adapter's
     * count of affected rows is discarded, so the caller is not told whether any row matched.
     */
    public void update(Reminder reminder) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(reminder);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void delete(Reminder reminder) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handle(reminder);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every listed row in one transaction, so if any delete throws, none of them stays
     * deleted. An empty list commits nothing.
     */
    public void delete(List<Reminder> reminders) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(reminders);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns every row in whatever order SQLite yields, since the query has no ORDER BY.
     */
    public List<Reminder> findAll() {
        return query("SELECT * FROM bzzz");
    }

    /** Every reminder that is not completed. */
    public List<Reminder> findActive() {
        // query binds the status argument with bindLong or bindString, depending on its runtime
        // type.
        return query("SELECT * FROM bzzz WHERE status != ?", Reminder.STATUS_COMPLETED);
    }

    /** The reminders that are ringing now. */
    public List<Reminder> findBzzzing() {
        return query("SELECT * FROM bzzz WHERE status = ?", Reminder.STATUS_ACTIVATED);
    }

    /** Completed reminders that do not repeat. */
    public List<Reminder> findDismissedOnce() {
        // The two arguments are bound in order, to positions 1 and 2.
        return query("SELECT * FROM bzzz WHERE status = ? AND alarm = ?", Reminder.STATUS_COMPLETED, Reminder.TYPE_ONCE);
    }

    /** Reminders with a birth date. */
    public List<Reminder> getBirthdayReminders() {
        // Leaves out rows whose birth date is NULL and rows whose birth date is empty text;
        // Converters.toCalendar would read either one as null.
        return query("SELECT * FROM bzzz WHERE date_birth IS NOT NULL AND date_birth != ?", "");
    }

    /** The reminder with this server id, or null. */
    public Reminder findByReminderId(long reminderId) {
        // LIMIT 1 stops at the first match. Because `bzzz_id` is unique in the table, at most one
        // row can match anyway. An unknown id gives an empty list, so the method returns null.
        List<Reminder> found = query("SELECT * FROM bzzz WHERE bzzz_id = ? LIMIT 1", reminderId);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Same as {@link #findAll}. */
    public List<Reminder> getAll() {
        return findAll();
    }

    /** Same as {@link #findAll}. */
    public List<Reminder> getReminders() {
        return findAll();
    }

    /** Same as {@link #findActive}. */
    public List<Reminder> getActiveReminders() {
        return findActive();
    }

    /** Same as {@link #findBzzzing}. */
    public List<Reminder> getFiredReminders() {
        return findBzzzing();
    }

    /**
     * Binds each argument at position i + 1, because SQLite parameters start at 1. A Long goes in
     * through bindLong; anything else is cast to String, so any other argument type fails with a
     * ClassCastException.
     */
    private List<Reminder> query(String sql, Object... args) {
        // acquire takes a statement sized for args.length parameters from Room's shared pool. The
        // finally block returns it with release, and does so only after the cursor is closed.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Long) {
                statement.bindLong(i + 1, (Long) arg);
            } else {
                statement.bindString(i + 1, (String) arg);
            }
        }
        database.assertNotSuspendingTransaction();
        // false tells Room not to copy the cursor into memory first, and null passes no
        // cancellation signal. The cursor stays open until readAll has read every row.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return readAll(cursor);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    private List<Reminder> readAll(Cursor cursor) {
        // Looks up each column position once, before the loop, not once per row.
        // getColumnIndexOrThrow throws if a column is absent; SELECT * avoids that as long as the
        // table matches OpenHelperDelegate's schema.
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
        int reminderId = CursorUtil.getColumnIndexOrThrow(cursor, "bzzz_id");
        int userId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
        int creatorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
        int color = CursorUtil.getColumnIndexOrThrow(cursor, "color");
        int description = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
        int status = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        int statusData = CursorUtil.getColumnIndexOrThrow(cursor, "status_data");
        int dateCreate = CursorUtil.getColumnIndexOrThrow(cursor, "date_created");
        int dateFire = CursorUtil.getColumnIndexOrThrow(cursor, "date_bzzz");
        int dateSnooze = CursorUtil.getColumnIndexOrThrow(cursor, "date_bzzz_snoozed");
        int dateBirth = CursorUtil.getColumnIndexOrThrow(cursor, "date_birth");
        int alarm = CursorUtil.getColumnIndexOrThrow(cursor, "alarm");
        int alarmInterval = CursorUtil.getColumnIndexOrThrow(cursor, "extra_alarm_interval");
        int alarmDaysOfWeek = CursorUtil.getColumnIndexOrThrow(cursor, "extra_days_of_week");
        int alarmTimes = CursorUtil.getColumnIndexOrThrow(cursor, "extra_alarm_times");
        int alarmInterval2 = CursorUtil.getColumnIndexOrThrow(cursor, "extra_alarm_interval2");
        int alarmTimes2 = CursorUtil.getColumnIndexOrThrow(cursor, "extra_alarm_times2");
        int alarmData = CursorUtil.getColumnIndexOrThrow(cursor, "extra_alarm_data");
        int inAdvanceInterval = CursorUtil.getColumnIndexOrThrow(cursor, "in_advance_interval");
        int sound = CursorUtil.getColumnIndexOrThrow(cursor, "sound");
        int soundData = CursorUtil.getColumnIndexOrThrow(cursor, "sound_data");
        int extraUri = CursorUtil.getColumnIndexOrThrow(cursor, "extra_uri");
        int extraAction = CursorUtil.getColumnIndexOrThrow(cursor, "extra_action");
        int extraData1 = CursorUtil.getColumnIndexOrThrow(cursor, "extra_data1");
        int extraData2 = CursorUtil.getColumnIndexOrThrow(cursor, "extra_data2");
        int extraData3 = CursorUtil.getColumnIndexOrThrow(cursor, "extra_data3");
        int synced = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
        int local = CursorUtil.getColumnIndexOrThrow(cursor, "local");
        // getCount sizes the list up front, so it does not need to grow as rows are added.
        List<Reminder> reminders = new ArrayList<>(cursor.getCount());
        // A fresh cursor sits before the first row. An empty result therefore skips the loop and
        // returns an empty list.
        while (cursor.moveToNext()) {
            Reminder r = new Reminder();
            // Nullable integer columns are read through getLong, so a NULL stays null and does not
            // turn into a number.
            r.setId(getLong(cursor, id));
            r.setReminderId(getLong(cursor, reminderId));
            r.setUserId(getLong(cursor, userId));
            r.setCreatorId(getLong(cursor, creatorId));
            r.setColor(getLong(cursor, color));
            r.setDescription(cursor.isNull(description) ? null : cursor.getString(description));
            // status, alarm, synced and local are NOT NULL columns, so they are read without a
            // null check.
            r.setStatus(cursor.getString(status));
            r.setStatusData(cursor.isNull(statusData) ? null : cursor.getString(statusData));
            // The created and fire dates are set only when their text parses. Otherwise the field
            // keeps whatever value a new Reminder starts with.
            Calendar created = converters.toCalendar(cursor.getString(dateCreate));
            if (created != null) {
                r.setDateCreate(created);
            }
            Calendar fire = converters.toCalendar(cursor.getString(dateFire));
            if (fire != null) {
                r.setDateFire(fire);
            }
            // The snooze and birth dates may stay null: NULL, empty text and unparseable text all
            // end up as a null Calendar.
            r.setDateSnooze(converters.toCalendar(cursor.isNull(dateSnooze) ? null : cursor.getString(dateSnooze)));
            r.setDateBirth(converters.toCalendar(cursor.isNull(dateBirth) ? null : cursor.getString(dateBirth)));
            r.setAlarm(cursor.getString(alarm));
            r.setAlarmInterval(getLong(cursor, alarmInterval));
            r.setAlarmDaysOfWeek(cursor.isNull(alarmDaysOfWeek) ? null : cursor.getString(alarmDaysOfWeek));
            r.setAlarmTimes(getLong(cursor, alarmTimes));
            r.setAlarmInterval2(getLong(cursor, alarmInterval2));
            r.setAlarmTimes2(getLong(cursor, alarmTimes2));
            r.setAlarmData(cursor.isNull(alarmData) ? null : cursor.getString(alarmData));
            r.setInAdvanceInterval(getLong(cursor, inAdvanceInterval));
            r.setSound(cursor.isNull(sound) ? null : cursor.getString(sound));
            r.setSoundData(cursor.isNull(soundData) ? null : cursor.getString(soundData));
            r.setExtraUri(cursor.isNull(extraUri) ? null : cursor.getString(extraUri));
            r.setExtraAction(cursor.isNull(extraAction) ? null : cursor.getString(extraAction));
            r.setExtraData1(cursor.isNull(extraData1) ? null : cursor.getString(extraData1));
            r.setExtraData2(cursor.isNull(extraData2) ? null : cursor.getString(extraData2));
            r.setExtraData3(cursor.isNull(extraData3) ? null : cursor.getString(extraData3));
            r.setSynced(cursor.getLong(synced));
            r.setLocal(cursor.getLong(local));
            reminders.add(r);
        }
        return reminders;
    }

    /**
     * Returns a nullable integer column as a boxed Long, null for SQL NULL. Cursor.getLong alone
     * has no way to report NULL.
     */
    private static Long getLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * Fills positions 1 to 29 in the order of COLUMNS_INSERT and of the update's SET list. Both
     * insert and update call it, so adding a column means changing all three together. Dates are
     * written as text through converters, and a null Calendar becomes SQL NULL.
     */
    private void bindColumns(SupportSQLiteStatement statement, Reminder entity) {
        bindLong(statement, 1, entity.getReminderId());
        bindLong(statement, 2, entity.getUserId());
        bindLong(statement, 3, entity.getCreatorId());
        bindLong(statement, 4, entity.getColor());
        bindString(statement, 5, entity.getDescription());
        bindString(statement, 6, entity.getStatus());
        bindString(statement, 7, entity.getStatusData());
        bindString(statement, 8, converters.fromCalendar(entity.getDateCreate()));
        bindString(statement, 9, converters.fromCalendar(entity.getDateFire()));
        bindString(statement, 10, converters.fromCalendar(entity.getDateSnooze()));
        bindString(statement, 11, converters.fromCalendar(entity.getDateBirth()));
        bindString(statement, 12, entity.getAlarm());
        bindLong(statement, 13, entity.getAlarmInterval());
        bindString(statement, 14, entity.getAlarmDaysOfWeek());
        bindLong(statement, 15, entity.getAlarmTimes());
        bindLong(statement, 16, entity.getAlarmInterval2());
        bindLong(statement, 17, entity.getAlarmTimes2());
        bindString(statement, 18, entity.getAlarmData());
        bindLong(statement, 19, entity.getInAdvanceInterval());
        bindString(statement, 20, entity.getSound());
        bindString(statement, 21, entity.getSoundData());
        bindString(statement, 22, entity.getExtraUri());
        bindString(statement, 23, entity.getExtraAction());
        bindString(statement, 24, entity.getExtraData1());
        bindString(statement, 25, entity.getExtraData2());
        bindString(statement, 26, entity.getExtraData3());
        // synced and local are bound directly, without the null-checking helper, matching their
        // NOT NULL columns.
        statement.bindLong(27, entity.getSynced());
        statement.bindLong(28, entity.getLocal());
        // The row id goes last. On insert, a null id lets SQLite assign the next AUTOINCREMENT
        // value.
        bindLong(statement, 29, entity.getId());
    }

    /**
     * SupportSQLiteStatement.bindLong takes a primitive long. A null Long is therefore turned into
     * an explicit NULL binding rather than failing when it is unboxed.
     */
    private static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    /**
     * Binds a null string as SQL NULL instead of passing it to bindString.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
