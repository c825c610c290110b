/*
 * Handles the notification's complete action. The reminder arrives as JSON in "extra_reminder", is
 * marked DISMISSED with its synced value set to 0, and is handed to CompleteReminderCoroutine on
 * the application scope. The receiver then enqueues ScheduleWorker, cancels the summary
 * notification and shows a toast. The gson and scheduler fields must already be set when they are
 * checked after super.onReceive, or an exception is thrown.
 */
package com.cytatro.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.reminder.alarm.ReminderAlarmCanceller;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.service.ScheduleWorker;

import support.Dispatchers;

import scope.ScopeImpl;

import dateformat.ReminderDateFormatter;

import appscope.AppScope;

import scheduling.ReminderCanceller;

import intrinsics.KotlinIntrinsics;

import kotlin.coroutines.CoroutineContext;

import receiverbase.BaseNotificationReceiver;
import receiverbase.CompleteReminderCoroutine;

import v9.JsonParser;

import intents.CompletionIntents;

public final class NotificationCompleteReceiver extends BaseNotificationReceiver {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public JsonParser gson;
    public ReminderCanceller scheduler;
    public ReminderDateFormatter dateFormatter;

    public NotificationCompleteReceiver() {
        super(1);
    }

    /** The notification's complete action for {@code reminder} (see CompletionIntents). */
    public static PendingIntent completePendingIntent(Context context, Reminder reminder) {
        return CompletionIntents.completeIntent(context, reminder, true);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(intent, "intent");

        JsonParser jsonParser = this.gson;
        if (jsonParser == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("gson");
            throw null;
        }

        // The "extra_reminder" JSON is required, and the parsed Reminder is used without a null
        // check, so the sender must always supply it.
        Reminder reminder = (Reminder) jsonParser.fromJson(Reminder.class, intent.getStringExtra("extra_reminder"));
        reminder.setStatus("DISMISSED");
        reminder.setSynced(0L);

        CoroutineContext coroutineContext = Dispatchers.IO;
        // The launch is not awaited, so the steps below run without waiting for the coroutine's
        // work on the reminder to finish.
        KotlinIntrinsics.launch(((ScopeImpl) AppScope.scope).coroutineContext, new CompleteReminderCoroutine(this, reminder, null));

        ScheduleWorker.Companion.enqueue(context);

        ReminderCanceller reminderCanceller = this.scheduler;
        if (reminderCanceller == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("schedler");
            throw null;
        }

        // The cast requires the injected ReminderCanceller to be a ReminderAlarmCanceller; any
        // other implementation throws ClassCastException here.
        ReminderAlarmCanceller scheduler = (ReminderAlarmCanceller) reminderCanceller;
        scheduler.cancelSummaryNotification();

        Toast.makeText(context, context.getString(R.string.complete), Toast.LENGTH_LONG).show();
    }
}
