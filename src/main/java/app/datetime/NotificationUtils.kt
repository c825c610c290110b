/*
 * Holds helpers in the companion object of an abstract base whose subclasses supply view drag
 * callbacks and a suspending handler. The notification helpers form one path: createChannels or
 * ensureChannels register channels whose ids end in a random key saved as channels_version,
 * getActiveChannelId rebuilds those ids, and buildReminderNotification picks one from the
 * reminders' colors and builds on createBaseBuilder with snooze, complete and mute intents. Other
 * helpers set up the WorkManager database, copy streams and resources into files, map content
 * URIs, run cancellable queries, format dates and scan a file backwards for a signature. The
 * file-level Suppress lets the code reach library-internal members such as
 * Lifecycle.internalScopeRef.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.datetime

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.os.OperationCanceledException
import android.os.StrictMode
import android.text.Html
import android.util.Log
import android.view.View
import android.view.Window

import androidx.core.app.NotificationCompat
import androidx.core.content.edit
import androidx.emoji2.text.b0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.impl.CleanupCallback
import androidx.work.impl.Migration_11_12
import androidx.work.impl.Migration_12_13
import androidx.work.impl.Migration_15_16
import androidx.work.impl.Migration_1_2
import androidx.work.impl.Migration_3_4
import androidx.work.impl.Migration_4_5
import androidx.work.impl.Migration_6_7
import androidx.work.impl.Migration_7_8
import androidx.work.impl.Migration_8_9
import androidx.work.impl.Processor
import androidx.work.impl.RescheduleMigration
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkMigration9To10
import androidx.work.impl.background.greedy.GreedyScheduler
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.PackageManagerHelper
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor

import app.decor.ListItemType
import app.reminders.TimeFormatStyle
import app.reminders.TimeFormatter
import app.reminders.TimeWrapper
import app.settings2.SettingsPrefs
import channels.ChannelFactory
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import com.cytatro.receiver.NotificationCompleteReceiver
import com.cytatro.ux.ActivatedActivity
import com.cytatro.ux.MainActivity
import com.google.android.gms.internal.measurement.c_2
import compat.Api30
import compat.CancellationToken

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.Serializable
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.zip.ZipException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Subclasses must implement the abstract capture, position, release, clamp and handle hooks, while
 * the open ones default to doing nothing or returning 0. The companion object is used without an
 * instance and also holds shared mutable state.
 */
abstract class NotificationUtils {

    /**
     * Entering and leaving the monitor at once makes the caller wait until any thread holding this
     * object's lock releases it; nothing is guarded once it returns.
     */
    open fun awaitLock() {
        synchronized(this) {
            return
        }
    }

    /**
     * A no-op by default, so subclasses override it only when they react to a capture.
     */
    open fun onCaptured(view: View, pointerId: Int) {}

    abstract fun onDragStateChanged(state: Int)

    abstract fun onPositionChanged(view: View, left: Int, top: Int)

    abstract fun onReleased(view: View, xVelocity: Float, yVelocity: Float)

    abstract fun canCapture(view: View, pointerId: Int): Boolean

    abstract fun clampHorizontal(view: View, left: Int): Int

    abstract fun clampVertical(view: View, top: Int): Int

    abstract suspend fun handle(request: j1.a_2): Any?

    open fun horizontalDragRange(view: View): Int = 0

    open fun verticalDragRange(): Int = 0

    companion object {
        @JvmField
        var current: c_2? = null

        @JvmField
        val EMPTY = c_2(null, null, null, 15)

        /**
         * Moves the WorkManager database and its side files from the regular databases directory
         * into noBackupFilesDir, which is where createWorkManager's open helper opens it. Failures
         * are only logged and never thrown.
         */
        fun migrateWorkDatabase(context: Context) {
            val current = context.getDatabasePath("androidx.work.workdb")
            // With no database at the old path there is nothing to move, so a fresh or
            // already-migrated install costs one exists() check.
            if (!current.exists()) return
            val log = Logger.get()
            log.debug(WorkDatabasePaths.TAG, "Migrating WorkDatabase to the no-backup directory")
            val origin = context.getDatabasePath("androidx.work.workdb")
            val target = File(context.noBackupFilesDir, "androidx.work.workdb")
            // associate builds an insertion-ordered map, and appending the main database pair last
            // means every side file in EXTRA_FILES is renamed before the database itself. A suffix
            // S maps the old path plus S to the target path plus S.
            val destinations = WorkDatabasePaths.EXTRA_FILES.associate { suffix ->
                File(origin.path + suffix) to File(target.path + suffix)
            } + (origin to target)

            // Sources that do not exist are skipped, so side files that were never created cause
            // no error.
            destinations.forEach { (source, destination) ->
                if (source.exists()) {
                    if (destination.exists()) {
                        // An existing destination is only warned about; the rename below is still
                        // attempted onto it.
                        log.warning(WorkDatabasePaths.TAG, "Over-writing contents of $destination")
                    }
                    // A failed rename is logged at debug level, and the loop carries on with the
                    // remaining files.
                    val renamed = source.renameTo(destination)
                    log.debug(
                        WorkDatabasePaths.TAG, if (renamed) {
                            "Migrated $source" +
                                    "to $destination"
                        } else {
                            "Renaming $source to" +
                                    " $destination failed"
                        }
                    )
                }
            }
        }

        /**
         * Opens the content URI read-only and maps its full length read-only. Under java.nio a
         * mapping does not depend on its channel, so the buffer stays valid after the use blocks
         * close the stream and descriptor. Returns null when the resolver gives no descriptor or
         * an IOException occurs.
         */
        fun mapToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            try {
                context.contentResolver.openFileDescriptor(
                    uri, "r", null
                )?.use { parcelFileDescriptor ->
                    FileInputStream(parcelFileDescriptor.fileDescriptor).use { fis ->
                        return fis.channel.let {
                            // size() is read once, when the mapping is made; a zero-length file
                            // gives an empty buffer, not null.
                            it.map(
                                FileChannel.MapMode.READ_ONLY, 0, it.size()
                            )
                        }
                    }
                }
            } catch (e: IOException) {
                return null
            }
            // Reached only when openFileDescriptor returned null, since the use block returns in
            // every other case.
            return null
        }

