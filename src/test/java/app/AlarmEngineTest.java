/*
 * Robolectric tests that store reminders in the app's own database, start the alarm service or the
 * main screen, and then check what the shadow alarm manager and notification manager record. Each
 * test finds the alarm aimed at a given receiver and sends its saved intent as a broadcast, as the
 * system would when it fires. It then runs the services that broadcast starts and waits for the
 * resulting notification or database change. The helpers share the per-test application, database
 * and shadows held in the fields, and all database calls go through AlarmJobTest.offMain.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.cytatro.receiver.AlarmInAdvanceReceiver;
import com.cytatro.receiver.AlarmReceiver;
import com.cytatro.receiver.MissedNotificationReceiver;
import com.cytatro.service.AlarmService;
import com.cytatro.ux.MainActivity;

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

/** The alarm service's own alarm and in-advance alerts, the repeats of a ringing reminder, and the archive. */
@RunWith(RobolectricTestRunner.class)
public class AlarmEngineTest {

    /**
     * Robolectric gives each test a fresh application, so these fields, the database and the
     * shadows all belong to the test that is running.
     */
    private final BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();
    /**
     * The database comes from the application's DI component, so the test reads the same store the
     * app writes.
     */
    private final ReminderDatabase db = (ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent()).reminderDatabaseProvider.get();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Delivers the pending broadcasts and runs each service they start, as the system would. */
    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        // Idling first lets broadcasts sent before this call reach their receivers, so the
        // services they start are queued before the loop looks.
        ShadowLooper.idleMainLooper();
        // The loop idles again after each service runs, so services started by a service are also
        // picked up; it ends when no started service is left.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ShadowLooper.idleMainLooper()) {
            // The class comes from the intent's component name, and the cast assumes that every
            // started intent names a Service.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            // Each service is created and started once, with flags 0 and start id 1.
            Robolectric.buildService(type, started).create().startCommand(0, 1);
        }
    }

    /**
     * A negative inMillis gives a past due time, for example -10 * 86_400_000 is ten days ago, and
     * a null inAdvanceMinutes gives no in-advance alert.
     */
    private Reminder store(String text, long inMillis, String status, Long inAdvanceMinutes) throws Exception {
        TimeWrapper due = new TimeWrapper();
        due.addMillis(inMillis);
        Reminder reminder = a_2.t(app, text, due);
        reminder.setStatus(status);
        reminder.setInAdvanceInterval(inAdvanceMinutes);
        AlarmJobTest.offMain(() -> db.reminderDao().insert(reminder));
        return reminder;
    }

    /**
     * Returns the first stored reminder whose description equals text, or null when there is none;
     * the archive checks rely on that null.
     */
    private Reminder stored(String text) throws Exception {
        return AlarmJobTest.offMain(() -> db.reminderDao().findAll()).stream()
                .filter(r -> text.equals(r.getDescription())).findFirst().orElse(null);
    }

    /** The alarm set for {@code receiver}, once there is one. */
    private ShadowAlarmManager.ScheduledAlarm alarmTo(Class<?> receiver) throws Exception {
        // Alarms without an operation pending intent are skipped, and the rest are matched by the
        // class name of the component in their saved intent.
        Callable<ShadowAlarmManager.ScheduledAlarm> find = () -> alarms.getScheduledAlarms().stream().filter(a -> a.operation != null
                && receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())).findFirst().orElse(null);
        // until gives up silently after about 5 s, so the assertion that follows is what reports a
        // missing alarm.
        AlarmJobTest.until(() -> find.call() != null);
        assertNotNull("no alarm for " + receiver.getSimpleName(), find.call());
        // find is called again here, so the alarm returned is the one currently scheduled.
        return find.call();
    }

    /**
     * String.valueOf turns a missing title into the text "null", so a title that was never set
     * fails the equality check instead of throwing.
     */
    private static String title(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void theServiceSetsItsAlarmForAOneOffReminderRingsItAndPostsItsInAdvanceAlert() throws Exception {
        // Due 2 s from now, so its alarm is set for a moment that the test can wait out.
        Reminder oneOff = store("Water the plants", 2_000L, Reminder.STATUS_NEW, null);
        // Due 31 minutes ahead with a 30-minute lead, so its in-advance alert falls about one
        // minute from now, well before the reminder itself.
        store("Call the dentist", 31 * 60_000L, Reminder.STATUS_NEW, 30L);
        // Completed ten days ago, which is older than the week the archive keeps.
        store("Old errand", -10 * 86_400_000L, Reminder.STATUS_COMPLETED, null);
        AlarmService.start(app);
        runStartedServices();

        ShadowAlarmManager.ScheduledAlarm alarm = alarmTo(AlarmReceiver.class);
        assertEquals(oneOff.getDateFire().getTimeInMillis(), alarm.triggerAtTime);
        // Sleeps until 200 ms past the trigger time, so the reminder is already due when the
        // broadcast arrives; Math.max keeps the sleep from going negative.
        Thread.sleep(Math.max(0L, alarm.triggerAtTime - System.currentTimeMillis() + 200L));
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        runStartedServices();
        // The reminder alarm's notification is looked up under id 1.
        AlarmJobTest.until(() -> shadowOf(nm).getNotification(1) != null);
        assertEquals("Water the plants", title(shadowOf(nm).getNotification(1)));

        ShadowAlarmManager.ScheduledAlarm early = alarmTo(AlarmInAdvanceReceiver.class);
        Reminder dentist = stored("Call the dentist");
        // The early alarm must trigger 30 * 60_000 = 1_800_000 ms before the reminder's fire time.
        assertEquals(dentist.getDateFire().getTimeInMillis() - 30 * 60_000L, early.triggerAtTime);
        app.sendBroadcast(shadowOf(early.operation).getSavedIntent());
        runStartedServices();
        // The in-advance notification is expected under the reminder's id plus 2; for example, id
        // 5 gives notification id 7.
        int earlyId = (int) (dentist.getId() + 2);
        AlarmJobTest.until(() -> shadowOf(nm).getNotification(earlyId) != null);
        assertTrue(title(shadowOf(nm).getNotification(earlyId)).startsWith(app.getString(R.string.in_advance_exclame)));
        assertEquals("Call the dentist", String.valueOf(shadowOf(nm).getNotification(earlyId).extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Each pass of the service also starts the archive, which drops reminders over a week past.
        AlarmJobTest.until(() -> { runStartedServices(); return stored("Old errand") == null; });
        assertNull(stored("Old errand"));
    }

    @Test
    public void aRingingReminderIsRepeatedAndAnOldCompletedOneArchived() throws Exception {
        // WorkManager's instance outlives each test's application: give this one its own, with
        // the configuration (and worker factory) the application hands WorkManager.
        Configuration config = app.getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // Activated one minute ago, so it is already ringing, and its repeat alarm targets
        // MissedNotificationReceiver.
        store("Feed the cat", -60_000L, Reminder.STATUS_ACTIVATED, null);
        store("Old errand", -10 * 86_400_000L, Reminder.STATUS_COMPLETED, null);
        // Completed one day ago, which is within the week, so the archive has to keep it.
        store("Done yesterday", -86_400_000L, Reminder.STATUS_COMPLETED, null);
        Robolectric.buildActivity(MainActivity.class).setup();

        ShadowAlarmManager.ScheduledAlarm repeat = alarmTo(MissedNotificationReceiver.class);
        // With no repeat notification before the broadcast, the one found afterwards can only come
        // from firing the repeat alarm.
        assertNull(shadowOf(nm).getNotification(MissedNotificationReceiver.DEFAULT_ID));
        app.sendBroadcast(shadowOf(repeat.operation).getSavedIntent());
        AlarmJobTest.until(() -> shadowOf(nm).getNotification(MissedNotificationReceiver.DEFAULT_ID) != null);
        assertEquals("Feed the cat", title(shadowOf(nm).getNotification(MissedNotificationReceiver.DEFAULT_ID)));

        // The archive worker the main screen queues deletes completed reminders over a week old only.
        AlarmJobTest.until(() -> stored("Old errand") == null);
        assertNull(stored("Old errand"));
        assertNotNull(stored("Done yesterday"));
        assertNotNull(stored("Feed the cat"));
    }
}
