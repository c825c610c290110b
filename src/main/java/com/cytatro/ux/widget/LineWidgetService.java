/*
 * Redraws every placed LineWidget so it shows one filtered, date-sorted reminder at a time, with a
 * button that steps to the next one. Each run reads a position from its intent, queries all Bzzz
 * rows, keeps those that pass the widget's time filter, and shows the entry at position modulo the
 * list size. Tapping the next button starts this service again with position plus one, so each
 * step re-runs the whole query. Layout, birthday icon and background alpha come from per-widget
 * preferences.
 */
package com.cytatro.ux.widget;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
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

/**
 * Intents are handled one at a time on the IntentService worker thread, so a quick series of
 * next-button taps is processed in order.
 */
public class LineWidgetService extends IntentService {

    private static final String TAG = LineWidgetService.class.getSimpleName();

    private static final String EXTRA_POSITION = "extra_position";

    /**
     * Index read from the current intent and rewritten on every loop pass, so it carries no state
     * between onHandleIntent calls.
     */
    private int position;

    /**
     * Sends no position extra, so a refresh through here shows the earliest reminder again.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, LineWidgetService.class);
        context.startService(i);
    }

    public LineWidgetService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] appwidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, LineWidget.class));

        for (int i = 0; i < appwidgetIds.length; i++) {
            position = intent.getIntExtra(EXTRA_POSITION, 0);

            Intent nextBtnIntent = new Intent(this, LineWidgetService.class);
            nextBtnIntent.putExtra(EXTRA_POSITION, position + 1);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this service
            // and replaces its extra with the newest position + 1, so the next buttons of all
            // widgets carry the same value.
            PendingIntent nextBtnPI = PendingIntent.getService(this, 0, nextBtnIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent newBzzzIntent = new Intent(this, BZDetailsActivity.class);
            newBzzzIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent newBzzzPI = PendingIntent.getActivity(this, 0, newBzzzIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent appIntent = new Intent(this, MainActivity.class);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent appPI = PendingIntent.getActivity(this, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
            Prefs.AppWidgetTheme appWidgetTheme = prefsWrapper.getAppWidgetTheme(appwidgetIds[i]);
            int layoutId = appWidgetTheme.getLineWidgetLayout();

            RemoteViews remoteViews = new RemoteViews(getPackageName(), layoutId);

            // Fetches every row with no selection or sort order; filtering and ordering happen in
            // memory below.
            Cursor cursor = getContentResolver().query(
                    BzzzContract.Bzzz_.URI_CONTENT,
                    null,
                    null,
                    null,
                    null);
            List<Bzzz> bzzzList = new ArrayList<Bzzz>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Bzzz bzzz = ParserUtils.mapCursor(cursor, Bzzz.class);
                    // The time filter is read per widget id, so two widgets of this type can list
                    // different reminders.
                    if (PermanentNotificationService.isNeedForPermanentNotification(bzzz, prefsWrapper.getAppWidgetTimeFilter(appwidgetIds[i]))) {
                        bzzzList.add(bzzz);
                    }
                } while (cursor.moveToNext());
            }
            // Sorting before indexing keeps each position tied to a fixed entry: with three
            // reminders, position 4 gives 4 % 3 = 1, the second-earliest one.
            DateUtils.sortBzzzListForDate(bzzzList);
            if (cursor != null) {
                cursor.close();
            }

            // frame1 is INVISIBLE rather than GONE so it keeps its space, and the next button is
            // removed because there is nothing to step to.
            if (bzzzList.size() == 0) {
                remoteViews.setViewVisibility(R.id.frame1, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.text3, View.GONE);
                remoteViews.setViewVisibility(R.id.image2, View.GONE);
                remoteViews.setTextViewText(R.id.text2, getString(R.string.no_reminders));
            } else if (bzzzList.size() == 1) {
                remoteViews.setViewVisibility(R.id.frame1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.text3, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.image2, View.GONE);
                remoteViews.setTextViewText(R.id.text1, "" + bzzzList.size());
                DateUtils.TimeWrapper timeWrapper = new DateUtils.TimeWrapper(bzzzList.get(0).dateBzzz);
                remoteViews.setTextViewText(R.id.text2, timeWrapper.formatInHuman(this, true));
                remoteViews.setTextViewText(R.id.text3, ParserUtils.getBZTitle(this, bzzzList.get(0)));
                // setTextViewCompoundDrawables exists only from Jelly Bean, so older devices show
                // no icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBirthdayOrColorIconForTextView(remoteViews, R.id.text3, bzzzList, 0, appWidgetTheme.getBirthdayIcon());
                }
            } else {
                remoteViews.setViewVisibility(R.id.frame1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.text3, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.image2, View.VISIBLE);
                final int listPosition = position % bzzzList.size();
                // Count text is capped at two digits: 150 reminders display as "99".
                remoteViews.setTextViewText(R.id.text1, bzzzList.size() > 99 ? "99" : "" + bzzzList.size());
                DateUtils.TimeWrapper timeWrapper = new DateUtils.TimeWrapper(bzzzList.get(listPosition).dateBzzz);
                remoteViews.setTextViewText(R.id.text2, timeWrapper.formatInHuman(this, true));
                remoteViews.setTextViewText(R.id.text3, ParserUtils.getBZTitle(this, bzzzList.get(listPosition)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBirthdayOrColorIconForTextView(remoteViews, R.id.text3, bzzzList, listPosition, appWidgetTheme.getBirthdayIcon());
                }
            }

            remoteViews.setOnClickPendingIntent(R.id.image2, nextBtnPI);
            remoteViews.setOnClickPendingIntent(R.id.image1, newBzzzPI);
            remoteViews.setOnClickPendingIntent(R.id.linear1, appPI);
            remoteViews.setOnClickPendingIntent(R.id.frame1, appPI);
            // Background transparency is set per widget by calling setAlpha on image3.
            remoteViews.setInt(R.id.image3, "setAlpha", prefsWrapper.getAppWidgetAlpha(appwidgetIds[i]));

            appWidgetManager.updateAppWidget(appwidgetIds[i], remoteViews);
        }
    }

    /**
     * Picks the left icon of the title text. Birthday entries get the theme's birthday icon.
     * Otherwise the first character of colorId picks a coloured dot, so "3" gives purple, and any
     * other character clears the icon with 0. When colorId is null or empty no call is made, and
     * the view keeps the drawable it already had.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBirthdayOrColorIconForTextView(RemoteViews rv, int textViewId,
                                                   List<Bzzz> bzzzList, int position, int birthdayIconResId) {
        if (bzzzList.get(position).dateBirth != null) {
            setIconForTextView(rv, textViewId, birthdayIconResId);
        } else if (bzzzList.get(position).colorId != null && bzzzList.get(position).colorId.length() > 0) {
            switch (bzzzList.get(position).colorId.charAt(0)) {
                case '1':
                    setIconForTextView(rv, textViewId, R.drawable.list_widget_dot_blue);
                    break;
                case '2':
                    setIconForTextView(rv, textViewId, R.drawable.list_widget_dot_red);
                    break;
                case '3':
                    setIconForTextView(rv, textViewId, R.drawable.list_widget_dot_purple);
                    break;
                case '4':
                    setIconForTextView(rv, textViewId, R.drawable.list_widget_dot_orange);
                    break;
                default:
                    setIconForTextView(rv, textViewId, 0);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void setIconForTextView(RemoteViews rv, int textViewId, int iconId) {
        // Only the left slot gets a drawable; top, right and bottom are cleared with 0.
        rv.setTextViewCompoundDrawables(textViewId, iconId, 0, 0, 0);
    }
}
