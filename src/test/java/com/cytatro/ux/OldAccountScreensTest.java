package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.cytatro.R;
import com.cytatro.provider.BzzzContract;
import com.cytatro.sync.SyncAdapter;
import com.cytatro.utils.AccountUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.sync.EnterActivity;
import com.cytatro.ux.sync.SigninActivity;
import com.cytatro.ux.sync.SignupActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.SyncServer;

/** The older account screens and sync adapter, against the loopback server the "custom_host" setting names. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own server, and
     * stopServer shuts it down.
     */
    private final SyncServer server = new SyncServer();

    @After
    public void stopServer() {
        server.stop();
    }

    private SyncServer.Account serve() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the host is stored before any screen or the sync adapter
        // reads it.
        app.getSharedPreferences("PREFS", 0).edit().putString("custom_host", server.start().url()).commit();
        // The returned account carries the userId, email and token that the sync test builds its
        // user from.
        return server.createAccount("ann@example.org", "secret", false);
    }

    /** Opens the entry screen as EnterActivity.start does, taps the given way in and opens the screen it starts. */
    private static <T extends android.app.Activity> T enterThrough(int button, Class<T> screen) {
        // The explicit intent matches the one EnterActivity.start sends, so the screen starts as
        // it would in the app.
        android.app.Activity enter = Robolectric.buildActivity(EnterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterActivity.class)).setup().get();
        enter.findViewById(button).performClick();
        // The entry screen finishes as it hands over, and the intent it started is used to build
        // the next screen.
        assertTrue(enter.isFinishing());
        return Robolectric.buildActivity(screen, shadowOf(enter).getNextStartedActivity()).setup().get();
    }

    /** Fills the form's two fields, sends it and waits, off the main looper, until the screen closes. */
    private static void send(android.app.Activity screen, String first, String second) throws InterruptedException {
        // Idling first lets work posted during setup run before the fields are filled.
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.edit1)).setText(first);
        ((EditText) screen.findViewById(R.id.edit2)).setText(second);
        screen.findViewById(R.id.btn1).performClick();
        // Up to 100 rounds of 50 ms, about 5 s. Only the main looper is idled, and the sleep gives
        // the request time to reach the server and return.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("the screen closes once the server has answered", screen.isFinishing());
    }

    @Test
    public void signingUpOpensTheAccountOnTheServerAndGoesOnToSignInWithTheEmail() throws Exception {
        serve();
        // R.id.text1 on the entry screen leads to sign-up.
        SignupActivity screen = enterThrough(R.id.text1, SignupActivity.class);
        send(screen, "bob@example.org", "Bob");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen receives the new email in "extra_email", and the same address is kept
        // under "email_registered".
        assertEquals("bob@example.org", next.getStringExtra("extra_email"));
        assertEquals("bob@example.org", screen.getSharedPreferences("PREFS", 0).getString("email_registered", null));
    }

    @Test
    public void signingInWithEmailAndPasswordStoresTheAccountAndOpensTheMainScreen() throws Exception {
        serve();
        // R.id.btn3 on the entry screen leads to sign-in.
        SigninActivity screen = enterThrough(R.id.btn3, SigninActivity.class);
        // These credentials match the account serve created, so the server accepts them.
        send(screen, "ann@example.org", "secret");
        assertEquals("ann@example.org", new AccountUtils(screen).getUser().email);
        // The main screen is started with "extra_sync" set to true.
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("extra_sync", false));
    }

    @Test
    public void theSyncAdapterUploadsALocalReminderAndKeepsTheServersId() throws Exception {
        SyncServer.Account account = serve();
        Context app = RuntimeEnvironment.getApplication();
        // The app's user is built from the server's account so that the stored account carries the
        // token the server issued.
        com.cytatro.core.model.dto.User user = new com.cytatro.core.model.dto.User(account.userId, account.email, account.token, false);
        user.name = account.email;
        // addChosenAccount is given a bare Activity built just for this call.
        new AccountUtils(Robolectric.buildActivity(android.app.Activity.class).create().get()).addChosenAccount(user, account.token);
        ContentValues row = new ContentValues();
        row.put("desc", "Buy milk");
        row.put("status", "NEW");
        row.put("alarm", "ONCE");
        row.put("color", 0);
        row.put("date_created", "2026-12-01T09:00:00");
        row.put("date_bzzz", "2026-12-24T18:00:00");
        // The row starts with synced 0 and local 1. After the upload, the test expects synced to
        // be 1.
        row.put("synced", 0);
        row.put("local", 1);
        app.getContentResolver().insert(BzzzContract.Bzzz_.URI_CONTENT, row);

        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        Account chosen = new AccountUtils(app).getChosenAccount();
        // manualSync runs on its own thread, and join blocks until it returns, so everything
        // checked below comes after the sync has finished. The manual and expedited extras are the
        // standard ContentResolver flags for an immediate, user-requested sync.
        Thread sync = new Thread(() -> SyncAdapter.manualSync(app, new Prefs.PrefsWrapper(app), extras, chosen, null));
        sync.start();
        sync.join();

        // The reminders the server holds for this account; the assertion message prints the list
        // if its size is not 1.
        List<JsonObject> remote = server.reminders(account);
        assertEquals(remote.toString(), 1, remote.size());
        assertEquals("Buy milk", remote.get(0).get("description").getAsString());
        try (Cursor c = app.getContentResolver().query(BzzzContract.Bzzz_.URI_CONTENT, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The local row must now carry the id the server assigned under "bzzzId".
            assertEquals(remote.get(0).get("bzzzId").getAsLong(), c.getLong(c.getColumnIndex("bzzz_id")));
            assertEquals(1, c.getInt(c.getColumnIndex("synced")));
            assertNotNull(c.getString(c.getColumnIndex("date_bzzz")));
        }
    }

    /** Runs the service with the intent the app started last and waits, off the main looper, for a reminder row with the description. */
    /** A new one-time reminder due now, as the old screens build one. */
    private static com.cytatro.io.model.Bzzz newBzzz(String description) {
        com.cytatro.io.model.Bzzz bzzz = new com.cytatro.io.model.Bzzz();
        bzzz.alarm = BzzzContract.Bzzz_.Alarm.ONCE;
        bzzz.status = BzzzContract.Bzzz_.Status.NEW;
        bzzz.colorId = "0";
        bzzz.dateBzzz = java.util.Calendar.getInstance();
        bzzz.dateCreated = java.util.Calendar.getInstance();
        bzzz.description = description;
        return bzzz;
    }

    /**
     * Builds the service from the last service intent the app started and runs onStartCommand with
     * startId 1. It then queries the provider with the LIKE pattern up to 100 times, 50 ms apart.
     * It returns the first match's "desc" and "extra_uri" joined by a space, or null after about 5
     * s. getNextStartedService consumes the intent, so each call runs the service started since
     * the previous one.
     */
    private static <S extends android.app.Service> String runAndFind(Class<S> service, String like) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(service, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 100; i++) {
            try (Cursor c = app.getContentResolver().query(BzzzContract.Bzzz_.URI_CONTENT, null, "desc LIKE ?", new String[] {like}, null)) {
                if (c.moveToFirst()) {
                    // Joining both columns lets one string be checked for the description and the
                    // URI.
                    return c.getString(c.getColumnIndex("desc")) + " " + c.getString(c.getColumnIndex("extra_uri"));
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void aMissedCallAddsACallBackReminderForTheNumber() throws Exception {
        // The system's broadcasts of a call that rings and stops unanswered.
        for (String state : new String[] {TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE}) {
            // Each state is sent with READ_PHONE_STATE as the receiver permission. Idling after
            // each broadcast delivers it before the next one is sent, so the receiver sees ringing
            // and then idle, in that order.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"), Manifest.permission.READ_PHONE_STATE);
            ShadowLooper.idleMainLooper();
        }
        // The % wildcards match the number anywhere in the description.
        String row = runAndFind(com.cytatro.service.AddRecallService.class, "%5551234%");
        assertNotNull("the call-back reminder is stored", row);
        // endsWith checks the extra_uri half of the joined string.
        assertTrue(row, row.endsWith("tel:5551234"));
    }

    @Test
    public void theLocalServiceAppliesAQueuedReminder() throws Exception {
        com.cytatro.io.model.Bzzz bzzz = newBzzz("Water the plants");
        // With the last argument true, the row appears only after runAndFind runs the LocalService
        // that this call started.
        com.cytatro.service.LocalService.Companion.applyBzzz(RuntimeEnvironment.getApplication(), null, -1, bzzz, false, true);
        assertNotNull("the queued reminder is stored", runAndFind(com.cytatro.service.LocalService.class, "Water the plants"));
    }

    @Test
    public void theLocalServiceAppliesAnEditOfAStoredReminder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.cytatro.io.model.Bzzz bzzz = newBzzz("Buy milk");
        bzzz.synced = false;
        // With the last argument false, the row is written straight away, as the query just below
        // shows. That gives the test a stored _id to edit.
        com.cytatro.service.LocalService.Companion.applyBzzz(app, null, -1, bzzz, false, false);
        try (Cursor c = app.getContentResolver().query(BzzzContract.Bzzz_.URI_CONTENT, null, "desc = ?", new String[] {"Buy milk"}, null)) {
            assertTrue(c.moveToFirst());
            // The stored row's id is carried into the second applyBzzz, so that call acts on this
            // row.
            bzzz.id = c.getLong(c.getColumnIndex("_id"));
        }
        bzzz.description = "Buy bread";
        bzzz.status = BzzzContract.Bzzz_.Status.DISMISSED;
        // This time the last argument is true, so the edited text shows up only once runAndFind
        // has run the service.
        com.cytatro.service.LocalService.Companion.applyBzzz(app, null, -1, bzzz, false, true);
        assertNotNull("the edited reminder is stored", runAndFind(com.cytatro.service.LocalService.class, "Buy bread"));
    }
}
