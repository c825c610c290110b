/*
 * Tests that the list widget and the permanent notification render reminders written to the app's
 * Room database. The store helpers insert through the DI graph's database on a joined thread. The
 * list test drives ListWidgetAdapterService's view factory directly and applies its single row.
 * The notification tests turn the notification on in PREFS, run PermanentNotificationService's
 * onHandleWork off the main thread, and apply the posted notification's contentView to read its
 * texts.
 */
package com.cytatro.ux.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;

import com.bumptech.glide.manager.a_2;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.data.db.ReminderDatabase;
import com.cytatro.ux.TabsTest;

import java.util.ArrayList;

import app.di.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen list widget and the permanent notification show the reminders the app stored. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final BZApplication app = (BZApplication) RuntimeEnvironment.getApplication();

    /** Stores the reminder in the database of the app's DI graph (off the main thread, as Room asks). */
    private void store(String text) throws InterruptedException {
        ReminderDatabase db = (ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent()).reminderDatabaseProvider.get();
        app.reminders.TimeWrapper soon = new app.reminders.TimeWrapper(); // today, also late in the evening
        soon.calendar.add(java.util.Calendar.MINUTE, 2);
        Reminder reminder = a_2.t(app, text, soon);
        runOffMain(() -> db.reminderDao().insert(reminder));
    }

    /**
     * Stores at the exact time the caller gives, as the midnight case needs.
     */
    private void store(String text, app.reminders.TimeWrapper at) throws InterruptedException {
        ReminderDatabase db = (ReminderDatabase) ((ApplicationComponentImpl) app.generatedComponent()).reminderDatabaseProvider.get();
        Reminder reminder = a_2.t(app, text, at);
        runOffMain(() -> db.reminderDao().insert(reminder));
    }

    /**
     * join makes the caller wait until the work has finished. A failure on the thread is not
     * rethrown by join, so it shows only through the assertions that follow.
     */
    private static void runOffMain(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    @Test(timeout = 30_000)
    public void listWidgetRowShowsStoredReminder() throws InterruptedException {
        store("Buy milk");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(ListWidget.class, R.layout.appwidget_list_dark);

        // The factory is taken straight from the service for the widget id, so the service is
        // never bound.
        Intent intent = new Intent(app, ListWidgetAdapterService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory rows =
                Robolectric.buildService(ListWidgetAdapterService.class, intent).create().get().onGetViewFactory(intent);
        rows.onCreate(); // on the main thread, as RemoteViewsService.onBind calls it

        // One reminder was stored, and it is expected as the single row.
        assertEquals(1, rows.getCount());
        View row = rows.getViewAt(0).apply(app, new FrameLayout(app));
        assertTrue(TabsTest.collect(row, new ArrayList<>()).contains("Buy milk"));
    }

    @Test
    public void permanentNotificationListsStoredReminder() throws InterruptedException {
        store("Call Ann");
        // commit, unlike apply, writes the flag synchronously, so the service reads it as true.
        app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putBoolean("need_show_permanent_notification", true).commit();

        PermanentNotificationService service = Robolectric.buildService(PermanentNotificationService.class).create().get();
        // onHandleWork is called directly on a joined thread instead of through the job queue, so
        // the notification is posted before the next line.
        runOffMain(() -> service.onHandleWork(new Intent(app, PermanentNotificationService.class)));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken; its contentView is applied into a FrameLayout so
        // its texts can be collected.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertTrue(TabsTest.collect(content, new ArrayList<>()).contains("Call Ann"));
    }

    @Test
    public void permanentNotificationListsAReminderDueAtMidnightToday() throws InterruptedException {
        app.reminders.TimeWrapper midnight = new app.reminders.TimeWrapper();
        // The time becomes 00:00:00 today, already past, to check that a reminder at the very
        // start of today still appears.
        midnight.setHour(0);
        midnight.setMinute(0);
        midnight.calendar.set(java.util.Calendar.SECOND, 0);
        store("Call Ann", midnight);
        app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putBoolean("need_show_permanent_notification", true).commit();

        PermanentNotificationService service = Robolectric.buildService(PermanentNotificationService.class).create().get();
        runOffMain(() -> service.onHandleWork(new Intent(app, PermanentNotificationService.class)));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View content = shadowOf(manager).getAllNotifications().get(0).contentView.apply(app, new FrameLayout(app));
        assertTrue(TabsTest.collect(content, new ArrayList<>()).contains("Call Ann"));
    }
}
