/*
 * List app widget provider. onUpdate refreshes every list widget at once through
 * BDayCountdownUpdater.updateList, and onDeleted removes stored settings for each deleted id.
 */
package com.cytatro.ux.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import alarms.AlarmUtils;
import app.decor.BDayCountdownUpdater;
import intrinsics.KotlinIntrinsics;
import app.settings2.SettingsPrefs;

/**
 * List widget
 */
public final class ListWidget extends AppWidgetProvider {

  @Override
  public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    KotlinIntrinsics.checkNotNullParameter(context, "context");
    KotlinIntrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
    KotlinIntrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

    final BDayCountdownUpdater companion = ListWidgetWorker.companion;
    // Only the context is passed, so appWidgetIds is used for nothing beyond its null check, and
    // super.onUpdate is not called.
    BDayCountdownUpdater.updateList(context);
  }

  @Override
  public final void onDeleted(Context context, int[] appWidgetIds) {
    KotlinIntrinsics.checkNotNullParameter(context, "context");
    KotlinIntrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

    super.onDeleted(context, appWidgetIds);

    // All ids in the loop share this one SettingsPrefs instance.
    final SettingsPrefs prefsMgr = new SettingsPrefs(context);
    final int length = appWidgetIds.length;
    int i = 0;
    while (i < length) {
      final int appWidgetId = appWidgetIds[i];
      i++;

      AlarmUtils.removeWidget(prefsMgr, appWidgetId);
    }
  }
}
