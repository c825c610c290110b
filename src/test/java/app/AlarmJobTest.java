/*
 * End-to-end tests of one stored reminder: the main screen sets its alarm, firing the alarm posts
 * its notification, and that notification's actions complete or snooze it. Every step waits on
 * background work through until, and every database call runs through offMain on its own thread.
 * Both helpers are static and package-visible, and the other alarm test classes use them too.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.cytatro.ux.MainActivity;

import java.util.List;
import java.util.concurrent.Callable;

import app.di.ApplicationComponentImpl;
import app.reminders.TimeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The main screen sets the alarm of a stored reminder; the alarm shows its notification, whose actions complete or snooze it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobTest {

    /**
     * Runs work on a new thread and joins it, so the caller gets the result only after the work
     * has finished.
     */
    static <T> T offMain(Callable<T> work) throws Exception {
        Object[] out = new Object[1];
        // An exception thrown here ends only the worker thread and is not rethrown by join, so
        // when the work fails out[0] stays null and the caller receives null.
        Thread t = new Thread(() -> { try { out[0] = work.call(); } catch (Exception e) { throw new RuntimeException(e); } });
        t.start();
        t.join();
        @SuppressWarnings("unchecked") T result = (T) out[0];
        return result;
    }

    /** Idles the main looper (and lets background work run) until {@code done} holds, for up to 5 s. */
    public static void until(Callable<Boolean> done) throws Exception {
        // The loop runs at most 50 rounds of 100 ms, about 5 s in all. It checks done before each
        // round, so it returns at once when the condition already holds, and it returns quietly if
        // the condition never holds.
        for (int i = 0; i < 50 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** Stores a reminder due in a minute, starts the main screen and fires the alarm it sets; returns the notification shown. */
    private static Notification fireAlarmOfStoredReminder(BZApplication app, ReminderDatabase db) throws Exception {
        // Due one minute from now, so the alarm the main screen sets lies in the future.
        TimeWrapper soon = new TimeWrapper();
        soon.addMillis(60_000L);
        Reminder reminder = a_2.t(app, "Water the plants", soon);
        offMain(() -> db.reminderDao().insert(reminder));

        // setup runs the main screen through its start-up lifecycle, which sets the alarm for the
        // stored reminder.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Waits until the main screen's background scheduling has registered an alarm.
        until(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("no alarm was set", alarm);

        // The alarm goes off: its pending intent is delivered to the receiver it names.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertFalse("no notification", shown.isEmpty());
        // The first posted notification is taken to be the reminder's; each test stores only one
        // reminder.
        Notification notification = shown.get(0);
        assertEquals("Water the plants", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        return notification;
    }

    /**
     * Each test has a fresh database holding the single reminder it stored, so the first row is
     * that reminder.
     */
    private static Reminder stored(ReminderDatabase db) throws Exception {
        return offMain(() -> db.reminderDao().findAll()).get(0);
    }

    @Test
    public void alarmShowsTheReminderAndDoneCompletesIt() throws Exception {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        ReminderDatabase db = (ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent()).reminderDatabaseProvider.get();
        Notification notification = fireAlarmOfStoredReminder(app, db);

        // The first action must be the complete action, checked by its title.
        Notification.Action done = notification.actions[0];
        assertEquals(app.getString(R.string.complete), String.valueOf(done.title));
        app.sendBroadcast(shadowOf(done.actionIntent).getSavedIntent());
        // Completing runs in the background, so the test waits for the stored status to change.
        until(() -> Reminder.STATUS_COMPLETED.equals(stored(db).getStatus()));
        assertEquals(Reminder.STATUS_COMPLETED, stored(db).getStatus());
    }

    @Test
    public void snoozeActionPutsTheReminderOffAndSetsItsAlarmAgain() throws Exception {
        BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
        ReminderDatabase db = (ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent()).reminderDatabaseProvider.get();
        Notification notification = fireAlarmOfStoredReminder(app, db);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Taken before the snooze, so a snooze time set from the current clock must be later than
        // this.
        long before = System.currentTimeMillis();

        // The second notification action is sent, and the test expects it to snooze the reminder.
        app.sendBroadcast(shadowOf(notification.actions[1].actionIntent).getSavedIntent());
        until(() -> Reminder.STATUS_SNOOZED.equals(stored(db).getStatus()));
        Reminder snoozed = stored(db);
        assertEquals(Reminder.STATUS_SNOOZED, snoozed.getStatus());
        assertTrue(snoozed.getDateSnooze().getTimeInMillis() > before);
        // the schedule worker the snooze queues may cancel the alarms before it sets them again
        until(() -> alarms.peekNextScheduledAlarm() != null && alarms.peekNextScheduledAlarm().triggerAtTime >= snoozed.getDateSnooze().getTimeInMillis());
        // The rescheduled alarm must not trigger before the stored snooze time.
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime >= snoozed.getDateSnooze().getTimeInMillis());
    }
}
