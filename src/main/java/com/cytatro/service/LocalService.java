/*
 * Turns Bzzz objects into provider operations and applies them, either directly or through this
 * service. setBzzz and setBzzzList build one insert or update per Bzzz via insertBzzzInBatch, and
 * the removeBzzz overloads build deletes. startLocalService packs a batch, a sync flag, a tag and
 * an optional MessageBox into an intent. onHandleIntent reads these back, runs the preference
 * migrations, applies the batch, optionally calls AlarmService.startSyncAlarms and reports through
 * the receiver.
 */
package com.cytatro.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.provider.Settings;

import com.cytatro.io.LocalExecutor;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies ContentProviderOperation batches to the "com.cytatro" authority off the caller's thread.
 * It reports RUNNING, FINISHED or ERROR to an optional MessageBox and runs one-off preference
 * migrations on every intent.
 */
public class LocalService extends IntentService {
    /**
     * A stored "local_version2" below VERSION_CURRENT makes the next handled intent run the alarm
     * sync once and then store VERSION_CURRENT.
     */
    public static final int VERSION_NONE = 0;
    public static final int VERSION_CURRENT = 1;
    /**
     * Intent keys shared by startLocalService, startPrepaired and onHandleIntent. EXTRA_RESULT
     * carries the ContentProviderResult array in the FINISHED bundle.
     */
    public static final String EXTRA_OPERATIONBATCH = "extra_operation";
    public static final String EXTRA_SYNC = "extra_sync";
    public static final String EXTRA_RESULT = "extra_result";
    public static final String EXTRA_STATUS_RECEIVER = "extra_status_receiver";
    private static final String TAG = LocalService.class.getName();
    private LocalExecutor mLocalExecutor;
    /**
     * Private "PREFS" file opened in onCreate, holding the two migration markers.
     */
    private SharedPreferences prefs;

    /**
     * If async is true, the batch is queued on the service. If false, it is applied on the
     * caller's thread, and only a failed batch is reported to messageBox.
     */
    public static void setBzzz(Context context, MessageBox messageBox, int tag_id, Bzzz bzzz, boolean syncAfterWrite, boolean async) {
        // The batch always holds one operation: an insert when bzzz.id is null, an update
        // otherwise.
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        insertBzzzInBatch(bzzz, batch);

        if (async) {
            startLocalService(context, messageBox, tag_id, batch, syncAfterWrite);
        } else {
            try {
                // Applied on the calling thread, so messageBox never gets RUNNING or FINISHED
                // here, only an error through sendError.
                context.getContentResolver().applyBatch("com.cytatro", batch);
                // The alarm sync runs only when applyBatch returned without throwing.
                if (syncAfterWrite) {
                    AlarmService.startSyncAlarms(context, false, true);
                }
            } catch (RemoteException e) {
                sendError(messageBox, tag_id, e);
            } catch (OperationApplicationException e) {
                sendError(messageBox, tag_id, e);
            }
        }
    }

    /**
     * Shorthand that syncs alarms after the write and queues the batch on the service.
     */
    public static void setBzzz(Context context, MessageBox messageBox, int tag_id, Bzzz bzzz) {
        setBzzz(context, messageBox, tag_id, bzzz, true, true);
    }

    public static void setBzzzList(Context context, MessageBox messageBox, int tag_id, List<Bzzz> bzzzs, boolean syncAfterWrite, boolean async) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        // One operation per list element, in list order. An empty list still produces an empty
        // batch that is applied or queued.
        for (Bzzz bzzz : bzzzs) {
            insertBzzzInBatch(bzzz, batch);
        }

