/*
 * Builds and posts one summary notification for a batch of reminders delivered as JSON in the
 * "reminders" extra. Delivery settings (channel, audio stream, full-screen and insistent options)
 * come from the "boot_data" extra. The last reminder's fire time becomes the notification time,
 * and each reminder adds one "time description" line to an inbox style. A tap opens
 * ActivatedActivity with the mute extra set to true; the full-screen intent, when enabled, opens
 * it with the extra set to false. A missing context, intent or either extra ends the call without
 * showing anything.
 */
package com.cytatro.receiver;

import app.datetime.NotificationUtils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.utils.BootData;
import com.cytatro.ux.ActivatedActivity;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import mapping.ReminderMapper;

import intrinsics.KotlinIntrinsics;

import notifications.AudioAttributesBuilder;
import notifications.InboxStyle;
import notifications.NotificationBuilder;
import notifications.NotificationHelper;

import app.ui.TextFormat;

public final class NotificationDirectBootReceiver extends BroadcastReceiver {
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        List list;
        if (intent != null) {
            String remindersJson = intent.getStringExtra("reminders");
            if (remindersJson == null) {
                return;
            }

            String bootDataJson = intent.getStringExtra("boot_data");
            if (bootDataJson == null) {
                return;
            }
            BootReminderListToken token = new BootReminderListToken();
            // BootReminderListToken supplies the element type, so the JSON array is parsed into
            // Reminder objects instead of untyped maps.
            list = (List) ReminderMapper.getInstance().fromJson(remindersJson, token.getType());
            KotlinIntrinsics.checkNotNullExpressionValue(list, "fromJson(...)");

            BootData bootData = (BootData) ReminderMapper.getInstance().fromJson(BootData.class, bootDataJson);
            KotlinIntrinsics.checkNotNullExpressionValue(bootData, "fromJson(...)");

            NotificationHelper helper = new NotificationHelper(context);

            int id = -3;
            // An empty list makes get(-1) throw, so the sender must pass at least one reminder.
            Reminder lastReminder = (Reminder) list.get(list.size() - 1);

            Intent openIntent = new Intent(context, ActivatedActivity.class);
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openIntent.putExtra("com.cytatro.EXTRA_MUTE", true);
            // The intent's own URI string, which encodes its extras, is set as its data. The two
            // open intents differ only by the mute extra, so this keeps them from being matched as
            // one PendingIntent.
            openIntent.setData(Uri.parse(openIntent.toUri(1)));

            int action = 0;
            // API 31 and above get a combined flag value instead of plain FLAG_UPDATE_CURRENT, and
            // the chosen value is used for both PendingIntents.
            if (Build.VERSION.SDK_INT >= 31) {
                action = 134217728 | 67108864;
            } else {
                action = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent pendingOpenIntent = PendingIntent.getActivity(context, 0, openIntent, action);

            Intent openTB = new Intent(context, ActivatedActivity.class);
            openTB.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openTB.putExtra("com.cytatro.EXTRA_MUTE", false);
            openTB.setData(Uri.parse(openTB.toUri(1)));
            // Request code 1 and the unmuted extra keep this PendingIntent apart from the one used
            // for normal taps.
            PendingIntent pendingOpenIntentTB = PendingIntent.getActivity(context, 1, openTB, action);

            // The plural form is chosen from list.size(), and the same count is written with "%d";
            // for example, three reminders select the plural text for 3.
            String title = context.getResources().getQuantityString(R.plurals.x_new_notifications, list.size(), TextFormat.format(new Object[]{list.size()}, 1, "%d", "format(...)"));
            KotlinIntrinsics.checkNotNullExpressionValue(title, "getQuantityString(...)");

            String tapToDismiss = context.getString(R.string.tap_to_dismiss);
            KotlinIntrinsics.checkNotNullExpressionValue(tapToDismiss, "getString(...)");

            NotificationBuilder builder = new NotificationBuilder(context, bootData.getChannelId());

            Notification notification = builder.notification;
            notification.icon = R.drawable.ic_stat_launcher_24px;

            // A single reminder shows its own description; a batch of several shows the count
            // title instead.
            String reminderText = list.size() == 1
                    ? NotificationUtils.Companion.describeReminder(Reminder.Companion, context, (Reminder) list.get(0))
                    : title;
            builder.setContentText(reminderText);

            // The title slot holds the fixed "tap to dismiss" text, and the reminder text goes in
            // the content line.
            CharSequence limit = NotificationBuilder.limit(tapToDismiss);
            builder.contentTitle = limit;

            // android.resource URI of the bundled ringtone
            StringBuilder soundBuilder = new StringBuilder("android.resource");
            soundBuilder.append(File.pathSeparator);
            String separator = File.separator;
            TextFormat.appendAll(soundBuilder, separator, separator, "com.cytatro", separator);
            // The raw resource id is appended last, so the sound URI points to the bundled
            // ringtone by its numeric id under the app's package.
            Uri sound = Uri.parse(soundBuilder.append(R.raw.ringtone).toString());
            KotlinIntrinsics.checkNotNullExpressionValue(sound, "parse(...)");

            // The same stream type from the boot data is written to both the legacy
            // audioStreamType field and the AudioAttributes.
            int audioStreamType = bootData.getStreamType();
            notification.sound = sound;
            notification.audioStreamType = audioStreamType;

            notification.audioAttributes = AudioAttributesBuilder.build(AudioAttributesBuilder.setStreamType(
                    AudioAttributesBuilder.setContentType(AudioAttributesBuilder.newBuilder(), 4), audioStreamType));

            // lastReminder is the final element in delivery order, which is not necessarily the
            // reminder with the latest fire time.
            Calendar calendar = lastReminder.getDateFire();
            KotlinIntrinsics.checkNotNullParameter(calendar, "calendar");
            // The timestamp is rounded down to whole seconds.
            calendar.set(Calendar.MILLISECOND, 0);

            KotlinIntrinsics.checkNotNullExpressionValue(TimeZone.getDefault(), "getDefault(...)");

            Date date = calendar.getTime();
            long timeInMillis = date.getTime();
            // For example, a fire time of 09:30:15.742 gives a when value of 09:30:15.000 in epoch
            // milliseconds.
            notification.when = timeInMillis;

            notification.defaults = 4;
            notification.flags |= 1;

            builder.contentIntent = pendingOpenIntent;
            builder.priority = 1;
            builder.category = "reminder";
            // The badge number equals the size of the batch.
            builder.number = list.size();

            InboxStyle style = new InboxStyle(1);
            // Uses the same choice as the content text: one reminder's description, or the count
            // title when there are several.
            String aboutString = list.size() == 1 ? NotificationUtils.Companion.describeReminder(Reminder.Companion, context, (Reminder) list.get(0)) : title;

            CharSequence contentTitle = NotificationBuilder.limit(aboutString);
            style.bigContentTitle = contentTitle;

            CharSequence summaryText = NotificationBuilder.limit(tapToDismiss);
            style.summaryText = summaryText;
            style.summarySet = true;

            DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(context);

            List itr = list;
            for (Object obj : itr) {
                Calendar calendar1 = ((Reminder) obj).getDateFire();
                KotlinIntrinsics.checkNotNullParameter(calendar1, "calendar");
                // Field 14 is Calendar.MILLISECOND, so each line's time is truncated to whole
                // seconds, the same as the notification time.
                calendar1.set(14, 0);

                KotlinIntrinsics.checkNotNullExpressionValue(TimeZone.getDefault(), "getDefault(...)");

                Reminder reminder = (Reminder) obj;
                reminderText = NotificationUtils.Companion.describeReminder(Reminder.Companion, context, reminder);

                Date timeDate = calendar1.getTime();
                KotlinIntrinsics.checkNotNullExpressionValue(timeDate, "getTime(...)");
                String timeFormatted = dateFormat.format(timeDate);

                // Only the time is bold, for example "<b>9:30 AM</b> Dentist"; fromHtml turns the
                // tags into styling.
                String line = new StringBuilder("<b>").append(timeFormatted).append("</b>").append(" ").append(reminderText).toString();
                Spanned spanned = Html.fromHtml(line);
                // A null result adds no line, so the inbox can show fewer lines than
                // builder.number.
                if (spanned != null) {
                    ((ArrayList) style.lines).add(NotificationBuilder.limit(spanned));
                }
            }

            builder.setStyle(style);

            // The full-screen intent uses the unmuted PendingIntent that has request code 1.
            if (bootData.getFullScreen()) {
                builder.fullScreenIntent = pendingOpenIntentTB;
                builder.addFlags(128);
            }

            notification = builder.build();
            KotlinIntrinsics.checkNotNullExpressionValue(notification, "build(...)");

            // Adding FLAG_INSISTENT (4) keeps every flag that build() set and repeats the
            // sound.
            if (bootData.isAggressive()) {
                notification.flags |= 4;
            }

            helper.show(id, notification);
        }
    }
}
