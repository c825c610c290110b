/*
 * Uploads local bzzz changes, downloads the server's list and broadcasts sync status. performSync
 * is the entry point: it checks connectivity and sends deletes for recorded removed ids. It then
 * walks every local row, cancelling its in-advance alarm and choosing a post, put or dismiss
 * request. Finally it fetches all bzzzs, passing the ids of already-synced rows to the get
 * handler, and moves the stored install date back to the earliest row's creation date. The static
 * sendStatus methods build the ACTION_SYNC_STATUS_CHANGE broadcast that SyncAdapter uses for
 * RUNNING, FINISHED and ERROR.
 */
package com.cytatro.sync;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.cytatro.io.HandlerException;
import com.cytatro.io.RemoteExecutor;
import com.cytatro.io.handlers.DeleteBzzzHandler;
import com.cytatro.io.handlers.DismissBzzzHandler;
import com.cytatro.io.handlers.GetBzzzsHandler;
import com.cytatro.io.handlers.PostBzzzHandler;
import com.cytatro.io.handlers.PutBzzzHandler;
import com.cytatro.io.model.Bzzz;
import com.cytatro.core.model.dto.User;
import com.cytatro.provider.BzzzContract;
import com.cytatro.receiver.AlarmInAdvanceReceiver;
import com.cytatro.utils.AccountUtils;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class SyncHelper {
    private static final String TAG = SyncHelper.class.getSimpleName();

    /**
     * The {@link Intent} action that indicates the sync
     * status has changed. Contains one of STATUS_* extras.
     *
     * @see #EXTRA_STATUS
     */
    public static final String ACTION_SYNC_STATUS_CHANGE =
            "com.cytatro.action_sync_status_change";

    /** Normal {@link #ACTION_SYNC_STATUS_CHANGE} extra. */
    public static final String EXTRA_STATUS = "extra_status";

    /** {@link #EXTRA_STATUS} value when sync actually running. */
    public static final int STATUS_RUNNING = 1;

    /** {@link #EXTRA_STATUS} value when sync has been finished. */
    public static final int STATUS_FINISHED = 2;

    /**
     * {@link #EXTRA_STATUS} value when sync has encountered an error.
     * May contain {@link Intent#EXTRA_BUG_REPORT} or
     * {@link android.content.Intent#EXTRA_RETURN_RESULT} extras for more
     * details.
     */
    public static final int STATUS_ERROR = 3;

    /**
     * Set once by the constructor; the user's id and the token go into every request.
     */
    private Context context;
    private User user;
    private String token;
    private AccountUtils accountUtils;

    public SyncHelper(Context context, User user, String token, AccountUtils accountUtils) {
        this.context = context;
        this.user = user;
        this.token = token;
        this.accountUtils = accountUtils;
    }

    /**
     * Any request failure propagates as HandlerException and stops the remaining steps, including
     * the final download and the install-date update.
     */
    public void performSync(RemoteExecutor executor) throws HandlerException
    {
        // Checked before anything is queried or sent, so an offline run changes nothing locally or
        // remotely.
        if (!isOnline()) {
            throw new HandlerException(String.valueOf(Integer.MIN_VALUE));
        }

        Cursor cursor = context.getContentResolver().query(BzzzContract.Bzzz_.URI_CONTENT, null, null, null, null);
        List<Long> syncedIds = new ArrayList<Long>();
        // The finally block closes the cursor even when a request throws partway through the loop.
        try {

        // The removed list is cleared only after every delete has returned. If one throws, all of
        // them are resent next sync, including deletes that already succeeded.
        List<Long> removedIds = accountUtils.getRemovedIds();
        for (Long id : removedIds) {
            RequestHelper.Builder deleteBuilder = RequestHelper.newDeleteBzzz(user.userId + "", id + "", token);
            executor.execute(deleteBuilder.build(), new DeleteBzzzHandler());
        }
        accountUtils.clearRemovedIds();

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Each row's in-advance alarm is cancelled whatever its sync state, before its request is
        // chosen.
        while (cursor != null && cursor.moveToNext()) {
            Bzzz bzzz = ParserUtils.mapCursor(cursor, Bzzz.class);
            am.cancel(AlarmInAdvanceReceiver.Companion.createPendingIntent(context, com.cytatro.ux.DetailsStarts.toReminder(bzzz)));

            // Decision per row: synced rows only record their server id; unsynced rows with a
            // server id are deleted if dismissed, otherwise updated with PUT; rows never sent are
            // posted unless dismissed. Example: synced=false, bzzzId=42, status DISMISSED gives a
            // delete request for id 42.
            if (bzzz.synced || bzzz.bzzzId != null) {
                if (!bzzz.synced) {
                    if (bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                        RequestHelper.Builder deleteBuilder = RequestHelper.newDeleteBzzz(user.userId + "", bzzz.bzzzId + "", token);
                        executor.execute(deleteBuilder.build(), new DismissBzzzHandler("com.cytatro", bzzz.bzzzId + ""));
                    } else {
                        RequestHelper.Builder putBuilder = RequestHelper.newPutBzzz(user.userId + "", bzzz.bzzzId + "", token);
                        addParamsToRequest(putBuilder, bzzz);
                        executor.execute(putBuilder.build(), new PutBzzzHandler("com.cytatro", bzzz));
                    }
                } else {
                    // A synced row with no server id is left out of the list sent to the get
                    // handler.
                    if (bzzz.bzzzId != null)
                        syncedIds.add(bzzz.bzzzId);
                }
            } else {
                // A dismissed row that never reached the server has nothing to delete remotely, so
                // no request is sent for it.
                if (!bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                    RequestHelper.Builder postBuilder = RequestHelper.newPostBzzzs(user.userId + "", token);
                    addParamsToRequest(postBuilder, bzzz);
                    executor.execute(postBuilder.build(), new PostBzzzHandler("com.cytatro", bzzz));
                }
            }
        }
        } finally {
            if (cursor != null) cursor.close();
        }

        // syncedIds holds only rows already synced when the loop read them; rows posted or updated
        // in this run are not in it.
        RequestHelper.Builder getBzzzsBuilder = RequestHelper.newGetBzzzs(user.userId + "", token);
        executor.execute(getBzzzsBuilder.build(), new GetBzzzsHandler("com.cytatro", syncedIds));

        configureInstallDate();
    }

    /**
     * Scans all rows after the download and keeps the earliest dateCreated, starting from the
     * stored date. The stored install date can therefore only move earlier, never later.
     */
    private void configureInstallDate() {
        Cursor cursor = context.getContentResolver().query(BzzzContract.Bzzz_.URI_CONTENT, null, null, null, null);
        Prefs.PrefsWrapper wrapper = new Prefs.PrefsWrapper(context);
        DateUtils.TimeWrapper installDate = wrapper.getInstallDate();

        while (cursor != null && cursor.moveToNext()) {
            Bzzz bzzz = ParserUtils.mapCursor(cursor, Bzzz.class);
            DateUtils.TimeWrapper bzzzInstallDate = new DateUtils.TimeWrapper(bzzz.dateCreated);
            if (bzzzInstallDate.isBefore(installDate))
                installDate = bzzzInstallDate;
        }
        if (cursor != null) cursor.close();

        wrapper.setInstallDate(installDate);
    }

    /**
     * True while the active network is connected or still connecting; false when there is no
     * active network.
     */
    private boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Nullable fields are passed as null rather than concatenated, since concatenating null would
     * send the text "null". dateCreated, dateBzzz, alarm and status are used without null checks,
     * so they must be set on every row that is posted or put.
     */
    private static void addParamsToRequest(RequestHelper.Builder builder, Bzzz bzzz) {
        builder.addDateCreated(new DateUtils.TimeWrapper(bzzz.dateCreated).format());
        builder.addDateBzzz(new DateUtils.TimeWrapper(bzzz.dateBzzz).format());
        builder.addDateBzzzSnoozed(bzzz.dateBzzzSnoozed != null ? new DateUtils.TimeWrapper(bzzz.dateBzzzSnoozed).format() : null);
        builder.addDateBirth(bzzz.dateBirth != null ? new DateUtils.TimeWrapper(bzzz.dateBirth).format() : null);
        builder.addInAdvanceInterval(bzzz.inAdvanceInterval != null ? bzzz.inAdvanceInterval + "" : null);
        builder.addAlarm(bzzz.alarm.name());
        builder.addExtraAlarmInterval(bzzz.extraAlarmInterval != null ? bzzz.extraAlarmInterval + "" : null);
        builder.addExtraAlarmTimes(bzzz.extraAlarmTimes != null ? bzzz.extraAlarmTimes + "" : null);
        builder.addExtraAlarmInterval2(bzzz.extraAlarmInterval2 != null ? bzzz.extraAlarmInterval2 + "" : null);
        builder.addExtraAlarmTimes2(bzzz.extraAlarmTimes2 != null ? bzzz.extraAlarmTimes2 + "" : null);
        builder.addExtraAlarmData(bzzz.extraAlarmData != null ? bzzz.extraAlarmData + "" : null);
        builder.addExtraDaysOfWeek(bzzz.extraDaysOfWeek);
        builder.addDesc(bzzz.description);
        builder.addStatus(bzzz.status.name());
        builder.addStatusData(bzzz.statusData);
        builder.addSound(bzzz.sound);
        builder.addSoundData(bzzz.soundData);
        builder.addColorId(bzzz.colorId);
        builder.addExtraUri(bzzz.extraUri != null ? bzzz.extraUri + "" : null);
        builder.addExtraAction(bzzz.extraAction);
        builder.addExtraData1(bzzz.extraData1);
        builder.addExtraData2(bzzz.extraData2);
        builder.addExtraData3(bzzz.extraData3);
        builder.addPlatform();
    }

    /**
     * Extras are added only when non-null, so a listener can tell a missing error message from an
     * empty one.
     */
    private static Intent newStatusIntent(
            int status,
            String detailedError,
            String result) {

        Intent intent = new Intent(ACTION_SYNC_STATUS_CHANGE);
        intent.putExtra(EXTRA_STATUS, status);
        if (detailedError != null) {
            intent.putExtra(Intent.EXTRA_BUG_REPORT, detailedError);
        }
        if (result != null) {
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, result);
        }
        return intent;
    }

    /**
     * Used for ERROR reports, where the exception message travels in EXTRA_BUG_REPORT.
     */
    public static void sendStatus(Context context, int status, String detailedError, String result) {
        context.sendBroadcast(newStatusIntent(status, detailedError, result));
    }

    public static void sendStatus(Context context, int status) {
        context.sendBroadcast(newStatusIntent(status, null, null));
    }

}