        if (async) {
            startLocalService(context, messageBox, tag_id, batch, syncAfterWrite);
        } else {
            try {
                context.getContentResolver().applyBatch("com.cytatro", batch);
            } catch (RemoteException e) {
                sendError(messageBox, tag_id, e);
            } catch (OperationApplicationException e) {
                sendError(messageBox, tag_id, e);
            }
        }
    }

    public static void setBzzzList(Context context, MessageBox messageBox, int tag_id, List<Bzzz> bzzzs) {
        setBzzzList(context, messageBox, tag_id, bzzzs, true, true);
    }

    /**
     * Builds the same bundle shape as the error branch of onHandleIntent, with the tag id and the
     * exception message under Intent.EXTRA_TEXT, so a MessageBox handles both alike. With a null
     * messageBox the error is dropped.
     */
    private static void sendError(MessageBox messageBox, int tag_id, Exception e) {
        if (messageBox != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(MessageBox.EXTRA_TAG_ID, tag_id);
            bundle.putString(Intent.EXTRA_TEXT, e.getMessage());
            messageBox.send(MessageBox.STATUS_ERROR, bundle);
        }
    }

    /**
     * Appends one operation for bzzz: a new row when id is null, otherwise an update of the row at
     * buildBzzzUri(id). alarm must be non-null in both branches, and status in the insert branch,
     * since name() is called on them. A null synced is written as false.
     */
    private static void insertBzzzInBatch(Bzzz bzzz, ArrayList<ContentProviderOperation> batch) {
        if (bzzz.id == null) {
            // Inserts mark the row local and write bzzz_id and date_created, which updates never
            // touch.
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(BzzzContract.Bzzz_.URI_CONTENT);

            builder.withValue("bzzz_id", bzzz.bzzzId);

            builder.withValue("desc", bzzz.description);
            builder.withValue("date_created", new DateUtils.TimeWrapper(bzzz.dateCreated).format());
            builder.withValue("date_bzzz", new DateUtils.TimeWrapper(bzzz.dateBzzz).format());

            // Optional columns are only set when non-null, so the row keeps whatever default the
            // provider gives them.
            if (bzzz.dateBzzzSnoozed != null) {
                builder.withValue("date_bzzz_snoozed", new DateUtils.TimeWrapper(bzzz.dateBzzzSnoozed).format());
            }
            if (bzzz.dateBirth != null) {
                builder.withValue("date_birth", new DateUtils.TimeWrapper(bzzz.dateBirth).format());
            }
            builder.withValue("in_advance_interval", bzzz.inAdvanceInterval);

            builder.withValue("alarm", bzzz.alarm.name());
            builder.withValue("extra_alarm_interval", bzzz.extraAlarmInterval);
            builder.withValue("extra_alarm_times", bzzz.extraAlarmTimes);
            builder.withValue("extra_alarm_interval2", bzzz.extraAlarmInterval2);
            builder.withValue("extra_alarm_times2", bzzz.extraAlarmTimes2);
            builder.withValue("extra_alarm_data", bzzz.extraAlarmData);
            builder.withValue("extra_days_of_week", bzzz.extraDaysOfWeek);

            builder.withValue("status", bzzz.status.name());
            builder.withValue("status_data", bzzz.statusData);

            builder.withValue("sound", bzzz.sound);
            builder.withValue("sound_data", bzzz.soundData);

            if (bzzz.extraUri != null) {
                builder.withValue("extra_uri", bzzz.extraUri);
            }
            if (bzzz.extraAction != null) {
                builder.withValue("extra_action", bzzz.extraAction);
            }
            if (bzzz.extraData1 != null) {
                builder.withValue("extra_data1", bzzz.extraData1);
            }
            if (bzzz.extraData2 != null) {
                builder.withValue("extra_data2", bzzz.extraData2);
            }
            if (bzzz.extraData3 != null) {
                builder.withValue("extra_data3", bzzz.extraData3);
            }

            builder.withValue("color", bzzz.colorId);

            builder.withValue("local", true);
            builder.withValue("synced", bzzz.synced != null ? bzzz.synced : false);

            batch.add(builder.build());
        } else {
            // The update addresses the row by bzzz.id alone, and bzzzId is not written.
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(BzzzContract.Bzzz_.buildBzzzUri(bzzz.id + ""));

            builder.withValue("date_bzzz", new DateUtils.TimeWrapper(bzzz.dateBzzz).format());
            if (bzzz.dateBzzzSnoozed != null) {
                builder.withValue("date_bzzz_snoozed", new DateUtils.TimeWrapper(bzzz.dateBzzzSnoozed).format());
            }
            if (bzzz.dateBirth != null) {
                builder.withValue("date_birth", new DateUtils.TimeWrapper(bzzz.dateBirth).format());
            }
            builder.withValue("in_advance_interval", bzzz.inAdvanceInterval);
            builder.withValue("desc", bzzz.description);

            builder.withValue("alarm", bzzz.alarm.name());
            builder.withValue("extra_alarm_interval", bzzz.extraAlarmInterval);
            builder.withValue("extra_alarm_times", bzzz.extraAlarmTimes);
            builder.withValue("extra_alarm_interval2", bzzz.extraAlarmInterval2);
            builder.withValue("extra_alarm_times2", bzzz.extraAlarmTimes2);
            builder.withValue("extra_alarm_data", bzzz.extraAlarmData);
            builder.withValue("extra_days_of_week", bzzz.extraDaysOfWeek);

            // A null status leaves the stored status unchanged, unlike the extra_* fields below.
            if (bzzz.status != null) {
                builder.withValue("status", bzzz.status.name());
            }
            builder.withValue("status_data", bzzz.statusData);

            builder.withValue("sound", bzzz.sound);
            builder.withValue("sound_data", bzzz.soundData);

            builder.withValue("color", bzzz.colorId);
            // These are written even when null, so an update with a null extraUri clears the
            // stored value.
            builder.withValue("extra_uri", bzzz.extraUri);
            builder.withValue("extra_action", bzzz.extraAction);
            builder.withValue("extra_data1", bzzz.extraData1);
            builder.withValue("extra_data2", bzzz.extraData2);
            builder.withValue("extra_data3", bzzz.extraData3);

            builder.withValue("synced", bzzz.synced != null ? bzzz.synced : false);

            batch.add(builder.build());
        }
    }

    public static void removeBzzz(Context context, MessageBox messageBox, int tag_id, Bzzz bzzz) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(BzzzContract.Bzzz_.URI_CONTENT);
        // Matches rows by the bzzz_id column rather than by the row id the other overloads use,
        // and deletes every row that matches.
        builder.withSelection("bzzz_id=?", new String[]{bzzz.bzzzId + ""});
        batch.add(builder.build());

        startLocalService(context, messageBox, tag_id, batch, true);
    }

    public static void removeBzzz(Context context, MessageBox messageBox, int tag_id, int id) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(BzzzContract.Bzzz_.buildBzzzUri(id + ""));
        batch.add(builder.build());

        startLocalService(context, messageBox, tag_id, batch, true);
    }

    public static void removeBzzz(Context context, MessageBox messageBox, int tag_id, Long[] ids) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        // Each id gets its own delete in one batch, and an empty array still starts the service
        // with an empty batch. All removeBzzz overloads request an alarm sync after the write.
        for (Long idLong : ids) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(BzzzContract.Bzzz_.buildBzzzUri(idLong + ""));
            batch.add(builder.build());
        }

        startLocalService(context, messageBox, tag_id, batch, true);
    }

    /**
     * Starts the service with an empty batch, no receiver and no sync, which still runs the
     * preference migrations in onHandleIntent.
     */
    public static void touchLocalService(Context context) {
        startLocalService(context, null, -1, new ArrayList<ContentProviderOperation>(), false);
    }

    public static void startLocalService(Context context, MessageBox messageBox, int tag_id, ArrayList<ContentProviderOperation> batch, boolean syncAfterWrite) {
        Intent i = new Intent(context, LocalService.class);
        // The list is stored as a Serializable extra, and onHandleIntent casts
        // getSerializableExtra back to ArrayList.
        i.putExtra(EXTRA_OPERATIONBATCH, batch);
        i.putExtra(EXTRA_SYNC, syncAfterWrite);
        startPrepaired(context, i, messageBox, tag_id);
    }

    private static void startPrepaired(Context context, Intent intent, MessageBox messageBox, int tag_id) {
        intent.putExtra(MessageBox.EXTRA_TAG_ID, tag_id);
        // A null messageBox is stored as is and read back as a null receiver, which turns off all
        // status messages for this intent.
        intent.putExtra(EXTRA_STATUS_RECEIVER, messageBox);
        context.startService(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleIntent(Intent intent) {
        // Statuses go out in order: RUNNING before any work, then FINISHED after the batch and
        // optional sync, or ERROR instead of FINISHED if any step throws.
        Bundle successBundle = new Bundle();

        int tag_id = intent.getIntExtra(MessageBox.EXTRA_TAG_ID, -1);
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_STATUS_RECEIVER);
        if (receiver != null) {
            Bundle startBundle = new Bundle();
            startBundle.putInt(MessageBox.EXTRA_TAG_ID, tag_id);
            receiver.send(MessageBox.STATUS_RUNNING, startBundle);
        }

        // Missing keys read as 0, so on the first handled intent both migrations run.
        int localVersion = prefs.getInt("local_version2", VERSION_NONE);
        int soundVersion = prefs.getInt("local_default_ringtone_version2", 0);
        boolean localParse = localVersion < VERSION_CURRENT;

        try {
            if (localParse) {
                // The marker is written only after startSyncAlarms returns. If it throws, the
                // marker stays below VERSION_CURRENT, the batch is skipped, ERROR is sent and the
                // next intent tries again.
                AlarmService.startSyncAlarms(this, false, true);
                prefs.edit().putInt("local_version2", VERSION_CURRENT).apply();
            }

            boolean soundParse = soundVersion < 1;
            if (soundParse) {
                Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
                // An existing notification sound is kept. Only an unset one is replaced by
                // Settings.System.DEFAULT_NOTIFICATION_URI as a string.
                if (prefsWrapper.getNotificationSound() == null) {
                    prefsWrapper.setNotificationSound(Settings.System.DEFAULT_NOTIFICATION_URI + "");
                }
                prefs.edit().putInt("local_default_ringtone_version2", 1).apply();
            }

            ArrayList<ContentProviderOperation> operationbatch = (ArrayList<ContentProviderOperation>) intent.getSerializableExtra(EXTRA_OPERATIONBATCH);
            // The migrations run first, so a migration failure also keeps this batch from being
            // applied.
            ContentProviderResult[] results = this.getContentResolver().applyBatch("com.cytatro", operationbatch);

            successBundle.putInt(MessageBox.EXTRA_TAG_ID, tag_id);
            successBundle.putParcelableArray(EXTRA_RESULT, results);

            // EXTRA_SYNC defaults to false when the extra is missing.
            if (intent.getBooleanExtra(EXTRA_SYNC, false)) {
                AlarmService.startSyncAlarms(this);
            }

            if (receiver != null) {
                receiver.send(MessageBox.STATUS_FINISHED, successBundle);
            }
        } catch (Exception e) {
            // Only the exception message is sent, and with no receiver nothing is reported.
            if (receiver != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(MessageBox.EXTRA_TAG_ID, tag_id);
                bundle.putString(Intent.EXTRA_TEXT, e.getMessage());
                receiver.send(MessageBox.STATUS_ERROR, bundle);
            }
        }
    }

    public LocalService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ContentResolver resolver = getContentResolver();
        mLocalExecutor = new LocalExecutor(getResources(), resolver);

        // onHandleIntent reads prefs on every call, and IntentService runs onCreate before
        // delivering any intent.
        prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
    }
}
