/*
 * Tests the archive screen and the ad-removal screen. startedBy runs a screen's static start from
 * a bare host Activity and returns the intent the host recorded, so each screen is built exactly
 * as its own code launches it. The archive tests store reminders through TabsTest.store before the
 * screen opens and read the laid-out row texts through TabsTest.rows. The orientation test writes
 * its preference before the screen is built. The ad-removal test checks the unpaid state before
 * and after a tap on buy that no store answers.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.settings.BlockAdsActivity;

import java.util.Calendar;
import java.util.List;

import app.reminders.TimeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Screens of the app's older version: the archive and the ad-removal purchase. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /** Opens the screen with the intent its own start() sends from another screen. */
    private static Intent startedBy(java.util.function.Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theArchiveListsTheCompletedRemindersOnly() throws InterruptedException {
        // Reminders are built with a_2.t and stored before the archive opens, so its first load
        // already sees them.
        Reminder done = a_2.t(RuntimeEnvironment.getApplication(), "Pay rent", null);
        done.setStatus(Reminder.STATUS_COMPLETED);
        TabsTest.store(done);
        TabsTest.store(a_2.t(RuntimeEnvironment.getApplication(), "Buy milk", null));

        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class,
                startedBy(ArchiveActivity::start)).setup().get();
        List<String> shown = TabsTest.rows(archive);
        assertTrue(shown.toString(), shown.contains("Pay rent"));
        assertFalse(shown.toString(), shown.contains("Buy milk"));
        // The title is the archive string followed by " (". startsWith leaves whatever follows the
        // bracket unchecked.
        assertTrue(String.valueOf(archive.getSupportActionBar().getTitle()),
                String.valueOf(archive.getSupportActionBar().getTitle()).startsWith(archive.getString(R.string.archive) + " ("));
    }

    @Test
    public void theArchiveHeadsYesterdaysCompletedReminderWithYesterday() throws InterruptedException {
        TimeWrapper yesterday = new TimeWrapper();
        // One day back at 10:00 puts the reminder in yesterday's group whatever time the test
        // runs.
        yesterday.calendar.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.setHour(10);
        yesterday.setMinute(0);
        Reminder done = a_2.t(RuntimeEnvironment.getApplication(), "Pay rent", yesterday);
        done.setStatus(Reminder.STATUS_COMPLETED);
        TabsTest.store(done);

        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class,
                startedBy(ArchiveActivity::start)).setup().get();
        List<String> shown = TabsTest.rows(archive);
        // Section headers are upper-cased, so the header row's text starts with the upper-cased
        // "yesterday" string.
        String label = archive.getString(R.string.yesterday).toUpperCase();
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(label)));
    }

    @Test
    public void theLandscapeChoiceTurnsTheArchiveToLandscape() {
        // "2" under Prefs.ORIENTATION is the landscape choice, as the assertion shows. commit
        // stores it before the archive's setup reads it.
        new Prefs.PrefsWrapper(RuntimeEnvironment.getApplication()).getPrefs().edit().putString(Prefs.ORIENTATION, "2").commit();
        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class,
                startedBy(ArchiveActivity::start)).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, archive.getRequestedOrientation());
    }

    @Test
    public void blockAdsOpensUnpaidAndStaysUnpaidWhenNothingIsBought() {
        BlockAdsActivity screen = Robolectric.buildActivity(BlockAdsActivity.class,
                startedBy(BlockAdsActivity::start)).setup().get();
        // Idling lets work posted during setup run before the visibility checks.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
        assertFalse(new Prefs.PrefsWrapper(screen).isAdsBlocked());

        // The buy tap starts a purchase flow that nothing completes, so the ads stay unblocked and
        // the screen stays open.
        screen.findViewById(R.id.btn1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("a purchase flow with no store buys nothing", new Prefs.PrefsWrapper(screen).isAdsBlocked());
        assertFalse(screen.isFinishing());
    }
}
