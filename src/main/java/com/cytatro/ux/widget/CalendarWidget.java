/*
 * Calendar app widget provider. onUpdate refreshes the calendar through
 * BDayCountdownUpdater.updateCalendar, and onDeleted clears stored settings for each removed id.
 * onReceive turns a "select_day" broadcast that carries "extra_day" into a launch of
 * CalendarDayActivity for that day. Other broadcasts go straight to AppWidgetProvider, which
 * dispatches them to onUpdate and onDeleted.
 */
package com.cytatro.ux.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import alarms.AlarmUtils;
import app.decor.BDayCountdownUpdater;
import intrinsics.KotlinIntrinsics;
import app.reminders.TimeWrapper;
import app.settings2.SettingsPrefs;

import com.bumptech.glide.manager.a_2;
import com.cytatro.ux.CalendarDayActivity;

/**
 * Calendar widget; a selected day opens the day screen
 */
public final class CalendarWidget extends AppWidgetProvider {

  @Override
  public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    KotlinIntrinsics.checkNotNullParameter(context, "context");
    KotlinIntrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
    KotlinIntrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

    final int defaultPosition = CalendarWidgetWorker.defaultPosition;
    // Position 0 and widget id -1 are the same values CalendarWidgetWorker falls back to when its
    // input data lacks them.
    BDayCountdownUpdater.updateCalendar(0, context, -1);
    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }

  @Override
  public final void onDeleted(Context context, int[] appWidgetIds) {
    KotlinIntrinsics.checkNotNullParameter(context, "context");
    KotlinIntrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

    super.onDeleted(context, appWidgetIds);

    final SettingsPrefs prefsMgr = new SettingsPrefs(context);
    final int length = appWidgetIds.length;
    int i = 0;
    while (i < length) {
      final int appWidgetId = appWidgetIds[i];
      i++;

      AlarmUtils.removeWidget(prefsMgr, appWidgetId);
    }
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (KotlinIntrinsics.areEqual(intent != null ? intent.getAction() : null, "select_day")) {
      // A null context or a missing day returns early, which also skips super.onReceive for that
      // broadcast.
      if (context == null) return;
      final String day = intent.getStringExtra("extra_day");
      if (day == null) return;
      // The day is parsed and written back with toIsoString, so the activity receives the
      // TimeWrapper's ISO form rather than the raw extra.
      final TimeWrapper date = new TimeWrapper(day);
      final a_2 companion = CalendarDayActivity.launcher;
      final Intent intent2 = new Intent(context, CalendarDayActivity.class);
      // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a receiver context rather
      // than from an activity.
      intent2.setFlags(intent2.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
      intent2.putExtra("extra_day", date.toIsoString());
      context.startActivity(intent2);
    }
    super.onReceive(context, intent);
  }
}
