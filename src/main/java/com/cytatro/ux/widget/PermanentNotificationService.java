/*
 * Builds or removes an ongoing notification that lists pending reminders read from the content
 * provider. start() launches the service without a position, and onHandleIntent then reads the
 * preferences. When the notification is disabled it cancels notification id 0. Otherwise it
 * queries all reminders, keeps those accepted by isNeedForPermanentNotification, sorts them by
 * date and fills a themed RemoteViews. The next button's PendingIntent starts this same service
 * again with position + 1, so each tap rebuilds the whole notification. The position is stored
 * nowhere else; it travels only in the intent extra.
 */
package com.cytatro.ux.widget;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class PermanentNotificationService extends IntentService {


    private static final String TAG = PermanentNotificationService.class.getSimpleName();


    /**
     * Index of the reminder to show; start() never sets it, so getIntExtra falls back to 0.
     */
    private static final String EXTRA_POSITION = "extra_position";


    public PermanentNotificationService() {
        super(TAG);
    }


    public static void start(Context ctx) {
        Intent i = new Intent(ctx, PermanentNotificationService.class);

        ctx.startService(i);
    }


    /**
     * Request code 0 with FLAG_UPDATE_CURRENT yields one shared PendingIntent for this service,
     * and each call overwrites its position extra with the newest value.
     */
    public static PendingIntent constructNextBtnPI(Context ctx, int curPosition) {
        Intent i = new Intent(ctx, PermanentNotificationService.class);
        i.putExtra(EXTRA_POSITION, curPosition);

        return PendingIntent.getService(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        int position = intent.getIntExtra(EXTRA_POSITION, 0);

        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
        Prefs.AppTheme theme = prefsWrapper.getPermanentNotificationTheme();

        if (prefsWrapper.isNeedShowPermanentNotification()) {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                    this);

            notificationBuilder.setOngoing(true);

            boolean needToHide = prefsWrapper.isNeedHidePermanentNotificationIcon();
            notificationBuilder.setSmallIcon(needToHide ? R.drawable.ic_stat_empty : R
                    .drawable.ic_stat_launcher);

            // Priority -2 and 2 are NotificationCompat's minimum and maximum values; the minimum
            // goes with the empty icon when the icon should be hidden.
            notificationBuilder.setPriority(needToHide ? -2 : 2);

            // set click intent
            Intent mainIntent = new Intent(this, MainActivity.class);

            PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0,
                    mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(mainPendingIntent);

            RemoteViews remoteViews = new RemoteViews(
                    getApplicationContext().getPackageName(), theme
                    .getPermanentNotificationLayout());
            notificationBuilder.setContent(remoteViews);

            // setup add btn
            Intent addBzzzIntent = new Intent(this, BZDetailsActivity.class);
            // Uses request code -1, unlike the content intent's 0.
            PendingIntent addBzzzPendingIntent = PendingIntent.getActivity(this, -1,
                    addBzzzIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.image1, addBzzzPendingIntent);

            List<Bzzz> bzzzList = new ArrayList<Bzzz>();
            // Passes no selection or sort order; filtering by status and time window happens per
            // row in Java, and sorting happens after the loop.
            Cursor c = getContentResolver()
                    .query(BzzzContract.Bzzz_.URI_CONTENT, null, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    Bzzz bzzz = ParserUtils.mapCursor(c, Bzzz.class);
                    // filter
                    if (isNeedForPermanentNotification(bzzz, prefsWrapper.getPermanentNotificationTimeFilter())) {
                        bzzzList.add(bzzz);
                    }
                }

                c.close();
            }
            // sort
            DateUtils.sortBzzzListForDate(bzzzList);

            // With no reminders the count, title and next button are hidden, and text2 shows the
            // "no reminders" string instead of a time.
            if (bzzzList.size() == 0) {
                remoteViews.setViewVisibility(R.id.text1, View.GONE);
                remoteViews.setViewVisibility(R.id.text3, View.GONE);
                remoteViews.setViewVisibility(R.id.image2, View.GONE);
                remoteViews.setTextViewText(R.id.text2, getString(R.string.no_reminders));
            } else if (bzzzList.size() == 1) {
                // A single reminder needs no cycling, so the next button stays hidden and index 0
                // is shown.
                remoteViews.setViewVisibility(R.id.text1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.text3, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.image2, View.GONE);
                remoteViews.setTextViewText(R.id.text1, "" + bzzzList.size());
                DateUtils.TimeWrapper nextReminderTrw = new DateUtils.TimeWrapper(
                        bzzzList.get(0).dateBzzz);
                remoteViews.setTextViewText(R.id.text2, nextReminderTrw.formatInHuman(
                        this, true));
                remoteViews.setTextViewText(R.id.text3,
                        ParserUtils.getBZTitle(this, bzzzList.get(0)));
            } else {
                remoteViews.setViewVisibility(R.id.text1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.text3, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.image2, View.VISIBLE);
                // The count is capped at two digits, so 150 reminders display as "99".
                remoteViews.setTextViewText(R.id.text1,
                        bzzzList.size() > 99 ? "99" : "" + bzzzList.size());

                // the next button cycles through the reminders
                int curPosition = position % bzzzList.size();
                // With 3 reminders and position 4, curPosition is 4 % 3 = 1, so the
                // second-earliest reminder is shown.
                DateUtils.TimeWrapper nextReminderTrw = new DateUtils.TimeWrapper(
                        bzzzList.get(curPosition).dateBzzz);
                remoteViews.setTextViewText(R.id.text2, nextReminderTrw.formatInHuman(
                        this, true));
                remoteViews.setTextViewText(R.id.text3,
                        ParserUtils.getBZTitle(this, bzzzList.get(curPosition)));
            }

            // The next-button intent is attached in every non-disabled branch, even when image2 is
            // hidden. It always carries position + 1, so the position keeps growing and is reduced
            // only by the modulo above.
            Notification notification = notificationBuilder.build();

            // set scroll btn
            remoteViews.setOnClickPendingIntent(R.id.image2,
                    constructNextBtnPI(this, position + 1));

            NotificationManagerCompat nm = NotificationManagerCompat
                    .from(this);

            // Id 0 must match the id passed to cancel below, so that disabling removes this
            // notification.
            nm.notify(0, notification);
        } else {
            NotificationManagerCompat nm = NotificationManagerCompat
                    .from(this);

            nm.cancel(0);
        }
    }


    /**
     * Evaluates the filter against the current time.
     */
    public static boolean isNeedForPermanentNotification(Bzzz bzzz, long timeFilter) {
        return isNeedForPermanentNotification(bzzz, timeFilter, new DateUtils.TimeWrapper());
    }


    /**
     * Only NEW, SNOOZED and BZZZING reminders qualify. A timeFilter of 0 or less skips the time
     * window entirely. Otherwise the reminder must fall after today's midnight and before trwFrom,
     * which serves as the upper limit despite its name.
     */
    public static boolean isNeedForPermanentNotification(Bzzz bzzz, long timeFilter, DateUtils.TimeWrapper nowTrw) {
        boolean res = bzzz.status.equals(BzzzContract.Bzzz_.Status.NEW) || bzzz.status.equals(BzzzContract.Bzzz_.Status.SNOOZED)
                || bzzz.status.equals(BzzzContract.Bzzz_.Status.BZZZING);

        if (res && timeFilter > 0) {
            DateUtils.TimeWrapper todayTrw = new DateUtils.TimeWrapper(nowTrw);
            todayTrw.setHour(0);
            todayTrw.setMinute(0);
            todayTrw.setSeconds(0);

            // 1 = till end of today, 2 = till end of tomorrow, otherwise a period in minutes
            DateUtils.TimeWrapper trwFrom = new DateUtils.TimeWrapper(todayTrw);
            // Traced values: 1 gives midnight + 1439 min, which is 23:59 today; 2 gives midnight +
            // 2879 min, which is 23:59 tomorrow; 60 gives now + 60 min; 2880 is not below 1440, so
            // it stays based on midnight and reaches midnight two days ahead.
            if (timeFilter == 1)
                timeFilter = 23 * 60 + 59;
            else if (timeFilter == 2)
                timeFilter = 47 * 60 + 59;
            else if (timeFilter < 1440L) {
                trwFrom = new DateUtils.TimeWrapper(nowTrw);
            }
            // Minutes become milliseconds in long arithmetic; for example, 60 minutes add
            // 3,600,000 ms.
            trwFrom.plus(timeFilter * 60000L);

            DateUtils.TimeWrapper trwTo = new DateUtils.TimeWrapper(bzzz.dateBzzz);

            // Reminders dated before today's midnight fail the window even if their status still
            // qualifies.
            boolean inPeriod = trwTo.isBefore(trwFrom) && trwTo.isAfter(todayTrw);

            res = res && inPeriod;
        }

        return res;
    }


}