        fun queryWithToken(
            resolver: ContentResolver,
            uri: Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?,
            token: CancellationToken?
        ): Cursor? {
            // Lazily creates the framework signal and carries over an earlier cancel
            val signal: CancellationSignal? = if (token != null) {
                // Locking on the token makes concurrent callers create and share one
                // CancellationSignal rather than each making its own.
                synchronized(token) {
                    if (token.signal == null) {
                        val created = CancellationSignal()
                        token.signal = created
                        // If the token was cancelled before any signal existed, the new signal is
                        // cancelled at once, so the query below aborts instead of running.
                        if (token.isCanceled) {
                            created.cancel()
                        }
                    }
                    token.signal
                }
            } else {
                null
            }
            try {
                // signal is null when no token was passed, and the query then runs with no way to
                // cancel it.
                return resolver.query(uri, projection, selection, selectionArgs, sortOrder, signal)
            } catch (e: Exception) {
                // Platform cancellation is rethrown as the androidx core exception type, so
                // callers catch a single class; every other exception passes through unchanged.
                if (e is OperationCanceledException) {
                    throw androidx.core.os.OperationCanceledException()
                }
                throw e
            }
        }

        /**
         * On Android O and later, deletes every channel the app has, then recreates the full set
         * under ids ending in a fresh key and saves that key as channels_version. Fresh ids are
         * needed because an app cannot change a channel's sound or vibration once the channel
         * exists, so changed settings only take effect on a newly named channel. Below O nothing
         * happens.
         */
        fun createChannels(context: Context, settingsPrefs: SettingsPrefs) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Deleting first keeps old generations out of the system settings list; a null
                // list skips deletion.
                notificationManager.notificationChannels?.forEach {
                    notificationManager.deleteNotificationChannel(it.id)
                }

                // The first six characters of a random UUID, all hex digits such as a1b2c3, so no
                // new id can equal a deleted one.
                val versionKey = UUID.randomUUID().toString().substring(0, 6)

                val loadingChannel = createLoadingChannel(context, versionKey)

                // prepare() is called before each create call, here and in createLoadingChannel.
                ChannelFactory.prepare()
                // Color index 0 channel: its sound is getSoundUri(0) played on the user's legacy
                // stream type. When no sound is stored, setSound is skipped and the channel keeps
                // what createAlerting gave it. The vibration pattern is applied only when one is
                // set.
                val activeChannel = ChannelFactory.createAlerting(
                    "channel_active_$versionKey",
                    context.getString(R.string.app_name)
                ).apply {
                    description = context.getString(R.string.app_name)
                    val audioAttributes = AudioAttributes.Builder()
                        .setLegacyStreamType(settingsPrefs.getStreamType()).build()
                    settingsPrefs.getSoundUri(0)?.let {
                        setSound(Uri.parse(it), audioAttributes)
                    }
                    settingsPrefs.notificationVibrationPattern?.let {
                        vibrationPattern = it
                    }
                    ChannelFactory.enableAlerts(this)
                    ChannelFactory.enableBadge(this)
                }

                ChannelFactory.prepare()
                // Blue, red, purple, orange and green follow the same recipe with sound indexes 1
                // to 5; getActiveChannelId maps the same indexes back to these ids.
                val blueChannel = ChannelFactory.createAlerting(
                    "channel_active_blue_$versionKey",
                    context.getString(R.string.app_name) + " - " + context.getString(R.string.blue)
                ).apply {
                    description = context.getString(R.string.app_name) + " - " + context.getString(R.string.blue)
                    val audioAttributes = AudioAttributes.Builder()
                        .setLegacyStreamType(settingsPrefs.getStreamType()).build()
                    settingsPrefs.getSoundUri(1)?.let {
                        setSound(Uri.parse(it), audioAttributes)
                    }
                    settingsPrefs.notificationVibrationPattern?.let {
                        vibrationPattern = it
                    }
                    ChannelFactory.enableAlerts(this)
                    ChannelFactory.enableBadge(this)
                }

                ChannelFactory.prepare()
                val redChannel = ChannelFactory.createAlerting(
                    "channel_active_red_$versionKey",
                    context.getString(R.string.app_name) + " - " + context.getString(R.string.red)
                ).apply {
                    description = context.getString(R.string.app_name) + " - " + context.getString(R.string.red)
                    val audioAttributes = AudioAttributes.Builder()
                        .setLegacyStreamType(settingsPrefs.getStreamType()).build()
                    settingsPrefs.getSoundUri(2)?.let {
                        setSound(Uri.parse(it), audioAttributes)
                    }
                    settingsPrefs.notificationVibrationPattern?.let {
                        vibrationPattern = it
                    }
                    ChannelFactory.enableAlerts(this)
                    ChannelFactory.enableBadge(this)
                }

                ChannelFactory.prepare()
                val purpleChannel = ChannelFactory.createAlerting(
                    "channel_active_purple_$versionKey",
                    context.getString(R.string.app_name) + " - " + context.getString(R.string.purple)
                ).apply {
                    description =
                        context.getString(R.string.app_name) + " - " + context.getString(R.string.purple)
                    val audioAttributes = AudioAttributes.Builder()
                        .setLegacyStreamType(settingsPrefs.getStreamType()).build()
                    settingsPrefs.getSoundUri(3)?.let {
                        setSound(Uri.parse(it), audioAttributes)
                    }
                    settingsPrefs.notificationVibrationPattern?.let {
                        vibrationPattern = it
                    }
                    ChannelFactory.enableAlerts(this)
                    ChannelFactory.enableBadge(this)
                }

                ChannelFactory.prepare()
                val orangeChannel = ChannelFactory.createAlerting(
                    "channel_active_orange_$versionKey",
                    context.getString(R.string.app_name) + " - " + context.getString(R.string.orange)
                ).apply {
                    description =
                        context.getString(R.string.app_name) + " - " + context.getString(R.string.orange)
                    val audioAttributes = AudioAttributes.Builder()
                        .setLegacyStreamType(settingsPrefs.getStreamType()).build()
                    settingsPrefs.getSoundUri(4)?.let {
                        setSound(Uri.parse(it), audioAttributes)
                    }
                    settingsPrefs.notificationVibrationPattern?.let {
                        vibrationPattern = it
                    }
                    ChannelFactory.enableAlerts(this)
                    ChannelFactory.enableBadge(this)
                }

