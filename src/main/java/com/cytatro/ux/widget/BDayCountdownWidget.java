/*
 * Backs the birthday countdown app widget. onUpdate builds a BDayCountdownWidgetUpdate from the
 * context and this provider. It hands that update to KotlinIntrinsics.runInContext with the
 * application-wide coroutine scope from AppScopeHolder. onDeleted clears stored settings for each
 * removed widget id through AlarmUtils.removeWidget. filterUC and dateService are public and are
 * not assigned in this class.
 */
package com.cytatro.ux.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import alarms.AlarmUtils;
import app.handler.AppScope;
import intrinsics.KotlinIntrinsics;
import app.loader.AppScopeHolder;
import app.reminder.data.FilterUseCase;
import app.reminders.DateTimeFacade;
import app.settings2.SettingsPrefs;
import app.widget.BDayCountdownWidgetUpdate;
import app.widget.WidgetProviderBase;

import gb.g0_2;

import mb.d_2;

/**
 * Birthday countdown widget
 */
public final class BDayCountdownWidget extends WidgetProviderBase {

  public FilterUseCase filterUC;

  public DateTimeFacade dateService;

  public BDayCountdownWidget() {
    super(0);
  }

  @Override
  public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                       int[] appWidgetIds) {
    KotlinIntrinsics.checkNotNullParameter(context, "context");
    KotlinIntrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
    KotlinIntrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

    final d_2 defaultDispatcher = g0_2.a;
    KotlinIntrinsics.runInContext(((AppScope) AppScopeHolder.scope).coroutineScope,
      new BDayCountdownWidgetUpdate(context, this, null));
  }

  @Override
  public final void onDeleted(Context context, int[] appWidgetIds) {
    KotlinIntrinsics.checkNotNullParameter(context, "context");
    KotlinIntrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

    // The base class handles the deletion first, and only then is each id cleaned up.
    super.onDeleted(context, appWidgetIds);

    // One SettingsPrefs is reused for all ids, and an empty array removes nothing.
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
