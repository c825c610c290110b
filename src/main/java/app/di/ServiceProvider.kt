/*
 * Builds one dependency per integer id: get() switches on the id fixed at construction and pulls
 * any nested dependencies from the provider fields of the shared ApplicationComponentImpl module.
 * The ids cover system services, preferences, date and time formats, repositories, network clients
 * and API interfaces. Several branches return an IndexedProvider around this provider instead of a
 * finished object. An id without a branch makes get() throw.
 */
package app.di

import android.accounts.AccountManager
import android.app.KeyguardManager
import android.content.ClipboardManager
import app.api.DynamicLinkApi
import app.api.HostInterceptor
import app.api.ServerApi
import app.api.ServerHostApi
import app.database.DatabaseFactory
import app.network.LoggingHeaders
import app.reminder.alarm.ReminderAlarmCanceller
import app.reminder.data.CacheSettings
import app.reminder.repository.CalendarRepository
import app.reminder.repository.ReminderRepository
import app.reminders.DateParser
import app.reminders.DateTimeFormatter
import app.reminders.DayNameProvider
import app.reminders.ItemStore
import app.reminders.ReminderSorter
import app.reminders.ReminderTimeHelper
import app.reminders.TimeFormatter
import app.reminders.TimeParser
import app.reminders.WeekdayNameFormatter
import app.settings2.SettingsPrefs
import com.cytatro.core.data.db.ReminderDatabase
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.utils.billing.BillingClientLifecycle
import app.reminder.codec.ReminderSupport
import app.reminder.codec.r0_2
import ia.c_2
import ic.a_2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import pb.a0_2
import pb.u_2
import pb.z_2
import v9.n_2
import v9.o_2

/**
 * Every instance shares the module, so a branch that needs another object asks one of the module's
 * providers rather than constructing that object itself.
 */
