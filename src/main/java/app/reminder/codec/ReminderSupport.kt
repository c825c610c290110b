/*
 * Collects several unrelated helpers behind one class that implements many interfaces: reminder
 * scheduling (whether a reminder is skipped on a day, and its next and earliest fire times),
 * length-prefixed encoding of HTTP protocol names, detection of the first strong text direction,
 * reading a color from a JSON reader into an ARGB int, and converting a DataStore preferences
 * snapshot to and from its protobuf form. The scheduling methods read only the Reminder and clock
 * value they are given and keep no state of their own. The preferences writer and reader handle
 * the same seven value types in opposite directions.
 */
package app.reminder.codec

import android.animation.ValueAnimator
import android.graphics.Color
import androidx.appcompat.widget.c4_2
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.reminder.data.ResultHandler
import app.reminders.TimeWrapper
import app.settings2.BooleanArrays
import app.shape.AlarmSerializer
import okio.Buffer as DataBuffer
import com.cytatro.core.data.db.Reminder
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.utils.DaysOfWeekHolder
import com.google.android.gms.internal.measurement.v6_2
import com.google.android.gms.internal.measurement.x6_2
import com.google.firebase.abt.component.AbtRegistrar
import config.FlagProvider
import convert.ValueConverter
import coroutine.CoroutineFunction
import dates.DateUtils
import http.ProtocolHolder
import okhttp3.Protocol as ProtocolVersion
import app.json.ColorReaderInput
import app.json.ColorParseException as JsonReadException
import mapping.ReminderMapper
import measure.ColorReader
import measure.FlagConfig
import measure.FlagSource
import network.ProtocolSerializer
import platform.LogWriter
import androidx.datastore.preferences.core.Preferences.Key as PreferenceKey
import androidx.datastore.preferences.core.Preferences.Pair as PreferencePair
import androidx.datastore.preferences.core.Preferences as PreferencesSnapshot
import prefs.ValueCaseMap
import androidx.datastore.preferences.PreferencesProto.Value as PreferenceValue
import androidx.datastore.preferences.PreferencesProto.PreferenceMap as PreferencesProto
import androidx.datastore.preferences.PreferencesProto.StringSet as StringSetValue
import androidx.datastore.preferences.PreferencesProto.Value.ValueCase
import v9.JsonBuilder
import store.CollectLambda
import store.DataUpdater
import java.io.OutputStream as OutputSink
import store.StateReader
import tasks.TaskResult
import tasks.TaskRunner
import text.BidiConstants
import text.TextConverter
import java.io.FileInputStream
import java.io.IOException
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.NoWhenBranchMatchedException

/**
 * The class declares no fields, so every method works only on its arguments or on globals such as
 * LogWriter.current, and any instance behaves like any other.
 */
open class ReminderSupport() : ReminderSerializer, AlarmSerializer, ProtocolSerializer, TextConverter, CoroutineFunction, ValueConverter, ResultHandler, ProtocolHolder, TaskRunner, StateReader, FlagProvider, ColorReader, FlagSource {

    /**
     * Both arguments are ignored; this constructor only delegates to the empty primary one.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this()

    /**
     * Returns null whatever the two strings are.
     */
    override fun fallbackValue(first: String, second: String): String? = null

