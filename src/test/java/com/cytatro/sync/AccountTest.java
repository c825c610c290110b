/*
 * Drives the sync sign-in screens, and the sending and receiving of a reminder, through the real
 * activities against a SyncServer on a local URL. Before each test, the server is started and its
 * URL is written as custom_host into the app's settings; after each test, the server is stopped.
 * Robolectric only records started activities, so openSignIn walks the screens step by step. At
 * each step it asserts the captured intent's target and builds the next activity from that intent.
 * The await helper polls a condition while idling the main looper. named reads the stored
 * reminders through TabsTest.stored and filters them by description.
 */
package com.cytatro.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.bumptech.glide.manager.a_2;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.TabsTest;
import com.cytatro.ux.widget.BZReceiveActivity;
import com.cytatro.ux.sync.SyncAuthActivity;
import com.cytatro.ux.sync.SyncPreviewActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.auth.SyncStateViewModel;
import app.calendar.ShakeAnimation;
import app.di.ApplicationComponentImpl;
import app.settings2.Event;
import app.settings2.SettingsPrefs;
import app.ui.MoreFragment;
import app.ui.binding.LottieButtonBinding;
import server.SyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Signing up and in through the sync screens, and sending and receiving a reminder, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final SyncServer server = new SyncServer();
    private SettingsPrefs prefs;

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        server.start();
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        // Reaches the settings store through the app's generated component. commit writes
        // synchronously, so custom_host is in place before any screen is built.
        prefs = (SettingsPrefs) ((ApplicationComponentImpl) app.generatedComponent()).storeProvider.get();
        prefs.prefs.edit().putString("custom_host", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A condition allowed to throw, so that checks reading the database or activity state can be
     * polled.
     */
    private interface Check { boolean ok() throws Exception; }

    private static void await(Check done) throws Exception {
        // Checks at most 50 times with a 100 ms sleep between, about 5 seconds in all, and idles
        // the main looper each round so posted callbacks run. When time runs out it returns
        // quietly, and the caller's asserts report the failure.
        for (int i = 0; i < 50 && !done.ok(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static List<Reminder> named(String text) throws InterruptedException {
        // Matches on the exact description and keeps every match, so tests can count duplicates.
        return TabsTest.stored().stream().filter(r -> text.equals(r.getDescription())).collect(Collectors.toList());
    }

    /** Opens the sign-in screen as the more tab's sign-in item does, through the sync preview's button. */
    private SyncAuthActivity openSignIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.bottom_navigation_more_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        MoreFragment more = (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        more.binding.mboundView1.performClick();
        ShadowLooper.idleMainLooper();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(SyncPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The recorded intent is built into a real activity, so whatever extras the more tab put
        // on it reach the preview screen.
        SyncPreviewActivity previewActivity = Robolectric.buildActivity(SyncPreviewActivity.class, preview).setup().get();
        SyncStateViewModel model = (SyncStateViewModel) previewActivity.viewModel.getValue();
        await(() -> model.progressStateLive.getValue() != null); // the event that plays its animation, 0.9 s after opening
        // The progress event must already be marked handled before the button is clicked.
        assertTrue(((Event) model.progressStateLive.getValue()).handled);
        ((LottieButtonBinding) previewActivity.binding).button.performClick();
        ShadowLooper.idleMainLooper();
        Intent auth = shadowOf(previewActivity).getNextStartedActivity();
        assertEquals(SyncAuthActivity.class.getName(), auth.getComponent().getClassName());
        return Robolectric.buildActivity(SyncAuthActivity.class, auth).setup().get();
    }

    /**
     * A null password leaves the password field untouched, for the first step where only the
     * address is sent.
     */
    private static void submit(SyncAuthActivity auth, String email, String password) throws Exception {
        auth.binding.firstInput.setText(email);
        if (password != null) auth.binding.secondInput.setText(password);
        auth.binding.submitButton.performClick();
        // Waits until the submit button reports enabled again, then idles once more so anything
        // posted with the reply runs.
        await(() -> auth.binding.submitButton.isEnabled());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewAddressSignsUpAndSignsInWithTheMailedPassword() throws Exception {
        SyncAuthActivity auth = openSignIn();
        // Sending only an address makes the server record a password for it instead of signing in,
        // and the screen then shows its password field.
        submit(auth, "ann@example.org", null);
        String password = server.sentPassword("ann@example.org");
        assertNotNull("the server mailed a password", password);
        assertEquals(View.VISIBLE, auth.binding.inputLayout.getVisibility());

        submit(auth, "ann@example.org", password);
        // A successful sign-in finishes the screen and starts the main screen with extra_sync set.
        // The address and a token are then in the settings.
        await(auth::isFinishing);
        assertTrue("signed in, the screen closes and opens the main screen to sync", auth.isFinishing());
        assertTrue(shadowOf(auth).getNextStartedActivity().getBooleanExtra("extra_sync", false));
        assertEquals("ann@example.org", prefs.prefs.getString("account_email", null));
        assertNotNull(prefs.prefs.getString("account_token", null));
    }

    @Test
    public void anEmptyAddressShakesAndAWrongPasswordShowsTheServersError() throws Exception {
        SyncAuthActivity auth = openSignIn();
        // An empty address is rejected on the device: the field shakes, and the server records no
        // password for an empty address.
        auth.binding.firstInput.setText("");
        auth.binding.submitButton.performClick();
        assertTrue(auth.binding.firstInput.getAnimation() instanceof ShakeAnimation);
        assertNull(server.sentPassword(""));
        submit(auth, "bob@example.org", null);
        // The address was registered by the previous submit, so the wrong password is checked
        // against an existing account.
        submit(auth, "bob@example.org", "wrong!");
        // The error dialog is found by the tag "-1", and its extra_message argument carries the
        // server's error text.
        await(() -> auth.getSupportFragmentManager().findFragmentByTag("-1") != null);
        DialogFragment dialog = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag("-1");
        assertEquals("Wrong e-mail or password", dialog.requireArguments().getString("extra_message"));
        assertNull(prefs.prefs.getString("account_token", null));
    }

    @Test
    public void aSentReminderIsAddedByTheReceiverFromItsShortLink() throws Exception {
        // The database comes from the same generated component, and the insert runs on its own
        // thread, joined before the main screen opens, since Room refuses main-thread queries by
        // default.
        ReminderDatabase db = (ReminderDatabase) ((ApplicationComponentImpl) ((BZApplication) RuntimeEnvironment.getApplication())
                .generatedComponent()).reminderDatabaseProvider.get();
        // An ampersand would split a query string if left unencoded, so this text tests the link's
        // encoding.
        String sent = "Call mom & dad";
        Thread writer = new Thread(() -> db.reminderDao().insert(a_2.t(RuntimeEnvironment.getApplication(), sent, null)));
        writer.start();
        writer.join();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TabsTest.rows(main).contains(sent));
        RecyclerView list = main.findViewById(android.R.id.list);
        // Clicks each visible row whose views show the text, which puts the list into action mode
        // with that reminder selected.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, sent, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) list.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
        ActionMode mode = main.getMenuHelper();
        // The send item is fed straight to the navigator's action-mode callback, using the menu
        // item the action mode holds.
        main.getNavigator().actionModeCallback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.menu_bzlist_am_send));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent form = shadowOf(main).getNextStartedActivity();
        assertTrue(form.getBooleanExtra("extra_start_send", false));
        BZDetailsActivity details = Robolectric.buildActivity(BZDetailsActivity.class, form).setup().get();
        // The image click sends the form. The screen then finishes and starts a chooser whose
        // wrapped intent carries the text, a space and then a short link on the server.
        details.bindings.firstImage.performClick();
        await(details::isFinishing);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(sent + " " + server.url()));

        // Everything after the reminder text and its space is the short link. With redirects off,
        // the reply's Location header can be read, and its link query parameter holds the app
        // link.
        HttpURLConnection open = (HttpURLConnection) new URL(text.substring(sent.length() + 1)).openConnection();
        open.setInstanceFollowRedirects(false);
        Uri link = Uri.parse(Uri.parse(open.getHeaderField("Location")).getQueryParameter("link"));
        // The link opens as the system opens it: a browsable VIEW resolved by the package manager.
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY plus the browsable category checks that the manifest's filter accepts
        // the link as a browser would open it. exported must be true for another app to start the
        // activity.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertTrue(target.exported);
        BZReceiveActivity receiver = Robolectric.buildActivity(BZReceiveActivity.class, view.setClassName(target.packageName, target.name)).setup().get();
        // Two reminders with the text are expected: the one inserted at the start and the one the
        // receiver adds.
        await(() -> named(sent).size() == 2 && receiver.isFinishing());
        // Once stored, the screen closes and says so.
        assertTrue(receiver.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reminder_added), ShadowToast.getTextOfLatestToast());
        List<Reminder> calls = named(sent);
        assertEquals("the receiver adds the sent reminder", 2, calls.size());
        // Dividing by 1000 compares fire times in whole seconds: for example, 1700000000123 and
        // 1700000000999 ms both give 1700000000.
        assertEquals(calls.get(0).getDateFire().getTimeInMillis() / 1000, calls.get(1).getDateFire().getTimeInMillis() / 1000);
    }

    @Test
    public void aLinkedTextKeepsItsPlusAndIsAddedOnceThoughTheReceiverIsRecreated() throws Exception {
        // Form-encoding turns the plus into %2B and a space into +. A second decode would
        // therefore turn the sent plus into a space, and the exact-text count would find nothing.
        String sent = "Milk + eggs";
        // The link as the app builds it: the text form-encoded once.
        Uri link = Uri.parse("https://app.example/send?tx=" + URLEncoder.encode(sent, "utf-8")
                + "&tm=" + new app.reminders.TimeWrapper().toIsoString());
        ActivityController<BZReceiveActivity> receiver = Robolectric.buildActivity(BZReceiveActivity.class,
                new Intent(Intent.ACTION_VIEW, link).setClass(RuntimeEnvironment.getApplication(), BZReceiveActivity.class)).setup();
        receiver.recreate(); // a rotation while the reminder is being stored
        await(() -> receiver.get().isFinishing());
        // After the finish, a further 300 ms lets a second insert from the recreated instance, had
        // one been made, land before the count.
        Thread.sleep(300);
        assertEquals(1, named(sent).size());
    }
}
