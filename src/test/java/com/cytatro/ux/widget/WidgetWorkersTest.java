/*
 * Checks that background work queued by widgets and settings is built by the app's worker factory
 * and reaches its effect. Before each test, a WorkManagerImpl configured with that factory and the
 * process name is made the delegate. Each test then triggers work: a widget's next arrow, a
 * repeat-period choice, or a direct enqueue. It waits with AlarmJobTest.until for both the visible
 * effect and a SUCCEEDED state, found by the worker's class name as tag, then asserts both again.
 */
package com.cytatro.ux.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.cytatro.receiver.NotificationReceiver;
import com.cytatro.service.ScheduleWorker;
import com.cytatro.ux.TabsTest;
import com.cytatro.ux.settings.SettingsRepeatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import app.AlarmJobTest;
import app.di.ApplicationComponentImpl;
import app.reminders.TimeWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The workers the app queues for its widgets and alarms are built by the app's worker factory and do their work. */
@RunWith(RobolectricTestRunner.class)
public class WidgetWorkersTest {

    private final BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();

    @Before
    public void freshWorkManager() {
        // A WorkManager of this test's application with its worker factory; the process is named for WorkManager to run work.
        Configuration config = new Configuration.Builder().setWorkerFactory(app.workerFactory).setDefaultProcessName(Application.getProcessName()).build();
        // setDelegate makes this instance the one WorkManager.getInstance returns, in place of any
        // left from an earlier test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /**
     * Returns the same reminder so a test can read its fire time after the insert; join keeps the
     * insert ahead of the next step.
     */
    private Reminder store(Reminder reminder) throws InterruptedException {
        Thread writer = new Thread(() -> ((ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent())
                .reminderDatabaseProvider.get()).reminderDao().insert(reminder));
        writer.start();
        writer.join();
        return reminder;
    }

    /**
     * Takes the first WorkInfo tagged with the worker's class name; get() blocks on the future,
     * and an empty list throws.
     */
    private WorkInfo.State state(Class<?> worker) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag(worker.getName()).get().get(0).getState();
    }

    @Test
    public void nextArrowOfTheLineWidgetShowsTheNextReminder() throws Exception {
        TimeWrapper later = new TimeWrapper();
        // later moves to the next hour and then one more, so Call Ann is due at least an hour from
        // now. The widget is expected to show Buy milk first and Call Ann after the next arrow.
        later.moveToNextHour();
        later.calendar.add(java.util.Calendar.HOUR_OF_DAY, 1);
        store(a_2.t(app, "Buy milk", null));
        store(a_2.t(app, "Call Ann", later));
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, LineWidget.class);
        shadowOf(manager).addInstalledProvider(info);
        shadowOf(manager).bindAppWidgetId(1, info.provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, LineWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
        // Waits until the first update has drawn Buy milk, so the arrow click below acts on a
        // drawn widget.
        AlarmJobTest.until(() -> TabsTest.collect(shadowOf(manager).getViewFor(1), new ArrayList<>()).contains("Buy milk"));

        // image2 is the next arrow; both the redrawn Call Ann and the LineWidgetWorker's success
        // are awaited after it.
        shadowOf(manager).getViewFor(1).findViewById(R.id.image2).performClick();
        AlarmJobTest.until(() -> TabsTest.collect(shadowOf(manager).getViewFor(1), new ArrayList<>()).contains("Call Ann") && state(LineWidgetWorker.class) == WorkInfo.State.SUCCEEDED);
        assertEquals(WorkInfo.State.SUCCEEDED, state(LineWidgetWorker.class));
        assertTrue(TabsTest.collect(shadowOf(manager).getViewFor(1), new ArrayList<>()).contains("Call Ann"));
    }

    @Test
    public void choosingARepeatPeriodRunsTheScheduleWorkerWhichSetsTheAlarm() throws Exception {
        Reminder reminder = store(a_2.t(app, "Water the plants", null));
        FragmentActivity screen = Robolectric.buildActivity(SettingsRepeatActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_content))
                .findPreference("repeat_period2").performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);

        // The worker sets the reminder's alarms: its notification shortly after the fire time, then one every 10 minutes chosen.
        Callable<List<Long>> alarms = () -> shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .filter(a -> a.operation != null && NotificationReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .map(a -> a.triggerAtTime - reminder.getDateFire().getTimeInMillis()).collect(Collectors.toList());
        // alarms maps every scheduled alarm whose PendingIntent targets NotificationReceiver to
        // its offset from the reminder's fire time. The wait needs two or more such alarms and a
        // succeeded ScheduleWorker.
        AlarmJobTest.until(() -> alarms.call().size() > 1 && state(ScheduleWorker.class) == WorkInfo.State.SUCCEEDED);
        assertEquals(WorkInfo.State.SUCCEEDED, state(ScheduleWorker.class));
        List<Long> after = alarms.call();
        // With the choice at position 3 the gap must be 600000 ms, ten minutes. For example,
        // offsets 5000 and 605000 pass: the first lies in [0, 60000) and the difference is exactly
        // 600000.
        assertTrue(after.toString(), after.get(0) >= 0 && after.get(0) < 60_000L && after.get(1) - after.get(0) == 600_000L);
    }

    @Test
    public void countdownWorkerRedrawsTheCountdownWidget() throws Exception {
        TimeWrapper day = new TimeWrapper();
        day.calendar.add(java.util.Calendar.DATE, 5);
        Reminder birthday = a_2.r(app, day);
        birthday.setDescription("Ann");
        store(birthday);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).bindAppWidgetId(3, new ComponentName(app, BDayCountdownWidget.class));
        // The updater is enqueued directly with the arguments 24 and 0 instead of through a widget
        // broadcast; only id 3 is bound.
        new app.decor.BDayCountdownUpdater(24, 0).enqueue(app);
        // getViewFor is checked for null first, because id 3 was bound but nothing drew it before
        // the worker runs.
        AlarmJobTest.until(() -> shadowOf(manager).getViewFor(3) != null && TabsTest.collect(shadowOf(manager).getViewFor(3), new ArrayList<>()).contains("5 days left")
                && state(BDayCountdownWorker.class) == WorkInfo.State.SUCCEEDED);
        assertEquals(WorkInfo.State.SUCCEEDED, state(BDayCountdownWorker.class));
        assertTrue(TabsTest.collect(shadowOf(manager).getViewFor(3), new ArrayList<>()).contains("Ann"));
    }
}
