/*
 * Redraws every placed ListWidget. For each one it applies the themed layout, binds the list view
 * to ListWidgetAdapterService for that widget id, fills the header with today's date and wires the
 * add and open-app buttons. After the loop, one notifyAppWidgetViewDataChanged call makes each
 * list reload its rows from the adapter service, so row content is built there and not here.
 */
package com.cytatro.ux.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.cytatro.R;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.CalendarDayActivity;
import com.cytatro.ux.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ListWidgetService extends IntentService {

    private static final String TAG = ListWidgetService.class.getSimpleName();

    /**
     * Sends a bare intent; onHandleIntent reads nothing from it.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, ListWidgetService.class);
        context.startService(i);
    }

    public ListWidgetService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] appwidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, ListWidget.class));
        for (int i = 0; i < appwidgetIds.length; i++) {
            Intent newBzzzIntent = new Intent(this, BZDetailsActivity.class);
            newBzzzIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent newBzzzPI = PendingIntent.getActivity(this, 0, newBzzzIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent appIntent = new Intent(this, MainActivity.class);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent appPI = PendingIntent.getActivity(this, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
            int appWidgetId = appwidgetIds[i];
            int layoutId = prefsWrapper.getAppWidgetTheme(appWidgetId).getListWidgetLayout();
            RemoteViews remoteViews = new RemoteViews(getPackageName(), layoutId);

            Intent adapterIntent = new Intent(this, ListWidgetAdapterService.class);
            // The id must be added before toUri on the next line so that it becomes part of the
            // encoded data URI.
            adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Data URI carries the extras so each widget gets its own adapter intent
            adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));

            remoteViews.setRemoteAdapter(R.id.list1, adapterIntent);
            // Rows supply fill-in intents that are merged into this template, so a tap on any row
            // opens CalendarDayActivity.
            remoteViews.setPendingIntentTemplate(R.id.list1, PendingIntent.getActivity(
                    this, 0, new Intent(
                            this, CalendarDayActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

            SimpleDateFormat sdf;
            // getBestDateTimePattern (API 18) reorders the skeleton to suit the locale, for
            // example putting the day before or after the month; older versions keep the fixed
            // order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                sdf = new SimpleDateFormat(DateFormat.getBestDateTimePattern(
                        getResources().getConfiguration().locale,
                        "EEEE, d MMMM"));
            } else {
                sdf = new SimpleDateFormat("EEEE, d MMMM");
            }
            // The header shows the date at the time this service runs and changes only when the
            // service is started again.
            remoteViews.setTextViewText(R.id.text1, sdf.format(new Date(System.currentTimeMillis())));

            remoteViews.setOnClickPendingIntent(R.id.image1, newBzzzPI);
            remoteViews.setOnClickPendingIntent(R.id.text1, appPI);
            remoteViews.setInt(R.id.image3, "setAlpha", prefsWrapper.getAppWidgetAlpha(appWidgetId));

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
        // Called once with the full id array after the loop; with no widgets placed the array is
        // empty and nothing is refreshed.
        appWidgetManager.notifyAppWidgetViewDataChanged(appwidgetIds, R.id.list1);
    }
}
