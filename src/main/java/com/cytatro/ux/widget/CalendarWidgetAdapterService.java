/*
 * Supplies the calendar widget's collection views. onGetViewFactory returns a new
 * CalendarWidgetFactory for each request, built from this service, the request intent, dateService
 * and filterUC.
 */
package com.cytatro.ux.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import intrinsics.KotlinIntrinsics;
import app.reminder.data.FilterUseCase;
import app.reminders.DateTimeFacade;
import app.widget.CalendarWidgetFactory;
import app.widget.WidgetServiceBase;

/**
 * Service for providing factory
 */
public final class CalendarWidgetAdapterService extends WidgetServiceBase {

  public FilterUseCase filterUC;

  public DateTimeFacade dateService;

  public CalendarWidgetAdapterService() {
    super(0);
  }

  @Override
  public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
    KotlinIntrinsics.checkNotNullParameter(intent, "intent");

    // dateService is checked before filterUC, so when neither is set the thrown exception names
    // dateService. If either one is null, the call ends in an uninitialized-property exception.
    final DateTimeFacade dateService = this.dateService;
    if (dateService == null) {
      KotlinIntrinsics.throwUninitializedPropertyAccessException("dateService");
      throw null;
    }

    final FilterUseCase filterUC = this.filterUC;
    if (filterUC != null) {
      return new CalendarWidgetFactory(this, intent, dateService,
        filterUC);
    }
    KotlinIntrinsics.throwUninitializedPropertyAccessException("filterUC");
    throw null;
  }
}
