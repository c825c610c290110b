/*
 * Rebuilds every calendar widget placed for this app each time the service handles an intent, on
 * its worker thread. A next or previous click first stores a new month offset for the clicked
 * widget. Then, for each widget id, the service reads theme, offset, alpha and week settings from
 * preferences and fills a RemoteViews. That view gets a grid adapter, click targets, buttons that
 * send the offset plus or minus one back to this service, a month title, weekday headers and week
 * numbers. After all widgets are pushed, the grid data is marked changed so the adapter reloads
 * the days.
 */
package com.cytatro.ux.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.cytatro.R;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.CalendarDayActivity;
import com.cytatro.ux.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarWidgetService extends IntentService {
    private static final String TAG = CalendarWidgetService.class.getSimpleName();
    private static final String ACTION_NEXT = "com.cytatro.action_next";
    private static final String ACTION_PREVIOUS = "com.cytatro.action_previous";
    private static final String EXTRA_POSITION = "extra_position";

    /**
     * The simple class name is passed as the worker thread's name.
     */
    public CalendarWidgetService() {

        super(TAG);
    }

    /**
     * Sends an intent with no extras, so every widget is redrawn at its stored offset and nothing
     * is written to preferences.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, CalendarWidgetService.class);
        context.startService(i);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);

        int[] appwidgetIds = appWidgetManager
                .getAppWidgetIds(new ComponentName(this, CalendarWidget.class));

        // Only the next and previous buttons add EXTRA_POSITION. A missing widget id falls back to
        // -1 and a missing position to 0.
        if (intent.hasExtra(EXTRA_POSITION)) {
            prefsWrapper.setAppWidgetPosition(
                    intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1),
                    intent.getIntExtra(EXTRA_POSITION, 0));
        }

        for (int i = 0; i < appwidgetIds.length; i++) {

            // The widget's theme picks which layout resource the whole RemoteViews is built from.
            int layoutId = prefsWrapper.getAppWidgetTheme(appwidgetIds[i])
                    .getCalendarWidgetLayout();
            int position = prefsWrapper.getAppWidgetPosition(appwidgetIds[i]);

            RemoteViews rv = new RemoteViews(getPackageName(), layoutId);

            //adapter
            Intent adapterIntent = new Intent(this, CalendarWidgetAdapterService.class);
            adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appwidgetIds[i]);
            adapterIntent.putExtra(EXTRA_POSITION, position);
            // Intent comparison ignores extras, so putting the intent's own URI in its data makes
            // each widget id and offset a distinct adapter intent. Without it, the system could
            // serve one cached list to all widgets.
            adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));

            rv.setRemoteAdapter(R.id.grid1, adapterIntent);

            //on click item
            Intent intentTemplate = new Intent(this, CalendarDayActivity.class);
            PendingIntent piTemplate = PendingIntent
                    .getActivity(this, -1, intentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setPendingIntentTemplate(R.id.grid1, piTemplate);

            //next
            Intent nextIntent = new Intent(this, CalendarWidgetService.class);
            nextIntent.setAction(ACTION_NEXT);
            // Offset 0 is the current month, so from 0 the next button sends 1 and the previous
            // button sends -1.
            nextIntent.putExtra(EXTRA_POSITION, position + 1);
            nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appwidgetIds[i]);
            // The widget id as request code keeps each widget's buttons separate. The two buttons
            // differ by action, and FLAG_CANCEL_CURRENT replaces the old PendingIntent so its new
            // position extra takes effect.
            final PendingIntent nextPI = PendingIntent
                    .getService(this, appwidgetIds[i], nextIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            rv.setOnClickPendingIntent(R.id.btn2, nextPI);

            //previous
            Intent prevIntent = new Intent(this, CalendarWidgetService.class);
            prevIntent.setAction(ACTION_PREVIOUS);
            prevIntent.putExtra(EXTRA_POSITION, position - 1);
            prevIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appwidgetIds[i]);
            final PendingIntent prevPI = PendingIntent
                    .getService(this, appwidgetIds[i], prevIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            rv.setOnClickPendingIntent(R.id.btn1, prevPI);

            //on click item template
            PendingIntent templatePI = PendingIntent
                    .getActivity(this, 0, new Intent(this, CalendarDayActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setPendingIntentTemplate(R.id.grid1, templatePI);

            //datetime
            SimpleDateFormat sdf = new SimpleDateFormat("LLLL yyyy");
            final Calendar calendar = Calendar.getInstance();
            // The month is moved first and the day then set to 1. For example, 15 March with
            // offset 2 becomes 15 May, then 1 May, the date the title and week numbers use.
            calendar.add(Calendar.MONTH, position);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            DateUtils.TimeWrapper timeWrapper = new DateUtils.TimeWrapper(calendar);
            // "LLLL yyyy" gives the stand-alone month name and the year in the default locale.
            rv.setTextViewText(R.id.text1, timeWrapper.format(sdf));

            //on click calendar title
            Intent appIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(this, -1, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.text1, pendingIntent);

            //days of week
            int firstDayOfWeek = prefsWrapper.getFirstDayOfWeek();
            // Returns at least seven short day names starting from the preferred first day, which
            // fill the seven header cells in order.
            String[] daysOfWeekArray = DateUtils.getDaysOfWeekShort(firstDayOfWeek, this);
            rv.setTextViewText(R.id.text2, daysOfWeekArray[0]);
            rv.setTextViewText(R.id.text3, daysOfWeekArray[1]);
            rv.setTextViewText(R.id.text4, daysOfWeekArray[2]);
            rv.setTextViewText(R.id.text5, daysOfWeekArray[3]);
            rv.setTextViewText(R.id.text6, daysOfWeekArray[4]);
            rv.setTextViewText(R.id.text7, daysOfWeekArray[5]);
            rv.setTextViewText(R.id.text8, daysOfWeekArray[6]);

            //week's numbers
            rv.setViewVisibility(R.id.textWeekNumber,
                    prefsWrapper.isCalendarWeekNumberNeed() ? View.VISIBLE : View.GONE);

            // The week-number header and its column are shown or hidden together from the same
            // preference.
            rv.setViewVisibility(R.id.linearWeekNumbers,
                    prefsWrapper.isCalendarWeekNumberNeed() ? View.VISIBLE : View.GONE);

            // Six grid rows are labelled with the week numbers of the week holding the first
            // of the month and the five weeks after it, wrapping at the turn of the year.
            int weekNumber = calendar.get(Calendar.WEEK_OF_YEAR);
            rv.setTextViewText(R.id.textWeekNumber1, weekNumber + "");
            rv.setTextViewText(R.id.textWeekNumber2, weekNumberAt(calendar, 1) + "");
            rv.setTextViewText(R.id.textWeekNumber3, weekNumberAt(calendar, 2) + "");
            rv.setTextViewText(R.id.textWeekNumber4, weekNumberAt(calendar, 3) + "");
            rv.setTextViewText(R.id.textWeekNumber5, weekNumberAt(calendar, 4) + "");
            rv.setTextViewText(R.id.textWeekNumber6, weekNumberAt(calendar, 5) + "");

            // Applies this widget's stored alpha to the background image through the view's
            // setAlpha method.
            rv.setInt(R.id.image1, "setAlpha", prefsWrapper.getAppWidgetAlpha(appwidgetIds[i]));

            appWidgetManager.updateAppWidget(appwidgetIds[i], rv);
        }

        // Called once with all ids after every widget is updated, so each grid asks its adapter
        // for fresh day data.
        appWidgetManager.notifyAppWidgetViewDataChanged(appwidgetIds, R.id.grid1);
    }

    /**
     * Works on a clone because the same calendar is passed for offsets 1 to 5. Adding in place
     * would pile them up, so row 3 would land 1+2 weeks on instead of 2.
     */
    private static int weekNumberAt(Calendar start, int weeks) {
        Calendar c = (Calendar) start.clone();
        c.add(Calendar.WEEK_OF_YEAR, weeks);
        return c.get(Calendar.WEEK_OF_YEAR);
    }
}
