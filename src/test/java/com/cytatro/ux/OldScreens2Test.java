/*
 * Opens the birthday form, the account chooser and the provider sign-in screen through their own
 * static start methods. Each start is called from a bare host Activity, and the intent that host
 * records is used to build the screen. The birthday test fills the form, saves, runs the
 * LocalService the save started, waits for the screen to close and reads the row back from the
 * provider. The other two tests check where the chooser forwards and which URL the sign-in WebView
 * loads.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import com.cytatro.R;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.LocalService;
import com.cytatro.ux.bday.BDayDetailsActivity;
import com.cytatro.ux.bday.BDayDetailsFragment;
import com.cytatro.ux.sync.ChooseAccountActivity;
import com.cytatro.ux.sync.SigninProviderActivity;
import com.cytatro.ux.sync.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** More screens of the app's older version, opened the way their own code opens them. */
@RunWith(RobolectricTestRunner.class)
public class OldScreens2Test {

    @Test
    public void theOlderBirthdayScreenSavesTheTypedNameAndDateToTheProvider() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BDayDetailsActivity.start(host);
        BDayDetailsActivity screen = Robolectric.buildActivity(BDayDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Idling completes the fragment transaction that adds the form before it is looked up.
        ShadowLooper.idleMainLooper();
        BDayDetailsFragment form = (BDayDetailsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        View root = form.requireView();
        ((EditText) root.findViewById(R.id.edit1)).setText("Ann");
        // The month is zero-based: 4 means May, so the stored date_birth starts with 1990-05-12.
        form.setDate(1990, 4, 12); // as the date dialog's listener does
        // Tapping btn4 saves. The save starts LocalService, which is then built from the last
        // service intent the app started.
        root.findViewById(R.id.btn4).performClick();

        Robolectric.buildService(LocalService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // Up to 100 rounds of 50 ms, about 5 s, for the service to write the row and the screen to
        // finish.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("the screen closes once the row is written", screen.isFinishing());
        try (Cursor c = app.getContentResolver().query(BzzzContract.Bzzz_.URI_CONTENT, null, "desc = ?", new String[] {"Ann"}, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(c.getColumnIndex("date_birth")), c.getString(c.getColumnIndex("date_birth")).startsWith("1990-05-12"));
            // A birthday row is stored with the yearly repeat alarm.
            assertEquals(BzzzContract.Bzzz_.Alarm.REPEAT_YEAR.name(), c.getString(c.getColumnIndex("alarm")));
        }
    }

    @Test
    public void chooseAccountWithNoGoogleAccountGoesOnToSignup() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseAccountActivity.start(host);
        ChooseAccountActivity screen = Robolectric.buildActivity(ChooseAccountActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // With no Google account on the test device, the chooser finishes at once and starts
        // SignupActivity.
        assertTrue(screen.isFinishing());
        assertEquals(SignupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signinProviderOpensTheProvidersPageInItsWebView() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SigninProviderActivity.startGplus(host);
        SigninProviderActivity screen = Robolectric.buildActivity(SigninProviderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The WebView shadow reports the last URL passed to loadUrl. String.valueOf in the message
        // prints "null" if nothing was loaded.
        String url = shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(String.valueOf(url), url != null && url.startsWith("http"));
        // the provider sends the sign-in code back over an encrypted connection only
        assertTrue(url, url.contains("redirect_uri=https://"));
    }
}