    /**
     * Returns true when the reminder should not fire on now's date, through one of two checks. The
     * first applies to a reminder with a birth date: it is skipped when now matches the fire date
     * by isSameYearlyDate and now's year is still before the birth year. The second applies to a
     * repeating reminder without a birth date: it is skipped when its serialized alarm data holds
     * a start date later than now's calendar day. Every other case returns false.
     */
    fun isSkippedByBirthday(reminder: Reminder, now: TimeWrapper): Boolean {
        val dateBirthCal = reminder.dateBirth

        if (dateBirthCal != null) {
            val startDate = TimeWrapper(reminder.dateFire)
            val birthDate = reminder.dateBirth!!
            // Milliseconds are zeroed on the Calendar returned by dateBirth before its year is
            // read. That does not change the year used in the comparison below.
            birthDate.set(Calendar.MILLISECOND, 0)
            TimeZone.getDefault()

            // Example: when now falls on the fire date's yearly date and now's year is two years
            // before the birth year, the reminder is skipped.
            if (now.isSameYearlyDate(startDate) && now.year < birthDate.get(Calendar.YEAR)) {
                return true
            }
        }

        // ONCE reminders, and any reminder with a birth date that got past the check above, stop
        // here. Only repeating reminders without a birth date reach the start-date check.
        if (reminder.alarm == "ONCE" || reminder.dateBirth != null) {
            return false
        }

        // A new JSON parser is built on each call, with a seconds-precision date pattern and the
        // same Calendar adapter registered for both Calendar and GregorianCalendar. This lets
        // calendar fields inside alarmData deserialize into Reminder.AlarmData.
        val builder = JsonBuilder()
        builder.dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
        builder.serializeNulls = true
        builder.registerAdapter(CalendarAdapter(), Calendar::class.java)
        builder.registerAdapter(CalendarAdapter(), GregorianCalendar::class.java)
        val gs = builder.build()

        // When the alarmData string is null, alarmData and dateStart stay null, the comparison
        // below is skipped, and the method returns false.
        val alarmData = reminder.alarmData?.let {
            gs.parse(Reminder.AlarmData::class.java, it) as Reminder.AlarmData?
        }

        val dateStart = alarmData?.dateStart?.let {
            DateUtils.wrap(it, true)
        }

        if (dateStart != null) {
            // dates are compared as yyyyMMdd numbers
            val startYear = dateStart.year * 10000
            val startMonth = dateStart.month * 100 + startYear
            // Example: a start of year 10, month 6, day 9 packs to 100609, and now at year 10,
            // month 5, day 30 packs to 100530. The start is larger, so the reminder is skipped. An
            // equal value does not skip, so the start day itself still fires.
            val start: Long = (dateStart.dayOfMonth + startMonth).toLong()
            val nowYear = now.year * 10000
            val nowMonth = now.month * 100 + nowYear

            if (start > now.dayOfMonth + nowMonth) {
                return true
            }
        }

        return false
    }

