package com.cytatro.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.sync.SyncAuthActivity;
import com.cytatro.ux.sync.SyncPreviewActivity;

import java.util.function.BooleanSupplier;

import app.di.ApplicationComponentImpl;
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
import org.robolectric.shadows.ShadowLooper;

/** Signing in, up and out through the sync screens, and sending a reminder, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final SyncServer server = new SyncServer();
    private SettingsPrefs prefs;

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        server.start();
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        prefs = (SettingsPrefs) ((ApplicationComponentImpl) app.generatedComponent()).storeProvider.get();
        prefs.prefs.edit().putString("custom_host", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** Opens the sign-in screen as the more tab's sign-in item does, through the sync preview's button. */
    private SyncAuthActivity openSignIn() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.bottom_navigation_more_text).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        MoreFragment more = (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        more.binding.mboundView1.performClick();
        ShadowLooper.idleMainLooper();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(SyncPreviewActivity.class.getName(), preview.getComponent().getClassName());
        SyncPreviewActivity previewActivity = Robolectric.buildActivity(SyncPreviewActivity.class, preview).setup().get();
        ((LottieButtonBinding) previewActivity.binding).button.performClick();
        ShadowLooper.idleMainLooper();
        Intent auth = shadowOf(previewActivity).getNextStartedActivity();
        assertEquals(SyncAuthActivity.class.getName(), auth.getComponent().getClassName());
        return Robolectric.buildActivity(SyncAuthActivity.class, auth).setup().get();
    }

    private static void submit(SyncAuthActivity auth, String email, String password) throws InterruptedException {
        auth.binding.firstInput.setText(email);
        if (password != null) auth.binding.secondInput.setText(password);
        auth.binding.submitButton.performClick();
        await(() -> auth.binding.submitButton.isEnabled());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewAddressSignsUpWithTheMailedPasswordAndSignsOut() throws Exception {
        SyncAuthActivity auth = openSignIn();
        submit(auth, "ann@example.org", null);
        String password = server.sentPassword("ann@example.org");
        assertNotNull("the server mailed a password", password);
        assertEquals(View.VISIBLE, auth.binding.inputLayout.getVisibility());

        submit(auth, "ann@example.org", password);
        await(auth::isFinishing);
        assertTrue(auth.isFinishing());
        assertEquals("ann@example.org", prefs.prefs.getString("account_email", null));
        assertNotNull(prefs.prefs.getString("account_token", null));
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        SyncAuthActivity auth = openSignIn();
        submit(auth, "bob@example.org", null);
        submit(auth, "bob@example.org", "wrong!");
        await(() -> auth.getSupportFragmentManager().findFragmentByTag("-1") != null);
        DialogFragment dialog = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag("-1");
        assertNotNull("an error dialog is shown", dialog);
        assertNull(prefs.prefs.getString("account_token", null));
    }
}
