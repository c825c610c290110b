/*
 * Robolectric test of the calendar import against a local CalendarServer serving three events for
 * one account. Shadows make Play Services report available and return a token derived from the
 * account name, so no real sign-in happens. The app preference `custom_gcal_host` points the
 * import at the server, an account is added and contacts permission granted before the screen is
 * built. The account picker is answered, the list must show only the yearly all-day event, and
 * tapping it then pressing import must finish the screen and store one reminder dated March 5. The
 * server is stopped in `finally` even when an assertion fails.
 */
package com.cytatro.ux.imprt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.TabsTest;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonParser;

import java.util.Calendar;
import java.util.List;

import app.AlarmJobTest;
import app.di.ApplicationComponentImpl;
import app.settings2.SettingsPrefs;
import server.CalendarServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The calendar import lists the served yearly all-day events and saves the chosen ones as birthdays. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GCalImportTest.PlayServices.class, GCalImportTest.SignIn.class})
public class GCalImportTest {

    /** Play Services, not rebuilt: present. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        /**
         * Always reports SUCCESS so the availability check passes in the test environment.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** Google sign-in, not rebuilt: hands out a token for the chosen account. */
    @Implements(GoogleAuthUtil.class)
    public static class SignIn {
        @Implementation
        protected static String getToken(Context context, String account, String scope) {
            // Gives back a token built from the account name without contacting any service.
            return "token-" + account;
        }
    }

    @Test
    public void chosenBirthdayEventsBecomeReminders() throws Exception {
        CalendarServer server = new CalendarServer().start();
        String yearly = "\"recurrence\":[\"RRULE:FREQ=YEARLY\"]";
        // The only event with both an all-day `date` start and a yearly rule, so it is the one
        // expected in the list.
        server.addEvent("me@example.com", JsonParser.parseString("{\"summary\":\"Anna\",\"start\":{\"date\":\"1990-03-05\"},\"end\":{\"date\":\"1990-03-06\"}," + yearly + "}").getAsJsonObject());
        // a timed yearly event and a one-off all-day event are no birthdays
        server.addEvent("me@example.com", JsonParser.parseString("{\"summary\":\"Review\",\"start\":{\"dateTime\":\"2020-05-01T10:00:00Z\"},\"end\":{\"dateTime\":\"2020-05-01T11:00:00Z\"}," + yearly + "}").getAsJsonObject());
        server.addEvent("me@example.com", JsonParser.parseString("{\"summary\":\"Trip\",\"start\":{\"date\":\"2090-01-01\"},\"end\":{\"date\":\"2090-01-02\"}}").getAsJsonObject());
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        SettingsPrefs prefs = (SettingsPrefs) ((ApplicationComponentImpl) app.generatedComponent()).storeProvider.get();
        // `commit` writes synchronously, so the host is already stored when the screen reads it.
        prefs.prefs.edit().putString("custom_gcal_host", server.url()).commit();
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        try {
            // the intent the import list (MainImportFragment, row 1) sends
            GCalImportActivity screen = Robolectric.buildActivity(GCalImportActivity.class, new Intent(app, GCalImportActivity.class)).setup().get();
            // the account picker answers with the account
            Intent picker = shadowOf(screen).getNextStartedActivity();
            // The picker's result carries the account name under the AccountManager key, the same
            // name the events were served for.
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "me@example.com"));
            RecyclerView list = screen.findViewById(android.R.id.list);
            // The list must have bound a row before the item count is checked and the row is
            // tapped.
            AlarmJobTest.until(() -> list.getChildCount() > 0);
            // One item out of three served events: the timed yearly event and the one-off all-day
            // event are left out.
            assertEquals(1, screen.getViewModel().getItems().size());
            assertEquals("Anna", screen.getViewModel().getItems().get(0).getName());

            list.getChildAt(0).performClick();
            // Processes the tap's selection before the import action runs.
            ShadowLooper.idleMainLooper();
            screen.findViewById(R.id.menu_bday_import).performClick();
            AlarmJobTest.until(screen::isFinishing);
            assertTrue(screen.isFinishing());
        } finally {
            server.stop();
        }
        // Reminders are read after the server is stopped, so they come from what the import saved.
        List<Reminder> stored = TabsTest.stored();
        assertEquals(1, stored.size());
        assertEquals("Anna", stored.get(0).getDescription());
        // Month and day come from the event's start date "1990-03-05": March and 5.
        assertEquals(Calendar.MARCH, stored.get(0).getDateBirth().get(Calendar.MONTH));
        assertEquals(5, stored.get(0).getDateBirth().get(Calendar.DAY_OF_MONTH));
    }
}
