package com.cytatro.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.di.ApplicationComponentImpl;
import app.settings2.SettingsPrefs;
import server.SyncServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * One test only: WorkManager's instance is a static that outlives Robolectric's application, so a
 * second test in this JVM would run the worker of the first test's app (and its stopped server).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private final SyncServer server = new SyncServer();

    @After
    public void stopServer() {
        server.stop();
    }

    /** Inserts the reminder, if one is given, and reads all stored ones, off the main thread as Room asks. */
    private static List<Reminder> stored(ReminderDatabase db, Reminder toInsert) throws InterruptedException {
        List<Reminder> all = new ArrayList<>();
        Thread worker = new Thread(() -> {
            if (toInsert != null) db.reminderDao().insert(toInsert);
            all.addAll(db.reminderDao().findAll());
        });
        worker.start();
        worker.join();
        return all;
    }

    private static Reminder find(List<Reminder> reminders, String text) {
        return reminders.stream().filter(r -> text.equals(r.getDescription())).findFirst().orElse(null);
    }

    /**
     * Signs the account in as the sign-in screen stores it, points the network module's host
     * setting at the server, stores the reminders, runs the sync the app starts and returns the
     * stored reminders once the sync has written its time.
     */
    private List<Reminder> syncWith(SyncServer.Account account, Reminder... local) throws InterruptedException {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        ApplicationComponentImpl component = (ApplicationComponentImpl) app.generatedComponent();
        ReminderDatabase db = (ReminderDatabase) component.reminderDatabaseProvider.get();
        SettingsPrefs prefs = (SettingsPrefs) component.storeProvider.get();
        prefs.prefs.edit().putString("custom_host", server.url()).putString("account_token", account.token)
                .putString("account_email", account.email).putLong("user_id", account.userId)
                .putBoolean("is_privileged", account.privileged).commit();
        for (Reminder reminder : local) {
            stored(db, reminder);
        }
        SyncWorker.Companion.startSync(app);
        for (int i = 0; i < 100 && prefs.prefs.getString("last_sync", null) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        return stored(db, null);
    }

    @Test
    public void theSyncUploadsALocalReminderDownloadsOneFromTheServerAndDropsOneTheServerNoLongerHolds() throws Exception {
        SyncServer.Account account = server.start().createAccount("ann@example.org", "secret", true);
        server.addReminder(account, Map.of("description", "From the server", "status", "NEW", "alarm", "ONCE",
                "color", "0", "date_created", "2026-12-01T09:00:00", "date_fired", "2026-12-24T18:00:00"));

        Reminder gone = a_2.t(RuntimeEnvironment.getApplication(), "Removed elsewhere", null);
        gone.setReminderId(999L);
        gone.setSynced(1L);

        List<Reminder> local = syncWith(account, a_2.t(RuntimeEnvironment.getApplication(), "Buy milk", null), gone);

        List<JsonObject> remote = server.reminders(account);
        assertEquals(remote.toString(), 2, remote.size());
        assertTrue(remote.toString(), remote.stream().anyMatch(b -> "Buy milk".equals(b.get("description").getAsString())));
        Reminder uploaded = find(local, "Buy milk");
        assertNotNull("the uploaded reminder carries its server id", uploaded.getReminderId());
        assertEquals(1L, uploaded.getSynced());
        Reminder downloaded = find(local, "From the server");
        assertNotNull(local.toString(), downloaded);
        assertEquals(1L, downloaded.getSynced());
        assertEquals(2026, downloaded.getDateFire().get(java.util.Calendar.YEAR));
        assertNull("a synced reminder the server no longer holds is removed", find(local, "Removed elsewhere"));
    }
}
