/*
 * Plays a notification sound, a vibration pattern or both inside a foreground service, driven by
 * PLAY, STOP and PING intents built by the companion helpers. onStartCommand copies the extras
 * into fields, starts vibration and hands the sound to prepareMediaPlayer. Asynchronous
 * preparation then calls onPrepared to start playback, and onCompletion either replays (insistent)
 * or ends the service. A delayed message on ServiceHandler caps how long the service lives.
 * Playing and idle broadcasts report state to other components, and onDestroy releases the player,
 * the vibrator and the foreground notification.
 */
package com.cytatro.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import app.settings2.SettingsPrefs as PrefsWrapper
import com.cytatro.R
import com.cytatro.ux.MainActivity
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class PlaybackService : Service(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {

    companion object {
        private val TAG: String = PlaybackService::class.java.simpleName

        /**
         * A null uri leaves the extra out, so a service that is still running keeps the soundUri
         * from an earlier PLAY. On API 26+ startForegroundService requires a prompt
         * startForeground, which onStartCommand does before anything else.
         */
        fun play(context: Context, uri: Uri?, vibrate: Boolean, insistent: Boolean) {
            val intent = Intent(context, PlaybackService::class.java)
            intent.action = "com.cytatro.action.PLAY"
            uri?.let { intent.putExtra("com.cytatro.EXTRA_URI", it) }
            intent.putExtra("com.cytatro.EXTRA_VIBRATE", vibrate)
            intent.putExtra("com.cytatro.EXTRA_INSISTENT", insistent)
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * STOP also goes through startForegroundService on API 26+, so onStartCommand still posts
         * the foreground notification before it stops the service.
         */
        fun stop(context: Context) {
            val intent = Intent(context, PlaybackService::class.java)
            intent.action = "com.cytatro.action.STOP"
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Asks the service to broadcast whether it is playing, using plain startService on every
         * API level.
         */
        fun ping(context: Context) {
            val intent = Intent(context, PlaybackService::class.java)
            intent.action = "com.cytatro.action.PING"
            context.startService(intent)
        }

        val ringtoneUri: Uri
            get() = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE +
                        File.pathSeparator + File.separator + File.separator + "com.cytatro" +
                        File.separator + R.raw.ringtone
            )

        /**
         * The same resource URI scheme, pointing at the silent raw file that the foreground
         * notification uses as its sound.
         */
        val silentUri: Uri
            get() = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE +
                        File.pathSeparator + File.separator + File.separator + "com.cytatro" +
                        File.separator + R.raw.silent
            )
    }

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Only message 0 is ever posted here, and its arrival ends the session.
     */
    private val handler = ServiceHandler(this)
    private var soundUri: Uri? = null
    private var hasSoundUri = false
    private var vibrate = false
    /**
     * When true, vibration repeats from index 0 and onCompletion re-prepares the sound instead of
     * stopping.
     */
    private var insistent = false
    private lateinit var vibrator: Vibrator
    private lateinit var preferences: PrefsWrapper

    /**
     * Holds the service weakly so a pending delayed message does not keep a destroyed service
     * reachable. Any message broadcasts idle and stops the service.
     */
    private class ServiceHandler(service: PlaybackService) : Handler() {
        private val serviceRef: WeakReference<PlaybackService> = WeakReference(service)
        override fun handleMessage(message: Message) {
            val service = serviceRef.get()
            service?.sendBroadcast(Intent("com.cytatro.action.STATUS_IDLE"))
            service?.stopSelf()
        }
    }

    /**
     * Reuses the existing player after reset, which returns it to the idle state where
     * setDataSource is allowed again, or creates a new one. onStartCommand calls it, and so does
     * onCompletion for insistent replays.
     */
    private fun prepareMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer!!.reset()
        } else {
            mediaPlayer = MediaPlayer()
        }
        // Holds a partial wake lock while playing, so the CPU stays awake when the screen is off.
        mediaPlayer!!.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        // On API 26+ the stream preference becomes AudioAttributes. Usage is alarm only when the
        // stream is STREAM_ALARM; otherwise it is notification event.
        if (Build.VERSION.SDK_INT >= 26) {
            mediaPlayer!!.setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(preferences.getStreamType())
                    .setUsage(if (preferences.getStreamType() == AudioManager.STREAM_ALARM) AudioAttributes.USAGE_ALARM else AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build())
        } else {
            @Suppress("DEPRECATION") mediaPlayer!!.setAudioStreamType(preferences.getStreamType())
        }
        mediaPlayer!!.setOnPreparedListener(this)
        mediaPlayer!!.setOnCompletionListener(this)
        mediaPlayer!!.setOnErrorListener(this)
        // Becomes false only when the ringtone fallback also fails. In that case prepareAsync is
        // skipped, no player callback arrives, and only the handler timeout ends the service.
        var allowed = true
        try {
            if (soundUri != null) {
                mediaPlayer!!.setDataSource(this, soundUri!!)
            }
        }
        catch (e: Exception) {
            // The chosen sound can't be opened: reset the sound settings and fall back to the bundled ringtone
            val uri = ringtoneUri
            getSharedPreferences("PREFS", 0).edit()
                .putString("notification_sound2", uri.toString())
                .putString("notification_sound_name2", getString(R.string.by_default))
                .remove("notification_sound_blue")
                .putString("notification_sound_blue_name", getString(R.string.prefs_notification_sound_main))
                .remove("notification_sound_red")
                .putString("notification_sound_red_name", getString(R.string.prefs_notification_sound_main))
                .remove("notification_sound_orange")
                .putString("notification_sound_orange_name", getString(R.string.prefs_notification_sound_main))
                .remove("notification_sound_purple")
                .putString("notification_sound_purple_name", getString(R.string.prefs_notification_sound_main))
                .remove("notification_sound_green")
                .putString("notification_sound_green_name", getString(R.string.prefs_notification_sound_main))
                .apply()
            // Only IOException is caught on this retry, so other failures from the fallback
            // propagate out of prepareMediaPlayer.
            try {
                mediaPlayer!!.setDataSource(this, ringtoneUri)
            } catch (ignored: IOException) {
                allowed = false
            }
        }
        // prepareAsync returns at once; onPrepared or onError arrives later on the main thread.
        if (allowed) {
            mediaPlayer!!.prepareAsync()
        }
    }

    override fun onBind(intent: Intent): IBinder? { return null }

    /**
     * Each insistent loop re-prepares the same uri from scratch, so playback continues until STOP,
     * an error or the handler timeout.
     */
    override fun onCompletion(player: MediaPlayer) {
        if (insistent) {
            prepareMediaPlayer()
            return
        }
        sendBroadcast(Intent("com.cytatro.action.STATUS_IDLE"))
        stopSelf()
    }

    @Suppress("DEPRECATION")
    override fun onCreate() {
        super.onCreate()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Must be set here, because prepareMediaPlayer and onStartCommand read it.
        preferences = PrefsWrapper(this)
    }

    override fun onDestroy() {
        // Dropping the pending timeout stops its idle broadcast and stopSelf from firing after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        vibrator.cancel()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        stopForeground(true)
        super.onDestroy()
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     */
    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        sendBroadcast(Intent("com.cytatro.action.STATUS_IDLE"))
        stopSelf()
        return true
    }

    override fun onPrepared(player: MediaPlayer) {
        sendBroadcast(Intent("com.cytatro.action.STATUS_PLAYING"))
        player.start()
    }

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Posted on every command, including STOP and PING, to satisfy startForegroundService
        // callers. Reusing id 2 updates one notification, and priority -2 with the silent sound
        // keeps it unobtrusive.
        startForeground(
            2,
            NotificationCompat.Builder(this, "channel_loading").let {
                it.setSmallIcon(R.drawable.ic_stat_sync)
                it.setContentTitle(getString(R.string.app_name))
                it.setContentText(getString(R.string.scheduling_reminders))
                it.setContentIntent(PendingIntent.getActivity(
                    this,
                    0,
                    Intent(this, MainActivity::class.java),
                    0
                ))
                it.setPriority(-2)
                it.setCategory(Notification.CATEGORY_SERVICE)
                it.setSound(silentUri)
                it.build()
            }
        )
        if (intent != null && intent.action == "com.cytatro.action.PLAY") {
            // Without the extra, soundUri keeps whatever an earlier PLAY stored.
            if (intent.hasExtra("com.cytatro.EXTRA_URI")) {
                @Suppress("DEPRECATION") soundUri = intent.getParcelableExtra<Uri>("com.cytatro.EXTRA_URI")
            }
            // Vibration happens only when the caller asks for it and a pattern is configured.
            vibrate = intent.getBooleanExtra("com.cytatro.EXTRA_VIBRATE", false) && (preferences.getNotificationVibrationPattern() != null)
            hasSoundUri = (soundUri != null)
            insistent = intent.getBooleanExtra("com.cytatro.EXTRA_INSISTENT", false)
            if (vibrate) {
                if (Build.VERSION.SDK_INT >= 26) {
                    preferences.getNotificationVibrationPattern()?.let {
                        // A repeat index of 0 loops the waveform until vibrator.cancel in
                        // onDestroy; -1 plays it once.
                        vibrator.vibrate(VibrationEffect.createWaveform(it, if (insistent) 0 else -1))
                    }
                } else {
                    @Suppress("DEPRECATION") vibrator.vibrate(preferences.getNotificationVibrationPattern(), if (insistent) 0 else -1)
                }
            }
            if (hasSoundUri) {
                prepareMediaPlayer()
            }
            // Example: vibration only and not insistent gives a 3000 ms timeout and returns early.
            // Insistent vibration only falls through to the general timeout. With neither sound
            // nor vibration the service stops itself.
            if (hasSoundUri || vibrate) {
                if (!hasSoundUri && !insistent) {
                    handler.removeCallbacksAndMessages(null)
                    handler.sendEmptyMessageDelayed(0, 3000L)
                    return START_NOT_STICKY
                }
            } else {
                stopSelf()
            }
        } else if (intent?.action == "com.cytatro.action.STOP") {
            stopSelf()
        } else if (intent?.action == "com.cytatro.action.PING") {
            // Insistent counts as playing even between replays, when the player is not running.
            // `or` evaluates both operands.
            if ((mediaPlayer != null && mediaPlayer!!.isPlaying) or insistent) {
                sendBroadcast(Intent("com.cytatro.action.STATUS_PLAYING"))
            } else {
                sendBroadcast(Intent("com.cytatro.action.STATUS_IDLE"))
            }
            // With no timeout pending, the service has nothing running and stops. With one
            // pending, playback continues.
            if (!handler.hasMessages(0)) {
                stopSelf()
            }
            return START_NOT_STICKY
        }
        handler.removeCallbacksAndMessages(null)
        // This replaces any earlier timeout. Example: with the limit on and set to 30, the service
        // stops after 30000 ms; with the limit off, it stops after 60000 ms.
        handler.sendEmptyMessageDelayed(
            0,
            (if (preferences.isPlaybackLimited()) preferences.getPlaybackLimit() * 1000 else 60000).toLong()
        )
        // The system does not recreate the service after killing it, so a killed session is not
        // resumed.
        return START_NOT_STICKY
    }
}
