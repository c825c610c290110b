/*
 * Performs the network side of a sync and tracks which zones are available in the content
 * provider. performSyncZones must run first in each sync. It resets the cancel flag, checks
 * connectivity, collects the zones that already have a last_since and sends the zones request with
 * them. performSyncTags then runs per zone and either asks for changes or clears and reloads that
 * zone's tags. Both throw HandlerException when offline, and both check the volatile cancel flag,
 * set from another thread by onSyncCancel, just before sending. Static helpers broadcast the sync
 * status, and getAvailableZones stores a per-zone availability flag.
 */
package com.cytatro.sync;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.RemoteException;

import com.cytatro.io.HandlerException;
import com.cytatro.io.RemoteExecutor;
import com.cytatro.io.handlers.GetGiftZonesHandler;
import com.cytatro.io.handlers.GetZoneTagsHandler;
import com.cytatro.io.model.Zone;
import com.cytatro.provider.GiftContract;
import com.cytatro.utils.ParserUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

import com.turbomanage.httpclient.HttpRequest;

/**
 * Синхронизация.
 */
public class GiftSyncHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = GiftSyncHelper.class.getSimpleName();

    /**
     * Set by onSyncCancel and cleared when a new zones sync starts, so a cancel skips the
     * remaining requests of the current sync only.
     */
    private volatile boolean isSyncCanceled = false;
    private final Context context;
    private HttpRequest lastRequest;

    public GiftSyncHelper(Context context) {
        this.context = context;
    }

    /**
     * Загрузка информации о зонах.
     */
    public void performSyncZones(RemoteExecutor remoteExecutor) throws HandlerException {
        // performSyncTags does not reset the flag, so calling it without a preceding
        // performSyncZones leaves an earlier cancel in effect.
        isSyncCanceled = false;
        if (!isOnline()) {
            throw new HandlerException("-2147483648");
        }

        final RequestHelper.Builder getZonesBuilder = RequestHelper.newGetZones();
        List<Zone> localSyncedZones = new ArrayList<>();

        // Only zones synced at least once, meaning those with a non-null last_since, are handed to
        // the zones handler. Zones never synced are left out of that list.
        Cursor cursor = context.getContentResolver().query(GiftContract.Zone_.URI_CONTENT, null, "last_since is not null", null, null);
        while (cursor.moveToNext()) {
            localSyncedZones.add(ParserUtils.mapCursor(cursor, Zone.class));
        }
        cursor.close();

        // The flag is checked after the local query, so a cancel during the query still stops the
        // request. Once execute has started, the flag is not looked at again.
        if (!isSyncCanceled) {
            lastRequest = getZonesBuilder.build();
            remoteExecutor.execute(lastRequest, new GetGiftZonesHandler(localSyncedZones));
        }
    }

    /**
     * Загрузка информации о тэгах для указанной зоны.
     */
    public void performSyncTags(RemoteExecutor remoteExecutor, Long zoneId, String lastSince) throws HandlerException {
        if (!isOnline()) {
            throw new HandlerException("-2147483648");
        }

        final RequestHelper.Builder getTagsBuilder = RequestHelper.newGetZoneTags(zoneId);
        // With lastSince, only changes since then are requested. Without it, this zone's local
        // tags are dropped first and deleted tags are skipped, which forces a full reload. For
        // example, zoneId 7 deletes rows with zone_id "7". The delete runs only when the sync is
        // not cancelled, together with the reload request.
        if (lastSince != null) {
            getTagsBuilder.addSince(lastSince);
        } else {
            getTagsBuilder.addSkipDeleted(true);
        }
        if (!isSyncCanceled) {
            if (lastSince == null) {
                context.getContentResolver().delete(GiftContract.Tag_.URI_CONTENT, "zone_id=?", new String[]{zoneId + ""});
            }
            lastRequest = getTagsBuilder.build();
            remoteExecutor.execute(lastRequest, new GetZoneTagsHandler(zoneId));
        }
    }

    /**
     * Статус подключения.
     */
    private boolean isOnline() {
        // Both checks must pass for the device to count as online, and a network that is still
        // connecting counts as online.
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conManager.getActiveNetworkInfo() != null && conManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Status broadcasts use this action, with STATUS_RUNNING, STATUS_FINISHED or STATUS_ERROR in
     * EXTRA_STATUS. The adapter sends running first, then either finished or error.
     */
    public static final String ACTION_SYNC_STATUS_CHANGE = "com.cytatro.gift.action_sync_status_change";
    public static final String EXTRA_STATUS = "extra_status";
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_ERROR = 3;

    private static Intent newStatusIntent(int status) {
        Intent intent = new Intent(ACTION_SYNC_STATUS_CHANGE);
        intent.putExtra(EXTRA_STATUS, status);
        return intent;
    }

    /**
     * sendBroadcast returns before receivers run, so a receiver may see a status after the sync
     * has already moved on.
     */
    public static void sendStatus(Context context, int status) {
        context.sendBroadcast(newStatusIntent(status));
    }

    /**
     * Процедура отмены загрузки.
     */
    public void onSyncCancel() {
        isSyncCanceled = true;
        // The flag stops requests not yet built; one already sent runs to its end (the HTTP client
        // has no abort).
    }

    /**
     * Reads every stored zone and keeps those whose circle contains the detected location. It then
     * writes the availability flags for that list and returns the same list.
     */
    public List<Zone> getAvailableZones() {
        Location location = detectLocation();
        List<Zone> zones = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(GiftContract.Zone_.URI_CONTENT, null, null, null, null);
        while (cursor.moveToNext()) {
            Zone zone = ParserUtils.mapCursor(cursor, Zone.class);
            if (isZoneAvailable(zone, location)) {
                zones.add(zone);
            }
        }
        cursor.close();
        markZonesAsAvailable(zones);
        return zones;
    }

    /**
     * The first operation clears current_available on every zone, and the following ones set it
     * for each listed zone_id. The order matters because the reset would undo any flag set before
     * it. With an empty list only the reset runs. Batch failures are caught and the method returns
     * normally.
     */
    private void markZonesAsAvailable(List<Zone> zones) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        try {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(GiftContract.Zone_.URI_CONTENT);
            builder.withValue("current_available", GiftContract.Zone_.FALSE_VALUE);
            ops.add(builder.build());
            for (Zone zone : zones) {
                builder = ContentProviderOperation.newUpdate(GiftContract.Zone_.URI_CONTENT);
                builder.withSelection("zone_id=?", new String[]{zone.zoneId + ""});
                builder.withValue("current_available", GiftContract.Zone_.TRUE_VALUE);
                ops.add(builder.build());
            }
            context.getContentResolver().applyBatch("com.cytatro.gift", ops);
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {
        }
    }

    private Location detectLocation() {
        // Location is not detected yet
        return null;
    }

    /**
     * Compares the squared distance in degrees with the squared radius, so the radius must also be
     * in degrees, and a point exactly on the boundary counts as outside. Example: a zone at (10,
     * 20) with radius 1 and a location at (10.6, 20.6) gives 0.36 + 0.36 = 0.72 < 1, so it is
     * available. A null location gives false.
     */
    private boolean isZoneAvailable(Zone zone, Location location) {
        boolean available = false;
        if (location != null) {
            double dx = zone.latitude - location.getLatitude();
            double dy = zone.longitude - location.getLongitude();
            if ((Math.pow(dx, 2) + Math.pow(dy, 2)) < Math.pow(zone.radius, 2)) {
                available = true;
            }
        }
        return available;
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

}
