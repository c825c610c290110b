/*
 * Loads reminders for one filter kind, either through a repository call or by running a raw SQL
 * query and reading its rows into Reminder objects. load picks the source from the filter, and
 * only the two birthday kinds go through readCursor. readCursor obtains a statement, asserts it is
 * not inside a suspending transaction, opens a cursor, resolves every column index once and then
 * maps each row field by field. The cursor is closed and the statement released in a finally
 * block, so both are freed whether the rows are read or reading throws.
 */
package app.reminder.data

import android.database.Cursor
import com.bumptech.glide.c_2
import com.bumptech.glide.manager.a_2
import com.cytatro.core.data.db.Reminder
import androidx.room.util.getColumnIndexOrThrow
import storage.QueryStatement

/**
 * Loads the reminder list for a [ReminderFilterKind].
 *
 * Most kinds are served by the repository; two of them run a raw query whose
 * rows are read into [Reminder]s by [readCursor].
 */
class ReminderLoader(
    private val dependencies: UseCase,
    private val filter: ReminderFilterKind,
) {

    /** Loads every reminder matching [filter]. */
    suspend fun load(): List<Reminder> {
        // The repository is read once here and shared by all the repository-backed branches below.
        val repository = dependencies.repository
        return when (filter) {
            ReminderFilterKind.ALL ->
                repository.findAll()
            // Matches rows whose date_birth is neither NULL nor an empty string, with no condition
            // on status, so dismissed rows with a birth date are included.
            ReminderFilterKind.BIRTHDAY_ALL ->
                readCursor(
                    "SELECT * FROM bzzz WHERE " +
                        "date_birth is not null AND " +
                        "date_birth != \"\"",
                )
            // Matches rows that are not dismissed and have no birth date. For example, a row with
            // status "DISMISSED" is left out whatever its date, while an active row with
            // date_birth "" is included.
            ReminderFilterKind.BIRTHDAY_ONLY ->
                readCursor(
                    "SELECT * FROM bzzz WHERE " +
                        "status != \"DISMISSED\" AND " +
                        "(date_birth is null OR date_birth=\"\")",
                )
            ReminderFilterKind.ACTIVE ->
                repository.findActive()
            ReminderFilterKind.BZZZING ->
                repository.findBzzzing()
            ReminderFilterKind.DISMISSED ->
                repository.findDismissedOnce()
        }
    }

    /**
     * Runs a raw SELECT on the reminder table and reads every row into a
     * [Reminder]. Column indices are resolved once, before the rows are read.
     */
    private fun readCursor(sqlQuery: String): MutableList<Reminder> {
        val roomRepository = dependencies.repository
        // The statement obtained here must be handed back with release, which the finally block
        // below does after the cursor is closed.
        val statement = QueryStatement.obtain(0, sqlQuery)
        // Room's check runs before the query is issued, so calling this from inside a suspending
        // transaction throws before any cursor is opened.
        roomRepository.store.database.assertNotSuspendingTransaction()
        val cursor: Cursor = c_2.z(roomRepository.store.database, statement)
        try {
            // Each lookup throws if its column is missing from the result, so a renamed or dropped
            // column fails here before any row is read. SELECT * keeps every column of the table
            // in the result.
            val dateCreatedIndex = getColumnIndexOrThrow(cursor, "date_created")
            val dateFireIndex = getColumnIndexOrThrow(cursor, "date_bzzz")
            val statusIndex = getColumnIndexOrThrow(cursor, "status")
            val alarmIndex = getColumnIndexOrThrow(cursor, "alarm")
            val localIndex = getColumnIndexOrThrow(cursor, "local")
            val syncedIndex = getColumnIndexOrThrow(cursor, "synced")
            val colorIndex = getColumnIndexOrThrow(cursor, "color")
            val descriptionIndex = getColumnIndexOrThrow(cursor, "desc")
            val idIndex = getColumnIndexOrThrow(cursor, "_id")
            val reminderIdIndex = getColumnIndexOrThrow(cursor, "bzzz_id")
            val userIdIndex = getColumnIndexOrThrow(cursor, "user_id")
            val creatorIdIndex = getColumnIndexOrThrow(cursor, "author_id")
            val dateSnoozeIndex = getColumnIndexOrThrow(cursor, "date_bzzz_snoozed")
            val dateBirthIndex = getColumnIndexOrThrow(cursor, "date_birth")
            val statusDataIndex = getColumnIndexOrThrow(cursor, "status_data")
            val alarmIntervalIndex = getColumnIndexOrThrow(cursor, "extra_alarm_interval")
            val alarmTimesIndex = getColumnIndexOrThrow(cursor, "extra_alarm_times")
            val alarmInterval2Index = getColumnIndexOrThrow(cursor, "extra_alarm_interval2")
            val alarmTimes2Index = getColumnIndexOrThrow(cursor, "extra_alarm_times2")
            val alarmDataIndex = getColumnIndexOrThrow(cursor, "extra_alarm_data")
            val alarmDaysOfWeekIndex = getColumnIndexOrThrow(cursor, "extra_days_of_week")
            val inAdvanceIntervalIndex = getColumnIndexOrThrow(cursor, "in_advance_interval")
            val soundIndex = getColumnIndexOrThrow(cursor, "sound")
            val soundDataIndex = getColumnIndexOrThrow(cursor, "sound_data")
            val extraUriIndex = getColumnIndexOrThrow(cursor, "extra_uri")
            val extraActionIndex = getColumnIndexOrThrow(cursor, "extra_action")
            val extraData1Index = getColumnIndexOrThrow(cursor, "extra_data1")
            val extraData2Index = getColumnIndexOrThrow(cursor, "extra_data2")
            val extraData3Index = getColumnIndexOrThrow(cursor, "extra_data3")
            // The list is sized from the cursor's row count, so a query with no matches returns an
            // empty list rather than null.
            val reminders = ArrayList<Reminder>(cursor.count)
            // A new cursor starts before the first row, so the first moveToNext lands on row one
            // and the loop ends once the rows run out.
            while (cursor.moveToNext()) {
                val value = Reminder()
                // Date columns go through the converter even when null.
                value.dateCreate = a_2.M(if (cursor.isNull(dateCreatedIndex)) null else cursor.getString(dateCreatedIndex))
                value.dateFire = a_2.M(if (cursor.isNull(dateFireIndex)) null else cursor.getString(dateFireIndex))
                // status and alarm are NOT NULL columns.
                value.status = cursor.getString(statusIndex)
                value.alarm = cursor.getString(alarmIndex)
                // local and synced are read without an isNull check, unlike the nullable columns
                // that follow.
                value.local = cursor.getLong(localIndex)
                value.synced = cursor.getLong(syncedIndex)
                // Nullable columns are tested with isNull first because reading NULL through
                // getLong or getString would not give Kotlin null. For example, a NULL color
                // becomes null here instead of a number.
                value.color = if (cursor.isNull(colorIndex)) null else cursor.getLong(colorIndex)
                value.description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
                value.id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                value.reminderId = if (cursor.isNull(reminderIdIndex)) null else cursor.getLong(reminderIdIndex)
                value.userId = if (cursor.isNull(userIdIndex)) null else cursor.getLong(userIdIndex)
                value.creatorId = if (cursor.isNull(creatorIdIndex)) null else cursor.getLong(creatorIdIndex)
                // The snooze and birth dates follow the same path as the two dates above.
                value.dateSnooze = a_2.M(if (cursor.isNull(dateSnoozeIndex)) null else cursor.getString(dateSnoozeIndex))
                value.dateBirth = a_2.M(if (cursor.isNull(dateBirthIndex)) null else cursor.getString(dateBirthIndex))
                value.statusData = if (cursor.isNull(statusDataIndex)) null else cursor.getString(statusDataIndex)
                value.alarmInterval = if (cursor.isNull(alarmIntervalIndex)) null else cursor.getLong(alarmIntervalIndex)
                value.alarmTimes = if (cursor.isNull(alarmTimesIndex)) null else cursor.getLong(alarmTimesIndex)
                value.alarmInterval2 = if (cursor.isNull(alarmInterval2Index)) null else cursor.getLong(alarmInterval2Index)
                value.alarmTimes2 = if (cursor.isNull(alarmTimes2Index)) null else cursor.getLong(alarmTimes2Index)
                value.alarmData = if (cursor.isNull(alarmDataIndex)) null else cursor.getString(alarmDataIndex)
                value.alarmDaysOfWeek = if (cursor.isNull(alarmDaysOfWeekIndex)) null else cursor.getString(alarmDaysOfWeekIndex)
                value.inAdvanceInterval = if (cursor.isNull(inAdvanceIntervalIndex)) null else cursor.getLong(inAdvanceIntervalIndex)
                value.sound = if (cursor.isNull(soundIndex)) null else cursor.getString(soundIndex)
                value.soundData = if (cursor.isNull(soundDataIndex)) null else cursor.getString(soundDataIndex)
                value.extraUri = if (cursor.isNull(extraUriIndex)) null else cursor.getString(extraUriIndex)
                value.extraAction = if (cursor.isNull(extraActionIndex)) null else cursor.getString(extraActionIndex)
                value.extraData1 = if (cursor.isNull(extraData1Index)) null else cursor.getString(extraData1Index)
                value.extraData2 = if (cursor.isNull(extraData2Index)) null else cursor.getString(extraData2Index)
                value.extraData3 = if (cursor.isNull(extraData3Index)) null else cursor.getString(extraData3Index)
                reminders.add(value)
            }
            // The return sits inside try, so the finally block still runs after the list is built.
            return reminders
        } finally {
            // The cursor is closed before the statement that produced it is released, and both
            // steps also run when a column lookup or a row read throws.
            cursor.close()
            statement.release()
        }
    }
}