                ChannelFactory.prepare()
                val greenChannel = ChannelFactory.createAlerting(
                    "channel_active_green_$versionKey",
                    context.getString(R.string.app_name) + " - " + context.getString(R.string.green)
                ).apply {
                    description = context.getString(R.string.app_name) + " - " + context.getString(R.string.green)
                    val audioAttributes = AudioAttributes.Builder()
                        .setLegacyStreamType(settingsPrefs.getStreamType()).build()
                    settingsPrefs.getSoundUri(5)?.let {
                        setSound(Uri.parse(it), audioAttributes)
                    }
                    settingsPrefs.notificationVibrationPattern?.let {
                        vibrationPattern = it
                    }
                    ChannelFactory.enableAlerts(this)
                    ChannelFactory.enableBadge(this)
                }

                ChannelFactory.prepare()
                // The silent channel always plays the bundled silent resource with the default
                // notification audio attributes, and no vibration pattern is set on it.
                val silentChannel = ChannelFactory.createQuiet(
                    "channel_active_silent_$versionKey",
                    context.getString(R.string.app_name) + " - " + context.getString(R.string.silent)
                ).apply {
                    description = context.getString(R.string.app_name) + " - " + context.getString(R.string.silent)
                    setSound(
                        getSilentSoundUri(), Notification.AUDIO_ATTRIBUTES_DEFAULT
                    )
                    ChannelFactory.enableAlerts(this)
                    ChannelFactory.enableBadge(this)
                }

                ChannelFactory.prepare()
                val directBootChannel = ChannelFactory.createAlerting(
                    "channel_direct_boot_$versionKey",
                    context.getString(R.string.app_name) + " - " +
                            context.getString(R.string.by_default)
                ).apply {
                    description = context.getString(R.string.app_name) + " - " +
                            context.getString(R.string.by_default)
                    val audioAttributes = AudioAttributes.Builder()
                        .setLegacyStreamType(settingsPrefs.getStreamType()).build()
                    setSound(
                        Uri.parse(
                            "android.resource" +
                                    File.pathSeparator + File.separator + File.separator
                                    + "com.cytatro" + File.separator + R.raw.ringtone
                        ), audioAttributes
                    )
                    settingsPrefs.notificationVibrationPattern?.let {
                        vibrationPattern = it
                    }
                    ChannelFactory.enableAlerts(this)
                    ChannelFactory.enableBadge(this)
                }

                ChannelFactory.prepare()
                // Unlike the alerting channels, this one gets disableAlerts and finish instead of
                // enableAlerts and enableBadge.
                val permanentChannel = ChannelFactory.createQuiet(
                    "channel_permanent_$versionKey",
                    context.getString(R.string.prefs_permanent_notification)
                ).apply {
                    description = context.getString(R.string.prefs_permanent_notification)
                    ChannelFactory.disableAlerts(this)
                    ChannelFactory.finish(this)
                }

                // All ten channels are registered in one call; the loading channel comes from
                // createLoadingChannel with the same key.
                notificationManager.createNotificationChannels(
                    listOf(
                        activeChannel,
                        blueChannel,
                        redChannel,
                        purpleChannel,
                        orangeChannel,
                        greenChannel,
                        silentChannel,
                        directBootChannel,
                        loadingChannel,
                        permanentChannel
                    )
                )

