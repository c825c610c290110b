/*
 * Posts a reminder notification from a broadcast whose data URI host is a decimal number and whose
 * "reminders" extra holds the reminder list as JSON. The last digit of the host picks the path. A
 * 0 builds an in-advance notice for the first reminder through NotificationCompat. Any other digit
 * passes the list and the host divided by ten to buildReminderNotification. Both results are
 * posted under id -3, the id NotificationDirectBootReceiver also uses, and a last digit of 1 also
 * enqueues ScheduleWorker. A missing context, intent, data, extra or host ends the call without
 * posting anything.
 */
package com.cytatro.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.di.CalendarAdapter;
import com.cytatro.service.ScheduleWorker;
import com.cytatro.ux.CalendarDayActivity;

import app.datetime.NotificationUtils;
import app.reminders.TimeFormatStyle;
import app.reminders.TimeFormatter;
import app.reminders.TimeWrapper;
import app.settings2.SettingsPrefs;


import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import intrinsics.KotlinIntrinsics;

import receiverbase.BaseNotificationReceiver;

import androidx.core.app.NotificationCompat;
import notifications.NotificationHelper;

import v9.JsonBuilder;
import v9.JsonParser;

public final class NotificationReceiver extends BaseNotificationReceiver {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public TimeFormatter dateFormatter;

    public NotificationReceiver() {
        super(2);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (context == null) {
            return;
        }

        List list;
        if (intent != null) {
            Uri data = intent.getData();
            if (data == null) {
                return;
            }

            String remindersJson = intent.getStringExtra("reminders");
            if (remindersJson == null) {
                return;
            }

            ReminderListToken token = new ReminderListToken();
            JsonBuilder jsonBuilder = new JsonBuilder();
            // Dates are read in the "yyyy-MM-dd'T'HH:mm:ss" pattern, leniently. CalendarAdapter is
            // registered for both Calendar and GregorianCalendar, so fields declared with either
            // type use it.
            jsonBuilder.setDatePattern("yyyy-MM-dd'T'HH:mm:ss");
            jsonBuilder.setLenient(true);
            jsonBuilder.registerTypeAdapter(new CalendarAdapter(), Calendar.class);
            jsonBuilder.registerTypeAdapter(new CalendarAdapter(), GregorianCalendar.class);
            JsonParser parser = jsonBuilder.build();

            list = (List) parser.fromJson(remindersJson, token.getType());
            KotlinIntrinsics.checkNotNullExpressionValue(list, "fromJson(...)");

            String hostValue = data.getHost();
            if (hostValue == null) {
                return;
            }
            // A host that is not a decimal long makes parseLong throw NumberFormatException.
            long id = Long.parseLong(hostValue);

            NotificationHelper helper = new NotificationHelper(context);

            Notification notification = null;

            // The last digit of the host selects the kind of notification; 0 is an in-advance reminder.
            if (id % 10 == 0) {
                // Both paths require dateFormatter to be set; if it is null, an
                // UninitializedPropertyAccessException is thrown before anything is posted.
                TimeFormatter f = this.dateFormatter;
                if (f == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("dateFormatter");
                    throw null;
                }

                // This path uses only the first reminder, and an empty list throws here.
                Reminder reminder = (Reminder) list.get(0);
                KotlinIntrinsics.checkNotNullParameter(reminder, "reminder");

                SettingsPrefs prefs2 = new SettingsPrefs(context);
                TimeWrapper timeWrapper = new TimeWrapper(reminder.getDateFire());
                a_2 dayActivityCompanion = CalendarDayActivity.launcher;
                PendingIntent pi = a_2.A(context, reminder, true);

                Long color = reminder.getColor();
                // A missing color gives 0, and that value then selects the channel and the sound
                // preference.
                int mainColor = color != null ? (int) ((long) color) : 0;
                // The date and time in the title come from the reminder's fire time, not from the
                // current time.
                String title = context.getString(R.string.in_advance_exclame) + " " + context.getString(
                        R.string.x_at_x,
                        NotificationUtils.formatDate(f, timeWrapper, false, false, 254),
                        f.formatByStyle(timeWrapper, TimeFormatStyle.TIME));
                String descr = NotificationUtils.Companion.describeReminder(Reminder.Companion, context, reminder);
                String channelId = NotificationUtils.Companion.getActiveChannelId(mainColor, context);

                String soundUri = prefs2.getSoundUri(mainColor);
                // If no sound is saved, the URI passed to createBaseBuilder is null.
                Uri soundUriParsed = soundUri != null ? Uri.parse(soundUri) : null;

                TimeWrapper time = new TimeWrapper();

                NotificationCompat.Builder builder = NotificationUtils.Companion.createBaseBuilder(context, channelId, title, descr, soundUriParsed, time, pi);
                builder.setCategory("reminder");
                builder.setPriority(1);
                builder.setNumber(1);

                notification = builder.build();
                KotlinIntrinsics.checkNotNullExpressionValue(notification, "build(...)");

                // Adds FLAG_INSISTENT (4) to the flags that build() set.
                if (prefs2.prefs.getBoolean("aggressive_reminder", false)) {
                    notification.flags |= 4;
                }
            } else {
                TimeFormatter f = this.dateFormatter;
                if (f == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("dateFormatter");
                    throw null;
                }

                // For example, host 4213 has last digit 3, so the list goes to
                // buildReminderNotification together with 421.
                notification = NotificationUtils.Companion.buildReminderNotification(context, f, list, id / 10);
            }

            helper.show(-3, notification);

            // For example, host 4211 gives 4211 % 10 == 1, so ScheduleWorker is enqueued after
            // posting; host 4213 does not enqueue it.
            boolean isTen = id % 10 == 1;
            if (isTen) {
                ScheduleWorker.Companion.enqueue(context);
            }
        }
    }
}