    /**
     * The companion creates fourteen instances eagerly. Because the class has no state, they are
     * interchangeable.
     */
    companion object {
        @JvmField
        val primary = ReminderSupport()

        @JvmField
        val secondary = ReminderSupport()

        @JvmField
        val tertiary = ReminderSupport()

        @JvmField
        val quaternary = ReminderSupport()

        @JvmField
        val quinary = ReminderSupport()

        @JvmField
        val senary = ReminderSupport()

        @JvmField
        val septenary = ReminderSupport()

        @JvmField
        val octonary = ReminderSupport()

        @JvmField
        val nonary = ReminderSupport()

        @JvmField
        val denary = ReminderSupport()

        @JvmField
        val undenary = ReminderSupport()

        @JvmField
        val duodenary = ReminderSupport()

        @JvmField
        val tredenary = ReminderSupport()

        @JvmField
        val quattuordenary = ReminderSupport()

        /**
         * Returns the names of all given protocols except HTTP/1.0.
         */
        @JvmStatic
        fun filterProtocolNames(protocols: List<ProtocolVersion>): List<String> {
            // The names come from the enum's toString. Input order and duplicates are kept; only
            // HTTP_1_0 entries are dropped.
            return protocols.filter { it != ProtocolVersion.HTTP_1_0 }.map { it.toString() }
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<ProtocolVersion>): ByteArray {
            // Builds a length-prefixed list: for each filtered name, one byte holding its length,
            // then its UTF-8 bytes. The buffer is then drained into a byte array. Example:
            // HTTP_1_1 and HTTP_2 give 8, the eight bytes of http/1.1, 2, h2. An empty or
            // all-HTTP_1_0 list yields an empty array. writeByte keeps only the low eight bits of
            // the length.
            return DataBuffer().run {
                filterProtocolNames(protocols).forEach { s: String ->
                    writeByte(s.length)
                    writeUtf8(s)
                }
                readByteArray(size())
            }
        }

        @JvmStatic
        fun nextAlarmTime(reminder: Reminder, now: TimeWrapper): TimeWrapper {
            val dateFire = DateUtils.wrap(reminder.dateFire, true)
            val dateYear = Calendar.getInstance().apply {
                time = Date(31536000000L)
            }

            // When dateSnooze is null, it is replaced by a calendar set from the fixed
            // epoch-millisecond constant above, so all branches can compare against a non-null
            // value.
            val dateSnooze = reminder.dateSnooze?.let {
                DateUtils.wrap(it, true)
            } ?: DateUtils.wrap(dateYear, true)

            when (reminder.alarm) {
                "ONCE" -> return if (dateFire.calendar.after(dateSnooze.calendar)) dateFire else dateSnooze

                "CUSTOM" -> {
                    if (dateSnooze.calendar.after(now.calendar)) return dateSnooze

                    val dateAlarm = DateUtils.wrap(reminder.dateFire, true).apply {
                        val interval = reminder.alarmInterval ?: 0L
                        if (isBefore(now) && interval > 0L) {
                            // The interval is multiplied by 60000 ms, so it counts in minutes, and
                            // the fire date jumps by floor(elapsed / step) + 1 steps. Example: a
                            // 30-minute interval with now 70 minutes past the fire date gives
                            // 70/30 + 1 = 3 steps, or 90 minutes, landing 20 minutes after now. A
                            // null or zero interval leaves the fire date unchanged.
                            addMillis(((now.calendar.timeInMillis - reminder.dateFire.timeInMillis) / (interval * 60000L) + 1L) * interval * 60000L)
                        }
                    }
                    return dateAlarm
                }
                "REPEAT_DAY" -> {
                    if (dateSnooze.calendar.after(now.calendar)) return dateSnooze

                    val dateAlarm = DateUtils.wrap(reminder.dateFire, true).apply {
                        if (isBefore(now)) {
                            // Uses the same step arithmetic with a fixed day of 86400000 ms.
                            // Example: now 2.5 days after the fire date gives 2 + 1 = 3 days
                            // added.
                            addMillis(((now.calendar.time.time - reminder.dateFire.time.time) / 86400000L + 1L) * 86400000L)
                        }
                    }
                    return dateAlarm
                }
                "REPEAT_WEEK" -> {
                    if (dateSnooze.calendar.after(now.calendar)) return dateSnooze

                    val dateAlarm = DateUtils.wrap(reminder.dateFire, true).apply {
                        if (isBefore(now)) {
                            // Weeks are fixed steps of 604800000 ms. Example: now 10 days after
                            // the fire date gives 10/7 + 1 = 2 weeks added.
                            addMillis(((now.calendar.time.time - reminder.dateFire.time.time) / 604800000L + 1L) * 604800000L)
                        }
                    }
                    return dateAlarm
                }
                "REPEAT_MONTH" -> {
                    if (dateSnooze.calendar.after(now.calendar)) return dateSnooze

                    val dateAlarm = DateUtils.wrap(reminder.dateFire, true).apply {
                        if (isBefore(now)) {
                            val max = DateUtils.wrap(reminder.dateFire, false)
                            var monthIncrement = 0

                            do {
                                val planCal = Calendar.getInstance().apply {
                                    set(Calendar.MILLISECOND, 0)
                                }
                                TimeZone.getDefault()
                                // Each pass clones the unchanged fire date and adds the full k
                                // months, instead of adding one month again and again. A day-31
                                // fire date is therefore clamped only in the month it lands on and
                                // is not pulled earlier for later months. The search is linear in
                                // the number of months that have passed.
                                val currCal = max.calendar.clone() as Calendar

                                with (currCal) {
                                    set(Calendar.MILLISECOND, 0)
                                    add(Calendar.MONTH, monthIncrement)
                                }

                                if (currCal.time > now.calendar.time) {
                                    // The search stops at the first k for which the fire date
                                    // plus k months is later than now; the alarm then moves k
                                    // months (month ends clamp to shorter months), and the
                                    // counter is reset to 0 so the check after the loop passes.
                                    // Only a loop that reaches Int.MAX_VALUE without a match
                                    // throws.
                                    calendar.add(Calendar.MONTH, monthIncrement)
                                    monthIncrement = 0
                                    break
                                }

                                monthIncrement++
                            } while (monthIncrement < Int.MAX_VALUE)

                            if (monthIncrement > 0) throw UnsupportedOperationException("something wrong with timestamps")
                        }
                    }
                    return dateAlarm
                }
                "REPEAT_YEAR" -> {
                    if (dateSnooze.calendar.after(now.calendar)) return dateSnooze

                    val dateAlarm = DateUtils.wrap(reminder.dateFire, true).apply {
                        if (isBefore(now)) {
                            val max = DateUtils.wrap(reminder.dateFire, false)
                            var yearIncrement = 0

                            do {
                                val planCal = Calendar.getInstance().apply {
                                    set(Calendar.MILLISECOND, 0)
                                }
                                TimeZone.getDefault()
                                // Cloning the original on every pass means a fire date on the leap
                                // day is clamped to the 28th in common years but lands on the 29th
                                // again in leap years.
                                val currCal = max.calendar.clone() as Calendar

                                with (currCal) {
                                    set(Calendar.MILLISECOND, 0)
                                    add(Calendar.YEAR, yearIncrement)
                                }

                                if (currCal.time > now.calendar.time) {
                                    // Same search as the monthly case, in whole years: the first k
                                    // for which the fire date plus k years passes now moves the
                                    // alarm k years, and the reset to 0 keeps the check below from
                                    // throwing.
                                    calendar.add(Calendar.YEAR, yearIncrement)
                                    yearIncrement = 0
                                    break
                                }

                                yearIncrement++
                            } while (yearIncrement < Int.MAX_VALUE)

                            if (yearIncrement > 0) throw UnsupportedOperationException("something wrong with timestamps")
                        }
                    }
                    return dateAlarm
                }
                "REPEAT_DAY_OF_WEEK" -> {
                    if (dateSnooze.calendar.after(now.calendar)) return dateSnooze

                    // Each pass re-parses alarmDaysOfWeek, reads the weekday of the alarm's own
                    // calendar, and derives a day gap from the rotated checked flags. It adds that
                    // many days and repeats until the alarm is no longer before now. The existing
                    // time of day is kept because only whole days are added.
                    val dateAlarm = DateUtils.wrap(reminder.dateFire, true).apply {
                        while (isBefore(now)) {
                            val builder = JsonBuilder()
                            builder.dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
                            builder.serializeNulls = true
                            builder.registerAdapter(CalendarAdapter(), Calendar::class.java)
                            builder.registerAdapter(CalendarAdapter(), GregorianCalendar::class.java)
                            val gs = builder.build()
                            val daysOfWeekHolder = gs.parse(DaysOfWeekHolder::class.java, reminder.alarmDaysOfWeek) as DaysOfWeekHolder
                            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                            // subtracting 1 gives a 0-based index with Sunday first.
                            val calendarDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
                            val checkedPositions = daysOfWeekHolder.getCheckedPositions(0)
                            val rotatedDaysOfWeek = BooleanArrays.rotate(calendarDayOfWeek, checkedPositions)
                            // With no checked day, the index would be negative, the step would
                            // move backwards, and the loop would never end. So this case throws
                            // instead.
                            if (BooleanArrays.indexOfFirstTrue(rotatedDaysOfWeek) < 0) {
                                throw UnsupportedOperationException("at least one day of week must be checked")
                            }

                            // The step is counted from the current weekday and repeated until
                            // the time is no longer before now.
                            var daysToAdd = BooleanArrays.indexOfFirstTrue(rotatedDaysOfWeek).toLong()

                            // an offset of 0 is replaced by the next checked day after it
                            if (daysToAdd == 0L) {
                                daysToAdd = BooleanArrays.indexOfFirstTrue(BooleanArrays.rotate(1, rotatedDaysOfWeek)) + 1L
                            }

                            addMillis(daysToAdd * 86400000L)
                        }
                    }
                    return dateAlarm
                }
                else -> throw UnsupportedOperationException("no such alarm type ${reminder.alarm}")
            }
        }

        @JvmStatic
        fun earliestAlarmTime(reminder: Reminder): TimeWrapper {
            val dateFire = DateUtils.wrap(reminder.dateFire, true)
            val dateYear = Calendar.getInstance().apply {
                time = Date(31536000000L)
            }

            val dateSnooze = reminder.dateSnooze?.let {
                DateUtils.wrap(it, true)
            } ?: DateUtils.wrap(dateYear, true)

            return if (dateFire.calendar.after(dateSnooze.calendar)) dateFire else dateSnooze
        }

        @JvmStatic
        fun isDalvikVm(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

        @JvmStatic
        suspend fun collectSuspending(support: ReminderSupport, migrations: List<*>, updater: DataUpdater) {
            // The cleanUps list is handed to CollectLambda along with the migrations, and whatever
            // clean-ups it holds after update returns are run in order. If update itself throws,
            // none of them runs.
            val cleanUps = ArrayList<suspend () -> Unit>()
            updater.update(CollectLambda(migrations, cleanUps, null))

            // every clean-up runs; the first failure is thrown with the later ones suppressed
            var failure: Throwable? = null

            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (t: Throwable) {
                    if (failure == null) {
                        failure = t
                    } else {
                        failure.addSuppressed(t)
                    }
                }
            }

            if (failure != null) {
                throw failure
            }
        }
    }

