/*
 * Turns a deep link into a new reminder. On first creation with a data URI, onCreate reads the
 * "tx" and "tm" query parameters. It fills a reminder from a_2.s with the text, an optional fire
 * time and the current creation time. It then hands the reminder to the view model through a
 * ReminderUpdate coroutine. Whether or not a link was present, the activity observes
 * WidgetViewModel.data with a ClickAction handler.
 */
package com.cytatro.ux.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;

import intrinsics.KotlinIntrinsics;
import app.settings.ActivityExtrasAccessor;
import app.settings.ActivityViewModelAccessor;
import app.settings2.EventObserver;
import app.text.ViewModelScopes;
import app.ui.ClickAction;
import app.ui.GeneratedActivityBase;
import app.reminders.TimeWrapper;
import app.widget.ReminderUpdate;
import app.widget.WidgetViewModel;

import com.bumptech.glide.manager.a_2;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.BZDetailsActivity;

import xa.q;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Creates a reminder from the text and time passed in a deep link
 */
public final class BZReceiveActivity extends GeneratedActivityBase {

  public static final int defaultFlags = 0;

  public final ViewModelLazy viewModel;

  public BZReceiveActivity() {
    super(19);
    final ActivityViewModelAccessor factoryAccessor = new ActivityViewModelAccessor(this, 12);
    viewModel = new ViewModelLazy(q.a(WidgetViewModel.class),
      new ActivityViewModelAccessor(this, 13), factoryAccessor,
      new ActivityExtrasAccessor(this, 6));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Passing zero for both animation resources turns off the opening transition.
    overridePendingTransition(0, 0);
    final Intent intent = getIntent();
    KotlinIntrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
    final Uri deepIntent = intent.getData();
    // The savedInstanceState check stops a recreated activity, for example after rotation, from
    // creating the same reminder twice.
    if (deepIntent != null && savedInstanceState == null) {
      String tx = deepIntent.getQueryParameter("tx");
      // A link without "tx" yields an empty description rather than null.
      if (tx == null) {
        tx = "";
      }

      final String tm = deepIntent.getQueryParameter("tm");

      final a_2 reminderHelper = BZDetailsActivity.Companion.getHelper();
      final Reminder reminder = a_2.s(this);
      reminder.setDescription(tx);
      if (tm != null) {
        // If TimeWrapper cannot parse the "tm" value, the stack trace is printed and the value is
        // ignored, so the reminder's fire date stays as it was.
        try {
          reminder.setDateFire(new TimeWrapper(tm).calendar);
        } catch (Exception exc) {
          exc.printStackTrace();
        }
      }

      // The creation time is now with milliseconds cleared; for example, 10:15:42.873 becomes
      // 10:15:42.000.
      final Calendar c = Calendar.getInstance();
      KotlinIntrinsics.checkNotNullExpressionValue(c, "getInstance(...)");
      c.set(Calendar.MILLISECOND, 0);
      KotlinIntrinsics.checkNotNullExpressionValue(TimeZone.getDefault(), "getDefault(...)");
      c.set(Calendar.MILLISECOND, 0);
      reminder.setDateCreate(c);
      final WidgetViewModel viewModel1 = (WidgetViewModel) viewModel.getValue();
      KotlinIntrinsics.launch(ViewModelScopes.viewModelScope(viewModel1), null, null, new ReminderUpdate(viewModel1, reminder, null), 3);
    }

    ((WidgetViewModel) viewModel.getValue()).data.observe(this, new EventObserver(new ClickAction(this, 5)));
  }
}