                // The key is saved only after the channels are registered, so channels_version
                // never names ids that this run did not create.
                settingsPrefs.prefs.edit {
                    putString("channels_version", versionKey)
                }
            }
        }

        fun setLightSystemBars(
            window: Window
        ) {
            // Branches run from the newest API level down, so only one path applies on any device.
            when {
                Build.VERSION.SDK_INT >= 35 -> {
                    com.google.android.gms.internal.ads.a_2.n(window)
                }

                // API 30 to 34 delegate to Api30.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    Api30.setLightSystemBars(window)
                }

                else -> {
                    // Before API 30 the layout flags are OR-ed into the current
                    // systemUiVisibility, so flags set elsewhere stay on. The content is then laid
                    // out as if the status and navigation bars were hidden, while the bars
                    // themselves stay visible.
                    window.decorView.let {
                        it.systemUiVisibility = it.systemUiVisibility or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                }
            }
        }

        fun Reminder.setViewHolderType(
            it: ListItemType?
        ) {
            // A null type clears the stored id instead of keeping the old one.
            this.viewHolderTypeId = it?.typeId
        }

        /**
         * Builds one notification for a batch of reminders. The list must not be empty: last()
         * throws on an empty list, and reminders[0] is read further down. Channel, sound and
         * actions come from the settings and the reminders, and uid is stored in the extras under
         * EXTRA_UID.
         */
        fun buildReminderNotification(
            context: Context,
            timeFormatter: TimeFormatter,
            reminders: List<Reminder>,
            uid: Long
        ): Notification {
            val settingsPrefs = SettingsPrefs(context)
            val reminderLast = reminders.last()
            // FLAG_IMMUTABLE is added from API 31, where every PendingIntent must state its
            // mutability; FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent
            // that already exists.
            val flags = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                }

                else -> {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            }
            // Opens ActivatedActivity with EXTRA_MUTE true. It is the tap action, and it also
            // replaces the snooze and complete intents when aggressive reminders are on.
            val cancelPi: PendingIntent? = run {
                val cancelIntent = Intent(context, ActivatedActivity::class.java)
                cancelIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                cancelIntent.putExtra("com.cytatro.EXTRA_MUTE", true)
                // PendingIntent matching ignores extras, so the intent's own URI form, which
                // carries EXTRA_MUTE, is set as its data. Together with request codes 0 and 1,
                // this keeps the mute and unmute intents from replacing each other.
                cancelIntent.data = Uri.parse(cancelIntent.toUri(Intent.URI_INTENT_SCHEME))
                PendingIntent.getActivity(
                    context, 0, cancelIntent, flags
                )
            }
            val unmutePi: PendingIntent? = run {
                val muteIntent = Intent(context, ActivatedActivity::class.java)
                muteIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                muteIntent.putExtra("com.cytatro.EXTRA_MUTE", false)
                muteIntent.data = Uri.parse(muteIntent.toUri(Intent.URI_INTENT_SCHEME))
                PendingIntent.getActivity(
                    context, 1, muteIntent, flags
                )
            }
            // The plural form is chosen by reminders.size, and the count is also passed as text: 3
            // reminders select the form for 3 and fill in "3".
            val bigText: String = context.resources.getQuantityString(
                R.plurals.x_new_notifications,
                reminders.size,
                String.format("%d", reminders.size)
            )
            val summaryText = context.getString(R.string.tap_to_dismiss)
            // Reminders with a real sound win over silent ones, then the higher color
            var barId = 0
            reminders.forEach {
                // A real sound adds 10, so after the max step any sounding reminder outranks every
                // silent one, and a null color counts as 0. For example, colors 2 (silent) and 1
                // (with sound) give 2 and 11; the max is 11, and 11 % 10 = 1 picks the blue
                // channel.
                var rcBarId = it.color?.toInt() ?: 0
                // A null getSoundUri result also differs from the silent URI string, so an index
                // with no stored sound counts as sounding.
                if (settingsPrefs.getSoundUri(rcBarId) != getSilentSoundUri()
                        .toString()
                ) rcBarId += 10
                if (rcBarId > barId) barId = rcBarId
            }
            // Removes the +10 marker and leaves an index from 0 to 9; getActiveChannelId sends 6
            // to 9 to the default active channel.
            barId %= 10
            val channelId = getActiveChannelId(barId, context)
            // The sound comes from the winning index, not from each reminder; a null value makes
            // createBaseBuilder use the silent resource.
            val soundUri = settingsPrefs.getSoundUri(barId)
                ?.let { Uri.parse(it) }
            // A single reminder shows its own description, with an age when known; several
            // reminders show the count text.
            val mainText =
                when (reminders.size) {
                    1 -> Reminder.describeReminder(context, reminders[0])
                    else -> bigText
                }
            // The last reminder's fire time becomes the notification's timestamp, and cancelPi is
            // its tap action.
            val builder = createBaseBuilder(
                context,
                channelId,
                mainText,
                summaryText,
                soundUri,
                TimeWrapper(reminderLast.dateFire),
                cancelPi
            )
            with(builder) {
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setCategory(NotificationCompat.CATEGORY_REMINDER)
                setNumber(reminders.size)

                // The expanded view lists every reminder as one line: the time of day in bold,
                // then its description.
                val inboxStyle = NotificationCompat.InboxStyle()
                inboxStyle.setBigContentTitle(mainText)
                inboxStyle.setSummaryText(summaryText)
                reminders.forEach {
                    val fireTime = TimeWrapper(it.dateFire)
                    val reminderText = Reminder.describeReminder(context, it)
                    val line = Html.fromHtml(
                        "<b>${timeFormatter.format(
                            fireTime, TimeFormatStyle.TIME
                        )}</b> $reminderText"
                    )
                    if (line != null) {
                        inboxStyle.addLine(line)
                    }
                }
                setStyle(inboxStyle)

                // The two schemes keep the two snooze button URIs apart, and the first reminder's
                // id, or 0 when it is null, ties both of them to this batch.
                val reminderId = reminders[0].id ?: 0L
                val snooze1Uri = Uri.parse("notification-snooze-receiver-data-1:$reminderId")
                val snooze2Uri = Uri.parse("notification-snooze-receiver-data-2:$reminderId")
                // With aggressive reminders on, both snooze buttons fire cancelPi instead of a
                // snooze intent.
                val snooze1Intent =
                    if (!settingsPrefs.aggressiveReminder) com.bumptech.glide.manager.a_2.o(
                        context,
                        reminders,
                        settingsPrefs.snoozeMinMinutes,
                        snooze1Uri
                    ) else cancelPi
                val snooze2Intent =
                    if (!settingsPrefs.aggressiveReminder) com.bumptech.glide.manager.a_2.o(
                        context,
                        reminders,
                        settingsPrefs.snooze60Minutes,
                        snooze2Uri
                    ) else cancelPi
                // Complete is offered only for a single reminder; with aggressive reminders on, it
                // also just fires cancelPi.
                if (reminders.size == 1) {
                    val completeIntent =
                        if (settingsPrefs.aggressiveReminder) cancelPi
                        else NotificationCompleteReceiver.completePendingIntent(
                            context,
                            reminders[0]
                        )
                    addAction(
                        0,
                        context.getString(R.string.complete),
                        completeIntent
                    )
                }

                // Shortens the label to whole units. A whole number of days gives "+" and the
                // x_days plural, otherwise a whole number of hours gives the x_hours plural,
                // otherwise the minutes text stays. For example, 1440 gives the plural for 1 day,
                // 120 the plural for 2 hours, and 45 keeps the minutes text; 0 also divides by
                // 1440 and gives 0 days.
                val snooze1Label = context.getString(
                    R.string.snooze_to_x_min_short,
                    settingsPrefs.snoozeMinMinutes.toString()
                ).let {
                    if (settingsPrefs.snoozeMinMinutes % (24 * 60) == 0) {
                        val arg = (settingsPrefs.snoozeMinMinutes / (24 * 60))
                        "+" + context.resources.getQuantityString(
                            R.plurals.x_days, arg, arg
                        )
                    } else if (settingsPrefs.snoozeMinMinutes % 60 == 0) {
                        val arg = settingsPrefs.snoozeMinMinutes / 60
                        "+" + context.resources.getQuantityString(
                            R.plurals.x_hours, arg, arg
                        )
                    } else it
                }
                // The same shortening rule applies to the second snooze length.
                val snooze2Label = context.getString(
                    R.string.snooze_to_x_min_short,
                    settingsPrefs.snooze60Minutes.toString()
                ).let {
                    if (settingsPrefs.snooze60Minutes % (24 * 60) == 0) {
                        val arg = (settingsPrefs.snooze60Minutes / (24 * 60))
                        "+" + context.resources.getQuantityString(
                            R.plurals.x_days, arg, arg
                        )
                    } else if (settingsPrefs.snooze60Minutes % 60 == 0) {
                        val arg = settingsPrefs.snooze60Minutes / 60
                        "+" + context.resources.getQuantityString(
                            R.plurals.x_hours, arg, arg
                        )
                    } else it
                }
                // Phone actions appear in this order: complete (single reminder only), then the
                // two snooze buttons.
                addAction(0, snooze1Label, snooze1Intent)
                addAction(0, snooze2Label, snooze2Intent)

                // Wear actions ignore aggressive mode. They always use the real complete and
                // snooze intents, which are built again here with the same URIs.
                val wearableExtender = NotificationCompat.WearableExtender()
                if (reminders.size == 1) {
                    val completeIntent =
                        NotificationCompleteReceiver.completePendingIntent(
                            context,
                            reminders[0]
                        )
                    wearableExtender.addAction(
                        NotificationCompat.Action.Builder(
                            R.drawable.ic_wear_done_64px,
                            context.getString(R.string.complete),
                            completeIntent
                        ).build()
                    )
                }
                val wearSnooze1Intent = com.bumptech.glide.manager.a_2.o(
                    context,
                    reminders,
                    settingsPrefs.snoozeMinMinutes,
                    snooze1Uri
                )
                val wearSnooze2Intent = com.bumptech.glide.manager.a_2.o(
                    context,
                    reminders,
                    settingsPrefs.snooze60Minutes,
                    snooze2Uri
                )
                // Wear labels always show the plain minute count, without the day or hour
                // shortening used on the phone.
                wearableExtender.addAction(
                    NotificationCompat.Action.Builder(
                        R.drawable.ic_wear_snooze_1_64px,
                        context.getString(
                            R.string.snooze_to_x_min,
                            String.format("%d", settingsPrefs.snoozeMinMinutes)
                        ),
                        wearSnooze1Intent
                    ).build()
                )
                wearableExtender.addAction(
                    NotificationCompat.Action.Builder(
                        R.drawable.ic_wear_snooze_2_64px,
                        context.getString(
                            R.string.snooze_to_x_min,
                            String.format("%d", settingsPrefs.snooze60Minutes)
                        ),
                        wearSnooze2Intent
                    ).build()
                )
                extend(wearableExtender)

                // The full-screen intent is the unmute one, so showing that screen opens
                // ActivatedActivity with EXTRA_MUTE false.
                if (settingsPrefs.prefs.getBoolean("need_show_bzzzing_screen", false)) {
                    setFullScreenIntent(unmutePi, true)
                }
            }
            // FLAG_INSISTENT repeats the audio until the notification is cancelled or the shade is
            // opened. It is set on the built Notification, and its switch is read straight from
            // the aggressive_reminder key.
            return builder.build().apply {
                if (settingsPrefs.prefs.getBoolean("aggressive_reminder", false)) {
                    this.flags = this.flags or Notification.FLAG_INSISTENT
                }
                extras.putLong(Intent.EXTRA_UID, uid)
            }
        }

        /**
         * Sets up the parts shared by reminder notifications: icon, the two text lines, sound,
         * vibration, timestamp, LED and tap intent. Sound and LED settings are read fresh from
         * SettingsPrefs on every call.
         */
        fun createBaseBuilder(
            context: Context,
            channelId: String,
            firstLine: String,
            secondLine: String,
            soundUri: Uri?,
            fireTime: TimeWrapper,
            pi: PendingIntent?
        ): NotificationCompat.Builder {
            val settingsPrefs = SettingsPrefs(context)
            return NotificationCompat.Builder(context, channelId).apply {
                setSmallIcon(R.drawable.ic_stat_launcher_24px)
                setContentTitle(firstLine)
                setContentText(secondLine)
                // Without a URI the silent resource is set explicitly, so no default sound is
                // used.
                if (soundUri == null) {
                    setSound(getSilentSoundUri())
                } else {
                    val ringtoneStreamType = settingsPrefs.getStreamType()
                    // Grants the system UI package read access to the URI, so it can play a
                    // content URI that belongs to this app.
                    context.grantUriPermission(
                        "com.android.systemui",
                        soundUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    setSound(soundUri, ringtoneStreamType)
                }
                settingsPrefs.notificationVibrationPattern?.let {
                    setVibrate(it)
                }
                // The timestamp is the fire time in epoch milliseconds, not the time of posting.
                setWhen(fireTime.calendar.time.time)
                // Stored as a string, and the default "2" means red. A value that is not a number
                // makes toInt() throw NumberFormatException.
                val notificationLedPref =
                    settingsPrefs.prefs.getString(
                        "notification_led",
                        "2"
                    )!!.toInt()
                // 4 asks for the system default lights, -7 for lights off
                val colorNotificationLedS = when (notificationLedPref) {
                    // The Color constants are opaque ARGB values and therefore negative ints, so
                    // they cannot clash with the markers 4 and -7.
                    1 -> Color.BLUE
                    2 -> Color.RED
                    3 -> Color.GREEN
                    4 -> 4
                    else -> -7
                }
                when (colorNotificationLedS) {
                    -7 -> {
                        setLights(Color.BLACK, 0, 0)
                    }
                    4 -> {
                        setDefaults(Notification.DEFAULT_LIGHTS)
                    }
                    else -> {
                        // Blinks 200 ms on and 500 ms off in the chosen color.
                        setLights(colorNotificationLedS, 200, 500)
                    }
                }
                // A null pi leaves the notification without a tap action.
                setContentIntent(pi)
            }
        }

        /**
         * Returns the ongoing scheduling notification. On the first call it also records
         * install_date2 and turns need_show_permanent_notification off, both in the PREFS file.
         */
        fun createLoadingNotification(context: Context): Notification {
            val sharedPreferences = context.getSharedPreferences("PREFS", 0)
            // The contains() guard means the install date is written once and left alone by later
            // calls.
            if (!sharedPreferences.contains("install_date2")) {
                val cal = Calendar.getInstance()
                cal.set(Calendar.MILLISECOND, 0)
                TimeZone.getDefault()
                    .let { _ ->
                        cal.set(Calendar.MILLISECOND, 0)
                    }
                sharedPreferences.edit {
                    putBoolean("need_show_permanent_notification", false)
                    // Local time to the second, in a fixed US-locale pattern, so the digits do not
                    // depend on the user's locale.
                    putString(
                        "install_date2",
                        SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss",
                            Locale.US
                        ).format(cal.time)
                    )
                }
            }
            // A missing version gives the id channel_loading_ with an empty suffix. The channel is
            // created with the same string just below, so the builder's id exists on O and later.
            val channelsVersion = sharedPreferences.getString("channels_version", "") ?: ""
            // Creating a channel whose id already exists only updates its name and description, so
            // calling this on every build is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(createLoadingChannel(context, channelsVersion))
            }
            return NotificationCompat.Builder(context, "channel_loading_$channelsVersion").apply {
                setSmallIcon(R.drawable.ic_stat_sync_24px)
                setTicker(context.getString(R.string.app_name))
                setContentTitle(context.getString(R.string.app_name))
                setContentText(context.getString(R.string.scheduling_reminders))
                setOngoing(true)
                // A tap opens MainActivity; the flag is 0 before API 31 and FLAG_IMMUTABLE from
                // then on.
                setContentIntent(
                    PendingIntent.getActivity(
                        context, 0, Intent(
                            context, MainActivity::class.java
                        ), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PendingIntent.FLAG_IMMUTABLE
                        } else 0
                    )
                )
                setCategory(NotificationCompat.CATEGORY_SERVICE)
            }.build()
        }

        /**
         * Writes two lowercase hex digits per byte; %x formats a Byte as unsigned, so -1 gives ff.
         * For example, [10, -1] gives 0aff, and an empty array gives an empty string.
         */
        fun toHexString(bytes: ByteArray): String {
            val builder = StringBuilder(bytes.size * 2)
            for (i in bytes.indices) {
                builder.append(String.format("%02x", bytes[i]))
            }
            return builder.toString()
        }

        /**
         * Ignores null and swallows an IOException from close(); any other exception still
         * propagates.
         */
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    // Nothing to do when closing fails
                }
            }
        }

        /**
         * An IntArray is widened into a new LongArray, so [1, 2] becomes [1L, 2L]. A LongArray
         * comes back as the same instance, so later changes by the caller reach the source.
         * Anything else, including null, gives null.
         */
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                val result = LongArray(serializable.size)
                for (i in serializable.indices) {
                    result[i] = serializable[i].toLong()
                }
                return result
            }
            if (serializable is LongArray) {
                return serializable
            }
            return null
        }

        /**
         * Opens the raw resource and passes it to copyStreamToFile. The finally block closes the
         * stream whether copying succeeds or fails; if openRawResource throws, stream is still
         * null and closeQuietly ignores it.
         */
        fun copyResourceToFile(file: File, resources: Resources, resId: Int): Boolean {
            var stream: InputStream? = null
            try {
                stream = resources.openRawResource(resId)
                return copyStreamToFile(file, stream)
            } finally {
                closeQuietly(stream)
            }
        }

        /**
         * Truncates the file and copies the stream into it in 1024-byte chunks. Returns true on
         * success; on an IOException it logs and returns false, and any partly written file stays
         * on disk. The input stream is left open for the caller to close.
         */
        fun copyStreamToFile(file: File, stream: InputStream): Boolean {
            // Disk writes are allowed on the current thread under StrictMode, and the finally
            // block restores the previous policy after closing the output.
            val policy = StrictMode.allowThreadDiskWrites()
            var output: FileOutputStream? = null
            try {
                output = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    // -1 marks the end of the stream; a read of 0 bytes writes nothing and loops
                    // again.
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                return true
            } catch (e: IOException) {
                Log.e(
                    "TypefaceCompatUtil",
                    "Error copying resource contents to temp file: " + e.message
                )
                return false
            } finally {
                closeQuietly(output)
                StrictMode.setThreadPolicy(policy)
            }
        }

        /**
         * Builds the Room WorkDatabase with WorkManager's migrations, then hands it with the
         * configuration and task executor to WorkManagerImpl. Everything is bound to the
         * application context so no caller's Activity is kept alive.
         */
        fun createWorkManager(context: Context, configuration: Configuration): WorkManagerImpl {
            val workTaskExecutor = WorkManagerTaskExecutor(configuration.taskExecutor)
            val applicationContext = context.applicationContext
            val serialTaskExecutor = workTaskExecutor.serialTaskExecutor
            // This boolean resource switches to an in-memory database that allows main-thread
            // queries, so nothing is written to disk in that setup.
            val useTestConfiguration =
                context.resources.getBoolean(R.bool.workmanager_test_configuration)
            val databaseBuilder = if (useTestConfiguration) {
                Room.inMemoryDatabaseBuilder(applicationContext, WorkDatabase::class.java)
                    .allowMainThreadQueries()
            } else {
                // The on-disk database keeps the androidx.work.workdb name, and the custom open
                // helper places it in the no-backup directory, which matches where
                // migrateWorkDatabase moves an older copy. Data loss is allowed when SQLite
                // recovery needs it.
                Room.databaseBuilder(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
                    .openHelperFactory { openHelperConfig ->
                        val configBuilder =
                            SupportSQLiteOpenHelper.Configuration.builder(applicationContext)
                        configBuilder.name(openHelperConfig.name)
                            .callback(openHelperConfig.callback)
                            .noBackupDirectory(true)
                            .allowDataLossOnRecovery(true)
                        FrameworkSQLiteOpenHelperFactory().create(configBuilder.build())
                    }
            }
            // Queries run on the serial executor, so database work happens in order.
            // RescheduleMigration entries cover the steps 2 to 3, 5 to 6, 10 to 11 and 21 to 22.
            // If Room finds no migration path from the stored version,
            // fallbackToDestructiveMigration drops and recreates the tables, and queued work is
            // lost.
            val database = databaseBuilder
                .setQueryExecutor(serialTaskExecutor)
                .addCallback(CleanupCallback)
                .addMigrations(Migration_1_2)
                .addMigrations(RescheduleMigration(applicationContext, 2, 3))
                .addMigrations(Migration_3_4)
                .addMigrations(Migration_4_5)
                .addMigrations(RescheduleMigration(applicationContext, 5, 6))
                .addMigrations(Migration_6_7)
                .addMigrations(Migration_7_8)
                .addMigrations(Migration_8_9)
                .addMigrations(WorkMigration9To10(applicationContext))
                .addMigrations(RescheduleMigration(applicationContext, 10, 11))
                .addMigrations(Migration_11_12)
                .addMigrations(Migration_12_13)
                .addMigrations(Migration_15_16)
                .addMigrations(RescheduleMigration(applicationContext, 21, 22))
                .fallbackToDestructiveMigration()
                .build()
            // Work 2.8.1 builds the trackers, the processor and the schedulers (SystemJobScheduler,
            // with SystemJobService enabled, and GreedyScheduler) in this constructor.
            return WorkManagerImpl(
                context.applicationContext,
                configuration,
                workTaskExecutor,
                database
            )
        }

        // Scans backwards for the ZIP end-of-central-directory record
        @Throws(IOException::class)
        fun readCentralDirectory(file: RandomAccessFile): b0_2 {
            // The first candidate position is 22 bytes before the end; a shorter file fails at
            // once with ZipException.
            var position = file.length() - 22L
            var lowerBound = 0L
            if (position < 0L) {
                throw ZipException("File too short to be a zip file: " + file.length())
            }
            // The scan ends 65536 bytes below the first candidate. A 1000-byte file starts at 978
            // and, since 978 - 65536 is negative, scans down to 0. A 100000-byte file starts at
            // 99978 and stops at 34442.
            val searchLimit = position - 65536L
            if (searchLimit >= 0L) {
                lowerBound = searchLimit
            }
            // readInt reads big-endian, so the constant is byte-reversed once here instead of
            // reversing every value read.
            val signature = Integer.reverseBytes(101010256)
            do {
                file.seek(position)
                if (file.readInt() == signature) {
                    // Four 2-byte fields are skipped unread; only the two 32-bit values after them
                    // are kept.
                    file.skipBytes(2)
                    file.skipBytes(2)
                    file.skipBytes(2)
                    file.skipBytes(2)
                    val info = b0_2(1)
                    // reverseBytes turns the big-endian read into the stored little-endian value,
                    // and the mask keeps it unsigned, so all-ones bytes give 4294967295 instead of
                    // -1.
                    info.b = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
                    info.a = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
                    return info
                }
                // The position moves back one byte per try, so a match is found at any offset
                // inside the window.
                position -= 1L
            } while (position >= lowerBound)
            // ZipException is an IOException, which matches the declared throws.
            throw ZipException("End Of Central Directory signature not found")
        }

        /** The stored, locale-free form of the time. */
        @JvmStatic
        fun formatDateDefault(timeFormatter: TimeFormatter, time: TimeWrapper): String =
            formatDefault(timeFormatter, time)

        /** A date as [formatDateWithMask] prints it. */
        @JvmStatic
        fun formatDate(
            timeFormatter: TimeFormatter,
            time: TimeWrapper,
            fullMonth: Boolean = false,
            dayOfWeek: Boolean = false,
            mask: Int = 0
        ): String = formatDateWithMask(timeFormatter, time, fullMonth, dayOfWeek, mask)

        /** The date as [formatDate] prints it, followed by the time of day. */
        @JvmStatic
        fun formatDateTime(
            timeFormatter: TimeFormatter,
            time: TimeWrapper,
            fullMonth: Boolean,
            dayOfWeek: Boolean,
            mask: Int
        ): String = formatDate(timeFormatter, time, fullMonth, dayOfWeek, mask) + " " +
            timeFormatter.format(time, TimeFormatStyle.TIME)

        /**
         * Uses DEFAULT style; formatDateDefault returns exactly this.
         */
        fun formatDefault(timeFormatter: TimeFormatter, time: TimeWrapper): String {
            return timeFormatter.format(time, TimeFormatStyle.DEFAULT)
        }

        /**
         * Bit 2 of mask forces the first flag off and bit 4 forces the second off; bits 8 and 0x20
         * switch on the fourth and sixth arguments, and the rest are always false. For example,
         * mask 10 (2 | 8) gives false, secondary as passed, false, true, false, false, false,
         * false.
         */
        fun formatDateWithMask(
            timeFormatter: TimeFormatter,
            time: TimeWrapper,
            primary: Boolean,
            secondary: Boolean,
            mask: Int
        ): String {
            return timeFormatter.formatDate(
                time,
                if (mask and 2 != 0) false else primary,
                if (mask and 4 != 0) false else secondary,
                false,
                mask and 8 != 0,
                false,
                mask and 0x20 != 0,
                false
            )
        }

        /**
         * Indexes 0 to 5 map to the color channel ids from createChannels, and any other value
         * maps to the default active id. The suffix is the current channelsVersion, read anew on
         * each call.
         */
        fun getActiveChannelId(barId: Int, context: Context): String {
            val settingsPrefs = SettingsPrefs(context)
            return when (barId) {
                0 -> "channel_active_" + settingsPrefs.channelsVersion
                1 -> "channel_active_blue_" + settingsPrefs.channelsVersion
                2 -> "channel_active_red_" + settingsPrefs.channelsVersion
                3 -> "channel_active_purple_" + settingsPrefs.channelsVersion
                4 -> "channel_active_orange_" + settingsPrefs.channelsVersion
                5 -> "channel_active_green_" + settingsPrefs.channelsVersion
                else -> "channel_active_" + settingsPrefs.channelsVersion
            }
        }

        /**
         * Returns the single coroutine scope stored on the owner's lifecycle, creating and
         * publishing it on first use. The compare-and-set loop ensures concurrent callers all end
         * up with the same stored instance.
         */
        fun LifecycleOwner.getLifecycleScope(): LifecycleCoroutineScope {
            val ownerLifecycle = this.lifecycle
            var scope: LifecycleCoroutineScopeImpl
            do {
                val scopeRef = ownerLifecycle.internalScopeRef
                val existing = scopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                // A scope is made only when none is stored. SupervisorJob stops one failed child
                // from cancelling the others, and Main.immediate runs on the main thread without
                // redispatching when it is already there.
                scope = LifecycleCoroutineScopeImpl(
                    ownerLifecycle,
                    SupervisorJob() + Dispatchers.Main.immediate
                )
                var stored: Boolean
                while (true) {
                    // compareAndSet stores this scope only if the slot is still empty. If it fails
                    // because another scope was stored, the outer loop reads again and returns
                    // that one, and the scope made here is dropped. If the slot is empty again,
                    // the store is retried.
                    if (scopeRef.compareAndSet(null, scope)) {
                        stored = true
                        break
                    }
                    if (scopeRef.get() != null) {
                        stored = false
                        break
                    }
                }
            } while (!stored)
            val result = scope
            // Registration runs on the main thread, as addObserver requires. A lifecycle that is
            // already DESTROYED ranks below INITIALIZED, so the scope cancels itself instead of
            // observing.
            result.launch(Dispatchers.Main.immediate) {
                if (ownerLifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    ownerLifecycle.addObserver(result)
                } else {
                    coroutineContext.cancel()
                }
            }
            return result
        }

        /**
         * Returns the reminder's description, empty when null, with ", " and an x_years_old plural
         * appended when the birth year is known.
         */
        fun Reminder.Companion.describeReminder(context: Context, reminder: Reminder): String {
            var showAge = false
            val hasBirthDate = reminder.dateBirth != null
            if (hasBirthDate) {
                val dateBirth = reminder.dateBirth!!
                // Changes the reminder's own birth Calendar in place by clearing its milliseconds.
                dateBirth.set(Calendar.MILLISECOND, 0)
                TimeZone.getDefault()
                // Years up to 1000 mean the birth year is unknown
                if (dateBirth.get(Calendar.YEAR) > 1000) {
                    showAge = true
                }
            }
            return if (hasBirthDate) {
                // The age is the difference in calendar years only, ignoring month and day: years
                // 30 apart give 30 even if the birthday falls later in the fire year.
                val age = reminder.dateFire.get(Calendar.YEAR) - reminder.dateBirth!!.get(Calendar.YEAR)
                // A null description becomes empty, so a known age alone gives text that starts
                // with a comma and a space.
                val builder = StringBuilder(reminder.description ?: "")
                if (showAge) {
                    builder.append(", ")
                    builder.append(
                        context.resources.getQuantityString(
                            R.plurals.x_years_old,
                            age,
                            String.format("%d", age)
                        )
                    )
                }
                builder.toString()
            } else {
                reminder.description ?: ""
            }
        }

        /**
         * Maps the stored alarm string to its label; null or an unknown string gives
         * R.string.none.
         */
        fun getAlarmLabelRes(reminder: Reminder): Int {
            return when (reminder.alarm) {
                "REPEAT_WEEK" -> R.string.every_week
                "REPEAT_YEAR" -> R.string.every_year
                "ONCE" -> R.string.once
                "REPEAT_MONTH" -> R.string.every_month
                "REPEAT_DAY_OF_WEEK" -> R.string.days_of_week
                "REPEAT_DAY" -> R.string.every_day
                "CUSTOM" -> R.string.custom
                else -> R.string.none
            }
        }

        fun getSilentSoundUri(): Uri {
            return Uri.parse(
                "android.resource" + File.pathSeparator + File.separator + File.separator +
                        "com.cytatro" + File.separator + R.raw.silent
            )
        }

        /**
         * Claims a new empty file in the cache directory and returns it. Returns null when there
         * is no cache directory or when all 100 candidate names are taken or fail.
         */
        fun getTempFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null
            // The pid and tid in the prefix keep processes and threads from competing for the same
            // names.
            val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    // createNewFile atomically creates the file only if the name is free and
                    // returns false otherwise, so the first free name is claimed even when other
                    // threads are trying too.
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                    // Try the next name
                }
            }
            return null
        }

        /**
         * On O and later, builds channels once per install using the v5 flag. It builds them again
         * only when the system reports no channels at all for the app; a partial set is left as it
         * is.
         */
        fun ensureChannels(context: Context, settingsPrefs: SettingsPrefs) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val prefs = settingsPrefs.prefs
                // The flag is set after createChannels returns, so an exception inside it leaves
                // the flag unset and the next call tries again.
                if (!prefs.getBoolean("is_channels_created_v5", false)) {
                    createChannels(context, settingsPrefs)
                    prefs.edit {
                        putBoolean("is_channels_created_v5", true)
                    }
                }
                val notificationChannels =
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .notificationChannels
                // This is reached right after a first-run build too, and then returns because the
                // channels now exist.
                if (notificationChannels != null && notificationChannels.isNotEmpty()) {
                    return
                }
                createChannels(context, settingsPrefs)
            }
        }

        /**
         * Builds, but does not register, the quiet loading channel whose id is channel_loading_
         * followed by the given version. Its name and description both use the
         * scheduling_reminders string.
         */
        fun createLoadingChannel(context: Context, channelsVersion: String): NotificationChannel {
            ChannelFactory.prepare()
            val channel = ChannelFactory.createQuiet(
                "channel_loading_$channelsVersion",
                context.getString(R.string.scheduling_reminders)
            )
            channel.description = context.getString(R.string.scheduling_reminders)
            ChannelFactory.finish(channel)
            return channel
        }

        /** Numbers handed out by [nextRequestCode]; seeded from the clock so a new process does not reuse the last one's. */
        private val requestCodes = java.util.concurrent.atomic.AtomicInteger((System.currentTimeMillis() / 1000L % Int.MAX_VALUE).toInt())

        /**
         * A request code not handed out before in this process, so a PendingIntent made with it
         * does not replace another notification's.
         */
        fun nextRequestCode(): Int = requestCodes.incrementAndGet() and Int.MAX_VALUE
    }
}
