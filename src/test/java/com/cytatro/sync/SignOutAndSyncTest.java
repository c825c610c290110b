/*
 * Covers signing out from the more tab, one sync run started as the main toolbar starts it, and
 * the list's spinner reacting to sync status broadcasts. Before each test, a server account is
 * created and its token, address, user id and privileged flag are stored in the app's settings, so
 * every test begins signed in. NAME_ASCENDING makes the a, b and c prefixes set the run order,
 * which keeps the sync test first. Reminders are written on a separate joined thread. named reads
 * stored reminders through TabsTest.stored and returns the first match or null.
 */
package com.cytatro.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.TabsTest;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.di.ApplicationComponentImpl;
import app.settings2.SettingsPrefs;
import app.ui.MoreFragment;
import server.SyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Signing out from the more tab, and the main toolbar's sync against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignOutAndSyncTest {

    private final SyncServer server = new SyncServer();
    private BZApplication app;
    private ReminderDatabase db;
    private SettingsPrefs prefs;
    private SyncServer.Account ann;

    @Before
    public void signIn() throws Exception {
        app = (BZApplication) RuntimeEnvironment.getApplication();
        ApplicationComponentImpl component = (ApplicationComponentImpl) app.generatedComponent();
        db = (ReminderDatabase) component.reminderDatabaseProvider.get();
        prefs = (SettingsPrefs) component.storeProvider.get();
        // start returns the server, so the account is created on it in the same expression. The
        // third argument matches is_privileged, which is set to true below.
        ann = server.start().createAccount("ann@example.org", "secret", true);
        prefs.prefs.edit().putString("custom_host", server.url()).putString("account_token", ann.token)
                .putString("account_email", ann.email).putLong("user_id", ann.userId).putBoolean("is_privileged", true).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Reminder named(String text) throws InterruptedException {
        // Returns the first reminder with the exact text, or null when none has it.
        return TabsTest.stored().stream().filter(r -> text.equals(r.getDescription())).findFirst().orElse(null);
    }

    /**
     * Runs the change on a new thread and joins it, since Room refuses main-thread writes by
     * default. The join makes the write finish before the test goes on.
     */
    private void write(Runnable change) throws InterruptedException {
        Thread writer = new Thread(change);
        writer.start();
        writer.join();
    }

    @Test
    public void bSigningOutFromTheMoreTabClearsTheSessionAndShowsTheSignInRow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.bottom_navigation_more_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        MoreFragment more = (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // The account card shows while signed in, so the test first confirms the starting state.
        assertEquals(View.VISIBLE, more.binding.card.getVisibility());
        // This row opens a confirmation dialog tagged "1", and its positive button performs the
        // sign-out.
        more.binding.mboundView2.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(prefs.prefs.getString("account_token", null));
        // user_id reads back 0 rather than the -1 default, so sign-out writes 0 instead of
        // removing the key.
        assertEquals(0L, prefs.prefs.getLong("user_id", -1L));
        assertEquals(View.VISIBLE, more.binding.enableSyncContainer.getVisibility());
        assertEquals(View.GONE, more.binding.card.getVisibility());
    }

    /**
     * One sync run, started with the call the main toolbar's sync item makes, and first in the class: WorkManager's
     * instance outlives each test's application (see SyncTest). Fails here as SyncTest does: WorkManager logs
     * "Ignoring schedule request in a secondary process" and the sync work stays queued.
     */
    @Test
    public void aSyncUploadsANewReminderAndALocalEditWinsOverTheServersEdit() throws Exception {
        // The server's returned id goes to a local reminder with other text and synced 0, so the
        // local copy counts as an unsent edit of that server reminder.
        long id = server.addReminder(ann, Map.of("description", "Buy oat milk", "status", "NEW", "alarm", "ONCE",
                "color", "0", "date_created", "2026-12-01T09:00:00", "date_fired", "2026-12-24T18:00:00"));
        Reminder edited = a_2.t(app, "Buy soy milk", null);
        edited.setReminderId(id);
        edited.setSynced(0L);
        write(() -> db.reminderDao().insert(edited));
        // A second local reminder with no server id, for the sync to upload.
        write(() -> db.reminderDao().insert(a_2.t(app, "Call mom", null)));

        SyncWorker.Companion.startSync(app);
        // Stops once the sync writes last_sync, or after 100 rounds of 100 ms.
        for (int i = 0; i < 100 && prefs.prefs.getString("last_sync", null) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        // What another install of the account fetches: the new reminder, and the local edit over the server's.
        List<String> remote = server.reminders(ann).stream().map(b -> b.get("description").getAsString()).collect(Collectors.toList());
        // The order is the server's list order: the edited reminder first, then the uploaded one.
        assertEquals(List.of("Buy soy milk", "Call mom"), remote);
        assertEquals(1L, named("Call mom").getSynced());
        // The edited reminder keeps the server id it was given, and the server's text is gone from
        // the device.
        assertEquals(id, (long) named("Buy soy milk").getReminderId());
        assertNull(named("Buy oat milk"));
    }

    @Test
    public void cTheSyncsStatusBroadcastsTurnTheListsSpinnerOnAndOff() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Right after opening, the fragment container holds the reminder list.
        app.ui.BZListFragment list = (app.ui.BZListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);

        // Status 1 must turn the pull-to-refresh spinner on and status 2 must turn it off. The
        // action string and extra key are written out in full here.
        app.sendBroadcast(new android.content.Intent("com.cytatro.action_sync_status_change").putExtra("extra_status", 1));
        ShadowLooper.idleMainLooper();
        assertTrue(list.binding.swipeRefreshLayout.isRefreshing());
        app.sendBroadcast(new android.content.Intent("com.cytatro.action_sync_status_change").putExtra("extra_status", 2));
        ShadowLooper.idleMainLooper();
        assertFalse(list.binding.swipeRefreshLayout.isRefreshing());
    }
}
