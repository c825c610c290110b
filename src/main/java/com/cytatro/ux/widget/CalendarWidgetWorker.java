/*
 * WorkManager worker that redraws the calendar widget. doWork reads a position and a widget id
 * from its input data and passes them, with the application context, to
 * BDayCountdownUpdater.updateCalendar.
 */
package com.cytatro.ux.widget;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.decor.BDayCountdownUpdater;
import intrinsics.KotlinIntrinsics;

import androidx.work.ListenableWorker;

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
    // Keeps the application context, not the context passed in, for use in doWork.
    appContext = context.getApplicationContext();
  }

  /**
   * Update remote views and display it
   *
   * @return success result
   */
  @Override
  public final ListenableWorker.Result doWork() {
    // Missing keys default to position 0 and id -1, matching the values CalendarWidget.onUpdate
    // passes directly.
    final int position = getInputData().getInt("extra_position", 0);
    final int appWidgetId = getInputData().getInt("appWidgetId", -1);
    final Context appContext = this.appContext;
    KotlinIntrinsics.checkNotNullExpressionValue(appContext, "appContext");
    BDayCountdownUpdater.updateCalendar(position, appContext, appWidgetId);
    return ListenableWorker.Result.success();
  }
}
