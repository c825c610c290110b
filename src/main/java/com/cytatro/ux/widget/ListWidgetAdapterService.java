/*
 * Supplies the list widget's collection views. onGetViewFactory returns a new
 * ReminderListWidgetFactory for each request, built from this service, the intent, dateService and
 * filterUC.
 */
package com.cytatro.ux.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.decor.DialogFactory;
import intrinsics.KotlinIntrinsics;
import app.reminder.data.FilterUseCase;
import app.reminders.DateTimeFacade;
import app.widget.ReminderListWidgetFactory;
import app.widget.WidgetServiceBase;

/**
 * Service which implements remote factory to update remote views
 */
public final class ListWidgetAdapterService extends WidgetServiceBase {

  public static final DialogFactory companion = new DialogFactory(27, 0);
  public FilterUseCase filterUC;
  public DateTimeFacade dateService;

  public ListWidgetAdapterService() {
    super(1);
  }

  @Override
  public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
    KotlinIntrinsics.checkNotNullParameter(intent, "intent");

    // Unlike CalendarWidgetAdapterService, this service checks filterUC first, so when both are
    // unset the exception names filterUC.
    final FilterUseCase filterUC = this.filterUC;
    if (filterUC == null) {
      KotlinIntrinsics.throwUninitializedPropertyAccessException("filterUC");
      throw null;
    }

    final DateTimeFacade dateService = this.dateService;
    // Reaching this point means filterUC is set, but a null dateService still ends in an
    // uninitialized-property exception.
    if (dateService != null) {
      return new ReminderListWidgetFactory(this, intent, dateService,
        filterUC);
    }
    KotlinIntrinsics.throwUninitializedPropertyAccessException("dateService");
    throw null;
  }
}
