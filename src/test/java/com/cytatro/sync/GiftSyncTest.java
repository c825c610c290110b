/*
 * Checks that the gift screen's refresh menu item requests one manual sync for the gift authority,
 * and that running the sync service's adapter fills GiftProvider from the server. The test first
 * points the app's PREFS host at a local SyncServer and gives the server one zone and one tag. It
 * registers the provider, then clicks refresh and reads the request that Robolectric's content
 * resolver recorded. Acting as the system uid, it binds the service and calls startSync with those
 * recorded extras. It collects the status broadcasts and then queries the provider's zone and tag
 * tables.
 */
package com.cytatro.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.cytatro.R;
import com.cytatro.provider.GiftContract;
import com.cytatro.provider.GiftProvider;
import com.cytatro.utils.AccountUtils;
import com.cytatro.ux.gift.AllGiftsActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import server.SyncServer;

/** The gift screen's refresh asks for the gift sync, and the sync adapter fetches the server's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class GiftSyncTest {

    /**
     * One server per test instance; it is started inside the test and stopped after it.
     */
    private final SyncServer server = new SyncServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theRefreshRequestsTheGiftSyncWhichFetchesTheServersZonesAndTagsIntoTheGiftProvider() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // start returns the server, so it is started and its URL stored as custom_host in one
        // expression. commit makes the write synchronous.
        app.getSharedPreferences("PREFS", 0).edit().putString("custom_host", server.start().url()).commit();
        server.gifts.addZone(1, "Moscow");
        // The tag's first argument, 1, matches the zone's id, which the tag query below filters
        // on.
        server.gifts.addTag(1, 100, 10, "Teddy bear", 500, "http://127.0.0.1/bear.jpg");
        // Registers the provider under its authority, so the adapter's writes and the queries
        // below reach the same instance.
        Robolectric.setupContentProvider(GiftProvider.class, GiftContract.CONTENT_AUTHORITY);

        AllGiftsActivity screen = Robolectric.buildActivity(AllGiftsActivity.class,
                new Intent(app, AllGiftsActivity.class).putExtra("presentee_name", "Ann")).setup().get();
        // Robolectric's content resolver only records a requested sync, so the count and extras
        // below describe the request without running it.
        shadowOf(screen).clickMenuItem(R.id.menu_all_gifts_refresh);
        Account account = new AccountUtils(app).getChosenOrStubAccount();
        ShadowContentResolver.Status requested = ShadowContentResolver.getStatus(account, GiftContract.CONTENT_AUTHORITY);
        assertEquals(1, requested.syncRequests);
        assertTrue(requested.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));

        // The framework (the system's uid) binds the manifest's sync service and starts the sync on its adapter.
        ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);
        // A copy-on-write list, since the receiver adds to it on the main looper while the test
        // thread reads its size between idles.
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getIntExtra(GiftSyncHelper.EXTRA_STATUS, 0));
            }
        }, new IntentFilter(GiftSyncHelper.ACTION_SYNC_STATUS_CHANGE), Context.RECEIVER_NOT_EXPORTED);
        GiftSyncService service = Robolectric.buildService(GiftSyncService.class).create().get();
        // The binder returned for the SyncAdapter action is wrapped as ISyncAdapter. startSync
        // gets a null sync context and the same extras the refresh asked for.
        ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")))
                .startSync(null, GiftContract.CONTENT_AUTHORITY, account, requested.syncExtras);
        // Polls up to 100 times at 50 ms, about 5 seconds, until both a running and a finished
        // status have arrived.
        for (int i = 0; i < 100 && statuses.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(List.of(GiftSyncHelper.STATUS_RUNNING, GiftSyncHelper.STATUS_FINISHED), statuses);

        try (Cursor zones = app.getContentResolver().query(GiftContract.Zone_.URI_CONTENT, null, null, null, null)) {
            assertTrue(zones.moveToNext());
            assertEquals("Moscow", zones.getString(zones.getColumnIndexOrThrow("name")));
            assertEquals("the zone keeps the server's since for the next sync", "1",
                    zones.getString(zones.getColumnIndexOrThrow("last_since")));
        }
        // The full tag URI exposes title and main_photo columns, and the selection names the
        // column with its table as tag.zone_id.
        try (Cursor gifts = app.getContentResolver().query(GiftContract.Tag_.URI_CONTENT_FULL, null,
                "tag.zone_id=?", new String[] {"1"}, null)) {
            assertTrue(gifts.moveToNext());
            assertEquals("Teddy bear", gifts.getString(gifts.getColumnIndexOrThrow("title")));
            assertEquals("http://127.0.0.1/bear.jpg", gifts.getString(gifts.getColumnIndexOrThrow("main_photo")));
        }
    }
}
