/*
 * Handles the snooze action for a list of reminders passed as JSON in "extra_reminder_list", with
 * the delay in "extra_minutes". Each reminder's synced value is set to 0 before
 * SnoozeReminderCoroutine receives the list and the minutes on the application scope. The receiver
 * then enqueues ScheduleWorker, cancels the summary notification and shows a toast naming the
 * delay. The scheduler and resources fields must already be set when they are checked after
 * super.onReceive, or an exception is thrown.
 */
package com.cytatro.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import app.reminder.alarm.ReminderAlarmCanceller;
import dateformat.ReminderDateFormatter;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.di.CalendarAdapter;
import com.cytatro.service.ScheduleWorker;

import support.Dispatchers;

import scope.ScopeImpl;

import appscope.AppScope;

import scheduling.ReminderCanceller;

import intrinsics.KotlinIntrinsics;

import kotlin.coroutines.CoroutineContext;

import receiverbase.BaseNotificationReceiver;
import receiverbase.SnoozeReminderCoroutine;

import app.util.ShareIntentUtils;

import v9.JsonBuilder;
import v9.JsonParser;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public final class NotificationSnoozeReceiver extends BaseNotificationReceiver {
    public static final int DEFAULT_MINUTES = 0;
    public Resources resources;
    public ReminderCanceller scheduler;
    public ReminderDateFormatter dateFormatter;

    public NotificationSnoozeReceiver() {
        super(3);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(intent, "intent");

        JsonBuilder jsonBuilder = new JsonBuilder();
        // Uses the same date pattern, leniency and CalendarAdapter registration as
        // NotificationReceiver, for both Calendar and GregorianCalendar fields.
        jsonBuilder.setDatePattern("yyyy-MM-dd'T'HH:mm:ss");
        jsonBuilder.setLenient(true);
        jsonBuilder.registerTypeAdapter(new CalendarAdapter(), Calendar.class);
        jsonBuilder.registerTypeAdapter(new CalendarAdapter(), GregorianCalendar.class);
        JsonParser parser = jsonBuilder.build();

        SnoozeReminderListToken token = new SnoozeReminderListToken();
        List reminders = (List) parser.fromJson(intent.getStringExtra("extra_reminder_list"), token.getType());
        // A missing minutes extra defaults to 15, so the toast then shows
        // ShareIntentUtils.formatMinutes(res, 15).
        int minutes = intent.getIntExtra("extra_minutes", 15);

        Iterator itr = reminders.iterator();
        while (itr.hasNext()) {
            // The synced value is cleared before the coroutine is created, so the coroutine
            // receives the already updated objects.
            Object element = itr.next();
            ((Reminder) element).setSynced(0L);
        }

        CoroutineContext coroutineContext = Dispatchers.IO;
        KotlinIntrinsics.launch(((ScopeImpl) AppScope.scope).coroutineContext, new SnoozeReminderCoroutine(this, reminders, minutes, null));

        ScheduleWorker.Companion.enqueue(context);

        ReminderCanceller reminderCanceller = this.scheduler;
        if (reminderCanceller == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("scheduler");
            throw null;
        }

        // The cast requires the injected ReminderCanceller to be a ReminderAlarmCanceller; any
        // other implementation throws ClassCastException.
        ReminderAlarmCanceller scheduler = (ReminderAlarmCanceller) reminderCanceller;
        scheduler.cancelSummaryNotification();

        Resources res = this.resources;
        if (res == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("resources");
            throw null;
        }

        // The formatted minutes fill the single placeholder of the snoozed_to_x string.
        String formatted = ShareIntentUtils.formatMinutes(res, minutes);
        Object[] args = new Object[]{formatted};

        String toast = context.getString(R.string.snoozed_to_x, args);

        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
    }
}
