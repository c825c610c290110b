/*
 * Runs the app's background sync for the "com.cytatro.gift" authority. requestSync queues a run on
 * an account, and the framework then calls onPerformSync on its own thread. A run broadcasts a
 * running status, has the helper fetch zones, reads the stored zones back and fetches tags zone by
 * zone, then broadcasts finished. If a HandlerException stops it, the run broadcasts error
 * instead. The constructor creates the helper, the account utilities and one remote executor once,
 * and every run shares them. onSyncCanceled reaches the same helper, so a cancel affects the run
 * in progress.
 */
package com.cytatro.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;

import com.cytatro.io.HandlerException;
import com.cytatro.io.RemoteExecutor;
import com.cytatro.io.model.Zone;
import com.cytatro.provider.GiftContract;
import com.cytatro.utils.AccountUtils;
import com.cytatro.utils.ParserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sync adapter для синхронизации с БД.
 */
public class GiftSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = GiftSyncAdapter.class.getSimpleName();
    private static final long ZONE_COOLDOWN = 0L;
    private static final long TAG_COOLDOWN = 0L;

    private final Context context;
    private GiftSyncHelper giftSyncHelper;
    private AccountUtils accountUtils;
    private RemoteExecutor remoteExecutor;

    /**
     * Queues a sync for the "com.cytatro.gift" authority on the chosen or stub account, and does
     * nothing when neither exists. With force, the extras mark it manual and expedited, so the
     * framework runs it ahead of queued syncs and ignores backoff and sync settings.
     */
    public static void requestSync(Context context, boolean force) {
        AccountUtils accountUtils = new AccountUtils(context);
        Account acc = accountUtils.getChosenOrStubAccount();
        if (acc != null) {
            Bundle b = new Bundle();
            if (force) {
                b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            }
            ContentResolver.requestSync(acc, "com.cytatro.gift", b);
        }
    }

    /**
     * The executor gets the shared HTTP client and the content resolver. Every run on this adapter
     * reuses it and the single helper, so the cancel state set through onSyncCanceled is what the
     * running sync checks.
     */
    public GiftSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;

        accountUtils = new AccountUtils(context);
        giftSyncHelper = new GiftSyncHelper(context);
        remoteExecutor = new RemoteExecutor(RequestHelper.getHttpClient(context), context.getContentResolver());
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        if (extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false)) {
            if (extras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false)) {
            }
        }
        GiftSyncHelper.sendStatus(context, GiftSyncHelper.STATUS_RUNNING);
        // The zones first, then each stored zone's tags since its last_since.
        try {
            giftSyncHelper.performSyncZones(remoteExecutor);
            // Zones are read again after the zones request, so the loop works from the provider's
            // current rows. The query has no selection, so each stored zone is passed to
            // performSyncTags in turn.
            Cursor cursor = context.getContentResolver().query(GiftContract.Zone_.URI_CONTENT, null, null, null, null);
            List<Zone> zones = new ArrayList<>();
            while (cursor.moveToNext()) {
                zones.add(ParserUtils.mapCursor(cursor, Zone.class));
            }
            cursor.close();
            for (Zone zone : zones) {
                giftSyncHelper.performSyncTags(remoteExecutor, zone.zoneId, zone.lastSince);
            }
        } catch (HandlerException e) {
            syncResult.stats.numIoExceptions++;
            GiftSyncHelper.sendStatus(context, GiftSyncHelper.STATUS_ERROR);
            return;
        }
        GiftSyncHelper.sendStatus(context, GiftSyncHelper.STATUS_FINISHED);
    }

    @Override
    public void onSyncCanceled() {
        if (giftSyncHelper != null) {
            giftSyncHelper.onSyncCancel();
        }
        super.onSyncCanceled();
    }

}
