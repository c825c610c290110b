package com.cytatro.ux.widget;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.decor.BDayCountdownUpdater;
import intrinsics.KotlinIntrinsics;

import app.work.a0_2;
import app.work.b0_2;

/**
 * Updates the calendar widget
 */
public final class CalendarWidgetWorker extends Worker {

  public static final int defaultPosition;
  public final Context appContext;

  static {
    defaultPosition = 0;
    new BDayCountdownUpdater(26, 0);
  }

  public CalendarWidgetWorker(Context context, WorkerParameters params) {
    super(context, params);
    KotlinIntrinsics.checkNotNullParameter(context, "context");
    KotlinIntrinsics.checkNotNullParameter(params, "params");
    appContext = context.getApplicationContext();
  }

  /**
   * Update remote views and display it
   *
   * @return success result
   */
  @Override
  public final b0_2 doWork() {
    final int position = getInputData().b(0, "extra_position");
    final int appWidgetId = getInputData().b(-1, "appWidgetId");
    final Context appContext = this.appContext;
    KotlinIntrinsics.checkNotNullExpressionValue(appContext, "appContext");
    BDayCountdownUpdater.updateCalendar(position, appContext, appWidgetId);
    return new a0_2();
  }
}
