/*
 * WorkManager worker that redraws the list widget by calling BDayCountdownUpdater.updateList with
 * the application context. It reads no input data.
 */
package com.cytatro.ux.widget;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.decor.BDayCountdownUpdater;
import intrinsics.KotlinIntrinsics;

import androidx.work.ListenableWorker;

/**
 * Updates the list widget
 */
public final class ListWidgetWorker extends Worker {

  public static final BDayCountdownUpdater companion = new BDayCountdownUpdater(28, 0);
  public final Context appContext;

  public ListWidgetWorker(Context context, WorkerParameters params) {
    super(context, params);
    KotlinIntrinsics.checkNotNullParameter(context, "context");
    KotlinIntrinsics.checkNotNullParameter(params, "params");
    // Stores the application context so that doWork does not depend on the context passed in.
    appContext = context.getApplicationContext();
  }

  /**
   * Update remote views and display it
   *
   * @return success result
   */
  @Override
  public final ListenableWorker.Result doWork() {
    final Context appContext = this.appContext;
    KotlinIntrinsics.checkNotNullExpressionValue(appContext, "appContext");
    BDayCountdownUpdater.updateList(appContext);
    // Success is returned once updateList completes, so no retry is requested.
    return ListenableWorker.Result.success();
  }
}
