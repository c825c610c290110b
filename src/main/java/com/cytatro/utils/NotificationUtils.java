/*
 * Builds the app's notifications: a low-priority "scheduling" notice, an alert that lists due
 * reminders, and an early-warning notice for one reminder. The two reminder builders choose their
 * own title, text and tap/dismiss PendingIntents, then pass them to buildBaseNotification for the
 * shared sound, timestamp, LED and intent setup. They then add their own style or wear actions.
 * Notification ids come from the fixed constants here, and per-reminder ids are shifted past them
 * by getInAdvanceNotificationId.
 */
package com.cytatro.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.receiver.NotificationCompleteReceiver;
import com.cytatro.receiver.NotificationSnoozeReceiver;
import com.cytatro.service.PlaybackService;
import com.cytatro.ux.CalendarDayActivity;
import com.cytatro.ux.MainActivatedActivity;
import com.cytatro.ux.MainActivity;

import java.util.List;

/**
 * Utility for notifications
 */
public class NotificationUtils {

	/**
	 * Fixed ids 0, 1 and 2 are chained so that each is one more than the previous one;
	 * per-reminder ids are offset from the last of them.
	 */
	public static final int NOTIFICATION_PERMANENT=0;
	
	public static final int NOTIFICATION_CURRENT_ACTIVE_REMINDERS=NOTIFICATION_PERMANENT+1;
	
	public static final int NOTIFICATION_LOADING=NOTIFICATION_CURRENT_ACTIVE_REMINDERS+1;

    /**
     * Adds NOTIFICATION_LOADING (2) to the reminder id, so reminder 1 gets id 3 and a reminder
     * with a non-negative id never shares an id with the fixed notifications.
     */
    public static int getInAdvanceNotificationId(Bzzz bzzz){
        return (int) bzzz.id.longValue() + NOTIFICATION_LOADING;
    }

	/**
	 * Gives the same result as the Bzzz overload when the URI carries that reminder's id; a
	 * non-numeric id segment makes Integer.parseInt throw NumberFormatException.
	 */
	public static int getInAdvanceNotificationId(Uri bzzzUri){
		return Integer.parseInt(BzzzContract.Bzzz_.getBzzzId(bzzzUri)) + NOTIFICATION_LOADING;
	}
	