    /**
     * Scans the first count characters and stops at the first one whose directionality is strong,
     * embedding or override. It returns 1 for left-to-right and 0 for right-to-left, and stays 2
     * when no such character is found or count is 0. Example: "12 abc" passes over the digits and
     * the space, which map to 2, and returns 1 at 'a'. A count larger than text.length makes the
     * indexing throw.
     */
    override fun firstStrongDirection(text: CharSequence, count: Int): Int {
        var result = 2 // UNKNOWN_DIRECTION

        for (i in 0..<count) {
            if (result != 2) {
                break
            }
            val directionality = Character.getDirectionality(text[i])
            val heuristic = BidiConstants.DEFAULT
            result = when (directionality) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT -> 1                  // 0
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,                      // 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> 0           // 2
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,            // 14
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1         // 16
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,            // 15
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0         // 17
                else -> 2
            }
        }

        return result
    }

    /**
     * Delegates straight to toString.
     */
    override fun toText(obj: Any): Any = obj.toString()

    /**
     * Forwards the container to the registrar's static component lambda and returns its result
     * unchanged.
     */
    override fun getComponents(container: c4_2): Any = AbtRegistrar.`_lambda$getComponents$0`(container)

    @Throws(JsonReadException::class)
    override fun parse(reader: ColorReaderInput, scale: Float): Any {
        // When peek reports 1, the numbers are taken to be inside an array, which is opened here
        // and closed after the last number.
        val isArray = reader.peek() == 1

        if (isArray) reader.beginArray()

        var r = reader.nextDouble().toDouble()
        var g = reader.nextDouble().toDouble()
        var b2 = reader.nextDouble().toDouble()
        var a: Double = 1.0

        // The fourth number is read only when peek reports 7 after blue. Otherwise alpha stays
        // 1.0, which becomes 255 when the colors were fractions.
        val is4Elements = reader.peek() == 7

        if (is4Elements) {
            a = reader.nextDouble().toDouble()
        }

        if (isArray) reader.endArray()

        if (r <= 1.0 && g <= 1.0 && b2 <= 1.0) {
            r *= 255.0
            g *= 255.0
            b2 *= 255.0
            // Android alpha is [0..255], not [0..1]
            if (a <= 1.0) {
                a *= 255.0
            }
        }

        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b2.toInt())
    }

    override fun zza(): Any {
        val flags = FlagConfig.flags
        v6_2.z.zza() as x6_2
        return x6_2.n.b() as Long
    }

    /**
     * The incoming result is discarded; the answer is ReminderMapper.completed(null) no matter
     * what arrives.
     */
    override fun onResult(result: Any?): TaskResult<*> {
        return ReminderMapper.completed(null)
    }

    @Throws(IOException::class)
    fun outputFile(prefs: Any, pbOut: OutputSink) {
        val preferencesMap = Collections.unmodifiableMap((prefs as PreferencesSnapshot).asMap())

        val builder = PreferencesProto.newBuilder()

        preferencesMap.forEach { (prefsKey, prefsValue) ->
            val key = (prefsKey as PreferenceKey<*>).name

            val propertyBuilder = when (prefsValue) {
                is Boolean -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.setBoolean(prefsValue)
                    valueBuilder.build()
                }
                is Float -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.setFloat(prefsValue)
                    valueBuilder.build()
                }
                is Double -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.setDouble(prefsValue)
                    valueBuilder.build()
                }
                is Int -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.setInteger(prefsValue)
                    valueBuilder.build()
                }
                is Long -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.setLong(prefsValue)
                    valueBuilder.build()
                }
                is String -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    valueBuilder.setString(prefsValue)
                    valueBuilder.build()
                }
                is Set<*> -> {
                    val valueBuilder = PreferenceValue.newBuilder()
                    val setBuilder = StringSetValue.newBuilder()
                    // The set's elements are passed on as strings without being checked one by
                    // one.
                    @Suppress("UNCHECKED_CAST") setBuilder.addAllStrings(prefsValue as Set<String>)
                    valueBuilder.setStringSet(setBuilder)
                    valueBuilder.build()
                }
                else -> throw IllegalStateException(
                    "PreferencesSerializer does not support type: ${prefsValue!!.javaClass.name}"
                )
            }

            builder.putPreferences(key, propertyBuilder)
        }

        val message = builder.build()
        // Example: a 300-byte message gets a 300-byte buffer, while a 10000-byte message gets the
        // capped 4096-byte buffer and goes out in several buffer-sized writes.
        val serializedSize = message.serializedSize
        // the write buffer is capped at 4096 bytes
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val encoder = CodedOutputStream.newInstance(pbOut, bufferSize)
        message.writeTo(encoder)
        // flush pushes the remaining buffered bytes to pbOut without closing it, so the caller
        // still owns and must close the stream.
        encoder.flush()
    }

    /**
     * Reads a PreferenceMap protobuf from the stream and rebuilds a Preferences snapshot. For each
     * value, the set case is mapped through ValueCaseMap.mapping, indexed by the enum ordinal, and
     * the mapped number chooses the typed key. A malformed stream or a value with no case set ends
     * in CorruptionException.
     */
    fun parsePreferences(stream: FileInputStream): PreferencesSnapshot {
        val preferencesProto = try {
            PreferencesProto.parseFrom(stream)
        } catch (exception: InvalidProtocolBufferException) {
            // Calling toString on a possibly null message gives the text null instead of failing.
            throw CorruptionException(exception.message.toString(), exception)
        }
        val emptyPairs = arrayOf<PreferencePair<*>>()
        val mutablePrefs = mutablePreferencesOf()
        val pairs = Arrays.copyOf(emptyPairs, 0)
        if (pairs.isNotEmpty()) {
            throw NullPointerException()
        }

        preferencesProto.preferencesMap.forEach { (key, value) ->
            val valueCase = value.valueCase.number
            // Case number 0 means no field is set and is mapped straight to -1 without consulting
            // the table. A mapped number outside the listed ones throws
            // NoWhenBranchMatchedException.
            when (if (valueCase == 0) -1 else ValueCaseMap.mapping[ValueCase.forNumber(valueCase).ordinal]) {
                -1 ->
                    throw CorruptionException("Value case is null.")
                1 ->
                    mutablePrefs[booleanPreferencesKey(key)] = value.boolean
                2 ->
                    mutablePrefs[floatPreferencesKey(key)] = value.float
                3 ->
                    mutablePrefs[doublePreferencesKey(key)] = value.double
                4 ->
                    mutablePrefs[intPreferencesKey(key)] = value.integer
                5 ->
                    mutablePrefs[longPreferencesKey(key)] = value.long
                6 ->
                    mutablePrefs[stringPreferencesKey(key)] = value.string
                7 ->
                    mutablePrefs[stringSetPreferencesKey(key)] = value.stringSet.stringsList.toSet()
                8 ->
                    throw CorruptionException("Value not set.")
                else ->
                    throw NoWhenBranchMatchedException()
            }
        }

        val preferencesMap = Collections.unmodifiableMap(mutablePrefs.asMap())
        // The collected mutable entries are returned as a Preferences snapshot through
        // toPreferences.
        return mutablePrefs.toPreferences()
    }

    fun logMessage(message: String) {
        val writer = LogWriter.current
        // Passes the message to LogWriter.log together with the current writer and the fixed
        // arguments 0 and 6.
        LogWriter.log(LogWriter.current, message, 0, 6)
    }
}