class ServiceProvider(val module: ApplicationComponentImpl, private val id: Int) : c_2 {
    /**
     * The declared result is Any, so callers, like the branches below, cast it, and a provider
     * wired to the wrong id fails with a ClassCastException at that cast.
     */
    public override fun get(): Any {
        when (id) {
            0 -> {
                return AccountManager.get(module.applicationContextModule.context)
            }

            1 -> {
                return SettingsPrefs(module.applicationContextModule.context)
            }

            2 -> {
                // The CalendarAdapter comes from syncHandlerProvider, not from id 3 directly, and
                // is passed to b twice, once for Calendar and once for GregorianCalendar. Field g
                // gets a zone-less pattern and k is set to true before a() produces the result.
                val deserializer: CalendarAdapter = module.syncHandlerProvider.get() as CalendarAdapter
                val gsonBuilder: o_2 = o_2()
                gsonBuilder.g =
                    "yyyy-MM-dd'T'HH:mm:ss"
                gsonBuilder.k = true
                gsonBuilder.b(deserializer as Any, Calendar::class.java)
                gsonBuilder.b(deserializer as Any, GregorianCalendar::class.java)
                return gsonBuilder.a()
            }

            3 -> {
                return CalendarAdapter()
            }

            4 -> {
                // All nine date-format arguments share the type DateFormat and are positional, so
                // swapping two provider fields compiles but silently swaps the formats.
                return DateTimeFormatter(
                    module.applicationContextModule.context,
                    module.resourcesProvider.get() as DateFormat,
                    module.prefsProvider.get() as DateFormat,
                    module.alarmProvider.get() as DateFormat,
                    module.notificationProvider.get() as DateFormat,
                    module.reminderProvider.get() as DateFormat,
                    module.taskProvider.get() as DateFormat,
                    module.dbProvider.get() as DateFormat,
                    module.calendarProvider.get() as DateFormat,
                    module.contextProvider.get() as DateFormat,
                )
            }

            5 -> {
                // Locale.US fixes the digits and names regardless of the device locale, and with
                // no zone in the pattern, parsing uses the default time zone.
                return SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.US
                )
            }

            6 -> {
                // This format follows the user's 12- or 24-hour system setting, unlike the fixed
                // patterns in ids 7 to 9.
                return android.text.format.DateFormat.getTimeFormat(module.applicationContextModule.context)
            }

            7 -> {
                return SimpleDateFormat("HH:mm:ss", Locale.US)
            }

            8 -> {
                // No locale is given, so the default one applies; "hh" is a 12-hour clock with no
                // AM/PM marker, so 14:05 formats as 02:05.
                return SimpleDateFormat("hh:mm")
            }

            9 -> {
                // "HH" is a 24-hour clock, so 14:05 stays 14:05, and the default locale applies
                // here as well.
                return SimpleDateFormat("HH:mm")
            }

            10 -> {
                val applicationContext = module.applicationContextModule.context
                // The skeleton asks only for short weekday, day and short month, and the platform
                // reorders these fields and adds punctuation to suit the configured locale.
                val dowLongPattern: String = android.text.format.DateFormat.getBestDateTimePattern(
                    applicationContext.resources.configuration.locale,
                    "EE d MMM"
                )
                return SimpleDateFormat(dowLongPattern, applicationContext.resources.configuration.locale)
            }

            11 -> {
                val applicationContext = module.applicationContextModule.context
                // This is the same as id 10 but with the full weekday name.
                val dowLongPattern: String = android.text.format.DateFormat.getBestDateTimePattern(
                    applicationContext.resources.configuration.locale,
                    "EEEE d MMM"
                )
                return SimpleDateFormat(dowLongPattern, applicationContext.resources.configuration.locale)
            }

            12 -> {
                // Locale.US keeps the month abbreviations in English whatever the device language.
                return SimpleDateFormat("dd MMM yyyy", Locale.US)
            }

            13 -> {
                return SimpleDateFormat("dd MMM", Locale.US)
            }

            14 -> {
                // Named arguments bind by name, so their order here does not matter, unlike the
                // positional lists in ids 4 and 15.
                return CalendarRepository(
                    store = module.storeProvider.get() as SettingsPrefs,
                    clock = module.clockProvider.get() as TimeFormatter,
                    parser = module.listProvider.get() as TimeParser,
                )
            }

            15 -> {
                // After the context and the preferences come six positional DateFormat arguments,
                // with the same swap risk as in id 4.
                return DateParser(
                    module.applicationContextModule.context,
                    module.storeProvider.get() as SettingsPrefs,
                    module.resourcesProvider.get() as DateFormat,
                    module.calendarProvider.get() as DateFormat,
                    module.contextProvider.get() as DateFormat,
                    module.cacheProvider.get() as DateFormat,
                    module.mailProvider.get() as DateFormat,
                    module.networkProvider.get() as DateFormat,
                )
            }

            16 -> {
                return SimpleDateFormat("yyyy-MM-dd", Locale.US)
            }

            17 -> {
                // This gives a two-digit month and day after a leading double dash, with no year.
                return SimpleDateFormat("--MM-dd", Locale.US)
            }

            18 -> {
                return SimpleDateFormat("yyyyMMdd", Locale.US)
            }

            19 -> {
                // Ids 19, 23, 27, 28, 29 and 30 return an IndexedProvider over this provider with
                // indexes 0 through 5 in that order.
                return IndexedProvider(this, 0)
            }

            20 -> {
                return ReminderRepository(module.reminderDatabaseProvider.get() as ReminderDatabase)
            }

            21 -> {
                val applicationContext = module.applicationContextModule.context
                return DatabaseFactory.create(
                    applicationContext,
                    false,
                )
            }

            22 -> {
                return ReminderAlarmCanceller(module.applicationContextModule.context)
            }

            23 -> {
                return IndexedProvider(this, 1)
            }

            24 -> {
                // ReminderSupport and CacheSettings are created here instead of coming from the
                // module, so each ReminderTimeHelper gets its own instances.
                return ReminderTimeHelper(
                    module.ringtoneProvider.get() as DayNameProvider,
                    module.clockProvider.get() as TimeFormatter,
                    module.vibratorProvider.get() as ItemStore,
                    module.listProvider.get() as TimeParser,
                    ReminderSupport(),
                    CacheSettings(),
                )
            }

            25 -> {
                return WeekdayNameFormatter()
            }

            26 -> {
                return ReminderSorter()
            }

            27 -> {
                return IndexedProvider(this, 2)
            }

            28 -> {
                return IndexedProvider(this, 3)
            }

            29 -> {
                return IndexedProvider(this, 4)
            }

            30 -> {
                return IndexedProvider(this, 5)
            }

            31 -> {
                // The object from vibrationProvider and an a_2 wrapping the settingsProvider
                // object go into a builder with the base URL, and b().d(...) yields the ServerApi
                // interface. Ids 40 and 42 follow the same steps, differing in the URL or
                // interface class.
                val logInterceptor: a0_2 = module.vibrationProvider.get() as a0_2
                val unraveler: n_2 = module.settingsProvider.get() as n_2
                val rankBuilder: r0_2 = r0_2()
                rankBuilder.a("https://api.backend.example/")
                rankBuilder.a =
                    (logInterceptor)
                rankBuilder.c.add(a_2(unraveler))
                return rankBuilder.b().d(ServerApi::class.java)
            }

            32 -> {
                val customInterceptor: u_2 = module.iconProvider.get() as u_2
                // the logging interceptor is fetched but not added to the client
                val loggingInterceptor: u_2 = module.dialogProvider.get() as u_2
                val okHttpBuilder: z_2 = z_2()
                // Items are added to c in order, so LoggingHeaders comes before customInterceptor.
                okHttpBuilder.c.add(
                    LoggingHeaders()
                )
                okHttpBuilder.c.add(customInterceptor)
                val unit = TimeUnit.SECONDS
                // The same qb.b_2.b call with TimeUnit.SECONDS is assigned to r, s and t.
                okHttpBuilder.r =
                    qb.b_2.b(unit)
                okHttpBuilder.s =
                    qb.b_2.b(unit)
                okHttpBuilder.t =
                    qb.b_2.b(unit)
                return a0_2(okHttpBuilder)
            }

            33 -> {
                val interceptor = module.timeZoneProvider.get() as HostInterceptor
                // getString may return null, and ifEmpty maps a stored empty string to null, so
                // host ends up either a non-empty value or null. The assignment mutates whatever
                // HostInterceptor timeZoneProvider returns, so if that instance is shared, the new
                // host replaces the old one.
                interceptor.host = ((module.storeProvider.get() as SettingsPrefs).prefs.getString(
                    "custom_host",
                    ""
                )?.ifEmpty { null } )

                return interceptor
            }

            34 -> {
                return HostInterceptor()
            }

            35 -> {
                val loggingInterceptor = bc.b_2()
                // Field b is set to 1 on the new instance before it is returned.
                loggingInterceptor.b = 1

                return loggingInterceptor
            }

            36 -> {
                return module.applicationContextModule.context.resources
            }

            37 -> {
                return BillingClientLifecycle(
                    module.applicationContextModule.context,
                    module.storeProvider.get() as SettingsPrefs,
                )
            }

            38 -> {
                // This repeats id 33, reading custom_host again at the moment this id is
                // requested.
                val interceptor = module.timeZoneProvider.get() as HostInterceptor
                interceptor.host = ((module.storeProvider.get() as SettingsPrefs).prefs.getString(
                    "custom_host",
                    ""
                )?.ifEmpty { null } )

                return interceptor
            }

            39 -> {
                // The service is looked up by its string name, and a null result would make the
                // non-null cast throw.
                return module.applicationContextModule.context.getSystemService("keyguard")
                        as KeyguardManager
            }

            40 -> {
                val logInterceptor: a0_2 = module.vibrationProvider.get() as a0_2
                val sympathizer: n_2 = module.settingsProvider.get() as n_2
                val retrofitBuilder: r0_2 = r0_2()
                // Only the base URL and the DynamicLinkApi interface differ from id 31.
                retrofitBuilder.a("https://firebasedynamiclinks.googleapis.com/")
                retrofitBuilder.a =
                    (logInterceptor)
                retrofitBuilder.c.add(a_2(sympathizer))
                return retrofitBuilder.b().d(DynamicLinkApi::class.java)
            }

            41 -> {
                return module.applicationContextModule.context.getSystemService("clipboard")
                        as ClipboardManager
            }

            42 -> {
                val logInterceptor: a0_2 = module.vibrationProvider.get() as a0_2
                val unraveler: n_2 = module.settingsProvider.get() as n_2
                val rankBuilder: r0_2 = r0_2()
                rankBuilder.a("https://api.backend.example/")
                rankBuilder.a =
                    (logInterceptor)
                rankBuilder.c.add(a_2(unraveler))
                // This branch is identical to id 31 apart from passing ServerHostApi to d.
                return rankBuilder.b().d(ServerHostApi::class.java)
            }

            else -> throw AssertionError(id)
        }
    }
}
