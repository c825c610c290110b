package com.cytatro.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;

import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Plays a reminder's sound, vibration or both, and broadcasts ACTION_STATUS_PLAYING or
 * ACTION_STATUS_IDLE so callers can tell whether it is busy. It stops itself when playback ends,
 * on a player error, on ACTION_STOP, or when the delayed stop message arrives.
 */
public class PlaybackService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = PlaybackService.class.getSimpleName();

    private static final String EXTRA_URI = "com.cytatro.EXTRA_URI";
    private static final String EXTRA_VIBRATE = "com.cytatro.EXTRA_VIBRATE";
    private static final String EXTRA_INSISTENT = "com.cytatro.EXTRA_INSISTENT";

    public static final String ACTION_PLAY = "com.cytatro.action.PLAY";
    public static final String ACTION_STOP = "com.cytatro.action.STOP";
    public static final String ACTION_PING = "com.cytatro.action.PING";
    public static final String ACTION_STATUS_PLAYING = "com.cytatro.action.STATUS_PLAYING";
    public static final String ACTION_STATUS_IDLE = "com.cytatro.action.STATUS_IDLE";

    /**
     * Time in milliseconds after which the service stops itself, counted from the last start command.
     */
    private static final int STOP_DELAY = 55000;

    private MediaPlayer mediaPlayer = null;
    /**
     * Kept for the life of the service instance, so a play command without EXTRA_URI reuses the
     * URI from an earlier command.
     */
    private Uri soundUri = null;
    private boolean insistent;
    private boolean sound;
    private boolean vibrate;
    private Vibrator vibrator;
    private AudioManager audioManager;
    /**
     * Created with the service, so its Handler binds to the looper of the thread that constructs
     * the service.
     */
    private final DelayedStopHandler delayedStopHandler = new DelayedStopHandler(this);
    private Prefs.PrefsWrapper prefsWrapper;

    /**
     * Fire up the service to start playback (either sound, vibration, or both). To stop playback,
     * use {@link #stopPlayback(android.content.Context)}.
     */
    public static void startPlayback(Context context, Uri soundUri, boolean playVibration,
                                     boolean playSoundInsistently) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(ACTION_PLAY);
        // The extra is left out rather than set to null, so processPlay's hasExtra check keeps any
        // earlier soundUri.
        if (soundUri != null) {
            intent.putExtra(EXTRA_URI, soundUri);
        }
        intent.putExtra(EXTRA_VIBRATE, playVibration);
        intent.putExtra(EXTRA_INSISTENT, playSoundInsistently);

        context.startService(intent);
    }

    /**
     * Stop playback from an active service. To start playback, use
     * {@link #startPlayback(android.content.Context, android.net.Uri, boolean, boolean)}.
     */
    public static void stopPlayback(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(ACTION_STOP);
        context.startService(intent);
    }

    /**
     * Pings the media player service to find out if it's busy.
     */
    public static void ping(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(ACTION_PING);
        context.startService(intent);
    }

    void createMediaPlayerIfNeeded() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            // Make sure the media player won't stop if the CPU sleeps.
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);

            // We need to know when the player is ready.
            mediaPlayer.setOnPreparedListener(this);

            // We need to know when the player has reached the end of the sound.
            mediaPlayer.setOnCompletionListener(this);

            // And we want to know about any errors.
            mediaPlayer.setOnErrorListener(this);
        } else {
            // reset() returns an existing player to the idle state, which setDataSource requires
            // before it can be called again.
            mediaPlayer.reset();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        prefsWrapper = new Prefs.PrefsWrapper(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String action = intent.getAction();

        if (action != null && action.equals(ACTION_PLAY)) {
            processPlay(intent);
            if (vibrate && !sound && !insistent) {
                // Keeps the 3-second stop queued by processPlay.
                return START_NOT_STICKY;
            }
        } else if (action != null && action.equals(ACTION_STOP)) {
            processStop();
        } else if (action != null && action.equals(ACTION_PING)) {
            processPing();
            // Returns before the timer is rescheduled, so a ping never extends the stop timeout.
            if (!delayedStopHandler.hasMessages(0)) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }

        // Schedule a message to stop the service if the playback lasts for too long. Remove all
        // previously enqueued messages, so that the timeout is reset every time a new start
        // command is received.
        delayedStopHandler.removeCallbacksAndMessages(null);
        // Reached for stop, any unrecognised or null action, and every play except a vibration-only,
        // non-insistent one. It replaces every message queued earlier.
        delayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);

        return START_NOT_STICKY;
    }

    private void processPlay(Intent intent) {
        if (intent.hasExtra(EXTRA_URI)) {
            soundUri = intent.getParcelableExtra(EXTRA_URI);
        }
        // Vibration needs both the caller's request and a stored pattern; a null pattern means no
        // vibration.
        vibrate = intent.getBooleanExtra(EXTRA_VIBRATE, false) &&
                prefsWrapper.getVibrationPattern() != null;
        // May be true because of a URI kept from an earlier command, not only this one.
        sound = soundUri != null;
        insistent = intent.getBooleanExtra(EXTRA_INSISTENT, false);

        if (vibrate) {
            startVibration();
        }
        if (sound) {
            configureVolume();
            startSound();
        }
        if (!sound && !vibrate) {
            // There's no sound nor vibration, so no callback to stop us. Then do this manually.
            stopSelf();
        } else if (!sound && !insistent) {
            // If only vibration is supposed to be played, and not insistently, stop the service
            // after 3 seconds.
            delayedStopHandler.removeCallbacksAndMessages(null);
            delayedStopHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    private void startVibration() {
        // A repeat index of 0 loops the pattern from its start until vibrator.cancel(); -1 plays
        // it once.
        vibrator.vibrate(prefsWrapper.getVibrationPattern(), insistent ? 0 : -1);
    }

    private void startSound() {
        createMediaPlayerIfNeeded();

        // If neither the given URI nor the default can be set, prepareAsync is skipped and no
        // player callback follows. The service then runs until the delayed stop message.
        if (configureDataSource(mediaPlayer, soundUri)) {

            // Prepare the media player (ie. buffer up a bit) and call the onPrepared callback when
            // finished.
            mediaPlayer.prepareAsync();
        }
    }

    private void processStop() {
        stopSelf();
    }

    private void processPing() {
        // Between insistent loops isPlaying() can be false, so insistent alone is enough to report
        // busy.
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || insistent)) {
            // If we're playing or we're insistent that we should be playing, let the caller know
            // that we're busy.
            sendBroadcast(new Intent(ACTION_STATUS_PLAYING));
        } else {
            // Otherwise the caller is free to resume media playback.
            sendBroadcast(new Intent(ACTION_STATUS_IDLE));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // Sent on every prepare, so insistent playback broadcasts PLAYING once per loop.
        sendBroadcast(new Intent(ACTION_STATUS_PLAYING));

        // Start playing when we're done buffering.
        player.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (insistent) {
            // Start the media playing again if we play insistently.
            startSound();
        } else {
            sendBroadcast(new Intent(ACTION_STATUS_IDLE));

            // We're not expected to play anything, so stop the service.
            stopSelf();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        sendBroadcast(new Intent(ACTION_STATUS_IDLE));

        // Well. We tried, but MediaPlayer ran into an unrecoverable error. Stop the service.
        stopSelf();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * Sets the audio player data source to the given uri, falling back to the default
     * notification sound if the uri can't be used.
     */
    private boolean configureDataSource(MediaPlayer mediaPlayer, Uri uri) {
        try {
            // Any exception here, runtime ones included, falls through to the default notification
            // sound.
            mediaPlayer.setDataSource(this, uri);
            return true;
        } catch (Exception e) {
            GaiUtils.trackError(this, "mediaPlayer.setDataSource(uri=," + uri + ")");
        }

        // Side effect: every stored sound choice is replaced with the default, so later reminders
        // stop using the URI that failed.
        clearAllRingtoneSettings();

        try {
            mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // Only IOException is caught on this second attempt; other exceptions propagate to the
            // caller.
            return true;
        } catch (IOException ex) {
            GaiUtils.trackError(this, "mediaPlayer.setDataSource(default)");
        }

        return false;
    }

    /**
     * Turns on the sound for the given stream at full volume.  Stores the old volume for later use
     * by {@link #restoreVolume()}.
     */
    private void configureVolume() {
        if (prefsWrapper.isForceFullVolume()) {
            // Both values are saved to preferences before anything changes, so restoreVolume can
            // undo them even from a later service instance.
            prefsWrapper.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
            prefsWrapper.setRingerMode(audioManager.getRingerMode());

            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        }
    }

    /**
     * Restores the audio stream to it's pre-Bzzz state if a volume has been stored since
     * last time calling restoreVolume().
     */
    private void restoreVolume() {
        // A stored volume of -1 means nothing is saved. Clearing it afterwards makes a second call
        // a no-op.
        if (prefsWrapper.isForceFullVolume() && prefsWrapper.getVolume() != -1) {
            audioManager.setRingerMode(prefsWrapper.getRingerMode());
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, prefsWrapper.getVolume(), 0);

            prefsWrapper.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            prefsWrapper.setVolume(-1);
        }
    }

    /**
     * Resets all notification sound settings to the default notification sound.
     */
    private void clearAllRingtoneSettings() {
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences prefs = getSharedPreferences("PREFS", 0);
        prefs.edit()
                .putString("notification_sound2", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString())
                .putString("notification_sound_name2", getString(R.string.by_default))
                .remove("notification_sound_blue")
                .putString("notification_sound_blue_name", getString(R.string.prefs_notification_sound_main))
                .remove("notification_sound_red")
                .putString("notification_sound_red_name", getString(R.string.prefs_notification_sound_main))
                .remove("notification_sound_orange")
                .putString("notification_sound_orange_name", getString(R.string.prefs_notification_sound_main))
                .remove("notification_sound_purple")
                .putString("notification_sound_purple_name", getString(R.string.prefs_notification_sound_main))
                .apply();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // Runs before the player is released, on every destroy path.
        restoreVolume();

        // Drops queued stop messages so none reaches handleMessage after this instance is gone.
        delayedStopHandler.removeCallbacksAndMessages(null);
        vibrator.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulled so processPing and a later start treat the player as absent.
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Broadcasts the idle status and stops the playback service when a delayed message arrives,
     * regardless of whether it's playing or not.
     */
    private static class DelayedStopHandler extends Handler {
        /**
         * A weak reference, so a queued delayed message does not keep a destroyed service
         * reachable.
         */
        private final WeakReference<PlaybackService> mWeakReference;

        private DelayedStopHandler(PlaybackService bzzzService) {
            mWeakReference = new WeakReference<PlaybackService>(bzzzService);
        }

        @Override
        public void handleMessage(Message msg) {
            final PlaybackService mediaPlaybackService = mWeakReference.get();
            if (mediaPlaybackService != null) {
                // Broadcasts IDLE even if sound is still playing at this moment.
                mediaPlaybackService.sendBroadcast(new Intent(ACTION_STATUS_IDLE));
                mediaPlaybackService.stopSelf();
            }
        }
    }
}
