/*
 * Robolectric tests of what follows once a reminder rings: its notification opens the
 * fired-reminder screen, whose done and snooze controls update the stored reminder. They also
 * check that a boot broadcast and a screen unlock set the alarm again. storeAndSchedule, ring and
 * stored work on the per-test application and database. The shared due time ties the moment stored
 * to the moment ring waits for.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.cytatro.service.AlarmService;
import com.cytatro.ux.ActivatedActivity;
import com.cytatro.ux.MainActivity;

import java.io.File;
import java.util.Calendar;

import app.di.ApplicationComponentImpl;
import app.reminders.TimeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** A ringing reminder opens the fired-reminder screen, whose done control completes it with its tick; after a reboot or a screen unlock its alarm is set again. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {

    private final BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
    private final ReminderDatabase db = (ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent()).reminderDatabaseProvider.get();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * storeAndSchedule moves this time forward, and ring later sleeps until the same moment, so
     * both helpers agree on when the reminder is due.
     */
    private final TimeWrapper due = new TimeWrapper();

    /**
     * Stores a reminder due in {@code millis}, starts the main screen and returns the first alarm
     * it sets, once the reminders of that alarm are kept for a reboot.
     */
    private ShadowAlarmManager.ScheduledAlarm storeAndSchedule(long millis) throws Exception {
        due.addMillis(millis);
        Reminder reminder = a_2.t(app, "Water the plants", due);
        AlarmJobTest.offMain(() -> db.reminderDao().insert(reminder));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The file sits in device-protected storage, and its existence shows that the scheduling
        // pass has saved its data for a reboot, so the alarm is set by then.
        File bootData = app.createDeviceProtectedStorageContext().getFileStreamPath("com.cytatro.boot_data");
        AlarmJobTest.until(() -> bootData.exists());
        // Only the earliest scheduled alarm is returned.
        assertNotNull("no alarm was set", alarms.peekNextScheduledAlarm());
        return alarms.peekNextScheduledAlarm();
    }

    /** The reminder's time passes, and its alarm goes off: the notification it posts. */
    private Notification ring(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Waits until 200 ms past the due time so the reminder has come due; Math.max avoids a
        // negative sleep when that time has already passed.
        Thread.sleep(Math.max(0L, due.calendar.getTimeInMillis() - System.currentTimeMillis() + 200L));
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmJobTest.until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        // Returns the first posted notification, the only reminder in the test.
        return shadowOf(nm).getAllNotifications().get(0);
    }

    private Reminder stored() throws Exception {
        return AlarmJobTest.offMain(() -> db.reminderDao().findAll()).get(0);
    }

    @Test
    public void ringingReminderOpensTheScreenWhoseDoneCompletesIt() throws Exception {
        // Due in 2 s, so ringing needs only a short wait.
        Notification notification = ring(storeAndSchedule(2_000L));

        // Tapping the notification opens the fired-reminder screen with the ringing reminder.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The content intent must target the fired-reminder screen.
        assertEquals(ActivatedActivity.class.getName(), open.getComponent().getClassName());
        // The screen is started with the notification's own intent, so it receives the same extras
        // a tap would deliver.
        ActivatedActivity screen = Robolectric.buildActivity(ActivatedActivity.class, open).setup().get();
        // Rows are filled in asynchronously, so the test waits until a row exists for the stored
        // reminder.
        AlarmJobTest.until(() -> screen.findChildForReminder(stored()) != null);
        View row = screen.findChildForReminder(stored());
        assertNotNull("the ringing reminder is not shown", row);
        // Before the tap the reminder is still ringing, so the later COMPLETED status can only
        // come from the click.
        assertEquals(Reminder.STATUS_ACTIVATED, stored().getStatus());

        // In this row, text4 is the done control.
        row.findViewById(R.id.text4).performClick();
        AlarmJobTest.until(() -> Reminder.STATUS_COMPLETED.equals(stored().getStatus()));
        assertEquals(Reminder.STATUS_COMPLETED, stored().getStatus());
        // The done animation runs to its end, whose event (carrying Unit) shows the tick.
        View tick = row.findViewById(R.id.imageDone);
        // Each round advances the main looper's clock by 100 ms, which moves the done animation
        // forward until the tick becomes visible.
        AlarmJobTest.until(() -> { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); return tick.getVisibility() == View.VISIBLE; });
        assertEquals(View.VISIBLE, tick.getVisibility());
    }

    @Test
    public void anEveningSnoozeOnTheRingingScreenWakesAtTheEveningTime() throws Exception {
        Intent open = shadowOf(ring(storeAndSchedule(2_000L)).contentIntent).getSavedIntent();
        ActivatedActivity screen = Robolectric.buildActivity(ActivatedActivity.class, open).setup().get();
        AlarmJobTest.until(() -> screen.findChildForReminder(stored()) != null);

        // The row's snooze control opens the snooze dialog, whose evening choice is the settings' 18:00.
        screen.findChildForReminder(stored()).findViewById(R.id.text5).performClick();
        // Idling lets the dialog fragment's transaction commit, so the lookup by tag finds it.
        ShadowLooper.idleMainLooper();
        // The snooze dialog is looked up under the tag "0".
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("0");
        dialog.getDialog().findViewById(R.id.dialog_snooze_evening).performClick();
        AlarmJobTest.until(() -> Reminder.STATUS_SNOOZED.equals(stored().getStatus()));
        // Snoozing to the evening must give 18 as the hour of the snooze time.
        assertEquals(18, stored().getDateSnooze().get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void bootSetsTheAlarmOfTheActiveReminderAgain() throws Exception {
        // Due one hour ahead, so the alarm cannot fire while the test runs.
        ShadowAlarmManager.ScheduledAlarm alarm = storeAndSchedule(3_600_000L);
        // A reboot clears every alarm.
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Each alarm is cancelled through its own pending intent to mimic the reboot clearing
        // them.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            am.cancel(a.operation);
        }
        ShadowLooper.idleMainLooper();
        assertNull(alarms.peekNextScheduledAlarm());

        // setPackage limits the boot broadcast to the app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        AlarmJobTest.until(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm again = alarms.peekNextScheduledAlarm();
        assertNotNull("no alarm after boot", again);
        // The alarm set after boot must trigger at the same moment as the one set before.
        assertEquals(alarm.triggerAtTime, again.triggerAtTime);
    }

    @Test
    public void screenUnlockRunsTheAlarmPassThatSetsTheReminderAlarm() throws Exception {
        // No screen is started here, so only the unlock can lead to the alarm being set.
        due.addMillis(3_600_000L);
        AlarmJobTest.offMain(() -> db.reminderDao().insert(a_2.t(app, "Water the plants", due)));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // The unlock broadcast must start the alarm service; only the first started service is
        // checked.
        Intent pass = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), pass.getComponent().getClassName());
        // The service is run by hand, as a started service would be, and that pass sets the alarm.
        Robolectric.buildService(AlarmService.class, pass).create().startCommand(0, 1);
        AlarmJobTest.until(() -> alarms.peekNextScheduledAlarm() != null);
        // The alarm must trigger exactly at the stored due time.
        assertEquals(due.calendar.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
    }
}