	public static Notification buildLoadingNotification(Context context) {

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // Minimum priority keeps this progress notice from competing with reminder alerts; tapping
        // it opens MainActivity.
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
		builder.setSmallIcon(R.drawable.ic_stat_sync);
		builder.setContentTitle(context.getString(R.string.app_name));
		builder.setContentText(context.getString(R.string.scheduling_reminders));
		builder.setContentIntent(PendingIntent.getActivity(
				context, -1,
				new Intent(context, MainActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT));
		return builder.build();

	}

	/**
	 * bzingList must be non-empty: its last element supplies the notification time, and an empty
	 * list makes get(size-1) throw. A single reminder uses its own title, while several use a
	 * plural count such as "3 new notifications".
	 */
	public static Notification buildActivatedNotification(Context context, List<Bzzz> bzingList, boolean needSound) {

		final Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
		final Bzzz lastBzzz = bzingList.get(bzingList.size() -1);

		// Tapping opens the activated screen with the mute extra set, and swiping the notification
		// away sends the STOP action to PlaybackService; both are passed to buildBaseNotification
		// as its content and delete intents.
		final Intent bzingIntent = new Intent(context, MainActivatedActivity.class);
		bzingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		bzingIntent.putExtra("com.cytatro.EXTRA_MUTE", true);
		final PendingIntent bzingPI = PendingIntent.getActivity(context, -1, bzingIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		final Intent stopPlaybackIntent = new Intent(context, PlaybackService.class);
		stopPlaybackIntent.setAction("com.cytatro.action.STOP");
		final PendingIntent stopPlaybackPI = PendingIntent.getService(context, -1,
				stopPlaybackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		final String title = context.getResources().getQuantityString(R.plurals.x_new_notifications, bzingList.size(), bzingList.size());
		final String message = context.getString(R.string.tap_to_dismiss);

		final NotificationCompat.Builder builder = buildBaseNotification(context,
				R.drawable.ic_stat_exclaim,
                bzingList.size()==1?ParserUtils.getBZTitle(context, bzingList.get(0)):title,
				message,
				needSound,
				new DateUtils.TimeWrapper(lastBzzz.dateBzzz),
				prefsWrapper.getLedColor(),
				bzingPI,
				stopPlaybackPI
        );

		// The expanded inbox view shows one line per reminder, in list order, with the reminder's
		// time in bold before its title.
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		inboxStyle.setBigContentTitle(title);
		inboxStyle.setSummaryText(message);
		for (Bzzz s : bzingList){
			final DateUtils.TimeWrapper twItem = new DateUtils.TimeWrapper(s.dateBzzz);
			final String line = ParserUtils.getBZTitle(context, s);
			inboxStyle.addLine(Html.fromHtml("<b>" + twItem.formatInTime(context)+"</b> " + line));
		}
		builder.setStyle(inboxStyle);

		// The snooze minutes are read from preferences once for the PendingIntent and again for
		// the action label, so the label always shows the same number the receiver gets.
		final PendingIntent snooze15minPI = NotificationSnoozeReceiver.constructPendingIntent(
				context,
                bzingList,
                prefsWrapper.getSnooze15Minutes());
		final PendingIntent snooze60minPI = NotificationSnoozeReceiver.constructPendingIntent(
				context,
                bzingList,
				prefsWrapper.getSnooze60Minutes());

		// Actions are added through the WearableExtender, so these snooze/complete buttons are
		// attached only to the wearable side of the notification.
		final NotificationCompat.WearableExtender wearableExtender
				= new NotificationCompat.WearableExtender();
		wearableExtender.addAction(
				new NotificationCompat.Action.Builder(
						R.drawable.ic_wear_snooze_1,
						context.getString(R.string.snooze_to_x_min, "" + prefsWrapper.getSnooze15Minutes()),
						snooze15minPI
				).build());
		wearableExtender.addAction(
				new NotificationCompat.Action.Builder(
						R.drawable.ic_wear_snooze_2,
						context.getString(R.string.snooze_to_x_min, "" + prefsWrapper.getSnooze60Minutes()),
						snooze60minPI
				).build());

        //Add complete action only for a single reminder
        if (bzingList.size() == 1) {
            final Bzzz bzing = bzingList.get(0);
            final PendingIntent completePI = NotificationCompleteReceiver.constructPendingIntent(
                    context,
                    bzing);
            wearableExtender.addAction(
                    new NotificationCompat.Action.Builder(
                            R.drawable.ic_wear_done,
                            context.getString(R.string.complete),
                            completePI
                    ).build()
            );
        }

		builder.extend(wearableExtender);

		return builder.build();
	}

	/**
	 * Notifies ahead of a single reminder; the title joins the "in advance" text with the
	 * reminder's human date and time, and the body is the reminder's title from
	 * ParserUtils.getBZTitle.
	 */
	public static Notification buildInAdvanceNotification(Context context, Bzzz bzzz){

		// Build the single Bzzz notification
		final Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(context);
		final DateUtils.TimeWrapper twBzzz = new DateUtils.TimeWrapper(bzzz.dateBzzz);

		// The reminder URI is set as data and its formatted date as "extra_day", so
		// CalendarDayActivity can open on that day. FLAG_CANCEL_CURRENT replaces any earlier
		// PendingIntent for this intent, so the old extras are dropped rather than reused.
		final Intent intent = new Intent(context, CalendarDayActivity.class);
		intent.setData(BzzzContract.Bzzz_.buildBzzzUri("" + bzzz.id));
		intent.putExtra("extra_day",
				twBzzz.format());
		final PendingIntent activityPI = PendingIntent.getActivity(context, -1, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);


		final String title = context.getString(R.string.in_advance_exclame)+" "+context.getString(R.string.x_at_x, twBzzz.formatInHuman(context),
                twBzzz.formatInTime(context));
		final String message = ParserUtils.getBZTitle(context, bzzz);

		// Sound is always requested here. For a birthday reminder (dateBirth set) the same
		// activity intent also fires when the notification is dismissed; other reminders get no
		// delete intent.
		final NotificationCompat.Builder builder = buildBaseNotification(context,
				R.drawable.ic_stat_exclaim,
				title,
				message,
				true,
				new DateUtils.TimeWrapper(),
				prefsWrapper.getLedColor(),
				activityPI,
				(bzzz.dateBirth != null) ? activityPI : null
		);

		return builder.build();
	}


    /**
     * Shared setup for both reminder builders; when and deletePI may be null, in which case the
     * timestamp or delete intent is left unset.
     */
    private static NotificationCompat.Builder buildBaseNotification(Context context, int smallIcon, String title, String message, boolean needSound, DateUtils.TimeWrapper when, int ledColor, PendingIntent mainPI, PendingIntent deletePI) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(smallIcon);
        builder.setContentTitle(title);
        builder.setContentText(message);

        // Sound (raw resource id of the notification tone)
        if (needSound) {
            // Points at the bundled raw tone through an android.resource URI built from the
            // package name and the resource id.
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ringtone));
        }
        // When
        if (when != null) {
            builder.setWhen(when.getCalendar().getTime().getTime());
        }

        // LED
        if (ledColor == 4){
            // A ledColor of 4 uses the platform default lights, and -7 sets black with zero on/off
            // times. Any other value is used as the ARGB colour, blinking 200 ms on and 500 ms
            // off.
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }else if (ledColor != -7) {
            builder.setLights(ledColor, 200, 500);
        }else{
            builder.setLights(Color.BLACK, 0, 0);
        }

        builder.setContentIntent(mainPI);
        if (deletePI != null) {
            builder.setDeleteIntent(deletePI);
        }

        return builder;
    }
}
