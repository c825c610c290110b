/*
 * Shows the send-reminder preview screen. onCreate inflates activity_send_reminder_preview and
 * binds the lazily created SendReminderPreviewViewModel into it. It then sets up the toolbar, logs
 * a "SendReminderShowPreview" event and launches a DelayedEmitSuspend coroutine in the view
 * model's scope. The view model's messageLive and stateLive streams are observed through
 * EventObserver wrappers around SendReminderPreviewHandler, tagged 0 and 1, that point back to
 * this activity. Each viewModel.getValue() call returns the instance ViewModelLazy created on
 * first access, so the binding, the coroutine and the observers share one view model.
 */
package com.cytatro.ux.sync;

import app.analytics.AnalyticsProvider;
import app.auth.DelayedEmitSuspend;
import app.auth.SendReminderPreviewHandler;
import app.auth.SendReminderPreviewViewModel;
import app.decor.DialogFactory;
import intrinsics.KotlinIntrinsics;
import app.settings.ActivityExtrasAccessor;
import app.settings.ActivityViewModelAccessor;
import app.settings2.EventObserver;
import app.text.ViewModelScopes;
import app.ui.GeneratedActivityBase;
import app.ui.binding.SendReminderBinding;
import app.ui.binding.SendReminderBindingImpl;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import com.cytatro.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.widget.c_2;

import gb.g0_2;

import xa.q;

/**
 * Preview screen for sending a reminder
 */
public final class SendReminderPreviewActivity extends GeneratedActivityBase {

  public static final DialogFactory companion = new DialogFactory(20, 0);
  public final ViewModelLazy viewModel;

  public SendReminderBinding binding;

  public SendReminderPreviewActivity() {
    super(16);
    final ActivityViewModelAccessor factoryAccessor = new ActivityViewModelAccessor(this, 6);
    // ViewModelLazy takes the class, then the store producer, then the factory producer, then the
    // extras producer. Accessor tag 7 therefore supplies the store and tag 6 the factory, and
    // swapping them would hand the wrong objects to ViewModelLazy.
    viewModel = new ViewModelLazy(q.a(SendReminderPreviewViewModel.class),
      new ActivityViewModelAccessor(this, 7), factoryAccessor,
      new ActivityExtrasAccessor(this, 3));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Bind Data
    binding = (SendReminderBinding) DataBindingUtil.setContentView(this, R.layout.activity_send_reminder_preview);
    final SendReminderPreviewViewModel boundViewModel = (SendReminderPreviewViewModel) viewModel.getValue();
    final SendReminderBindingImpl bindingImpl = (SendReminderBindingImpl) binding;
    // The view model is written straight into the generated field. Bit 1 of mDirtyFlags is then
    // set under the binding's monitor, which marks that variable as changed before the two calls
    // that follow.
    bindingImpl.mViewModel = boundViewModel;
    synchronized (bindingImpl) {
      bindingImpl.mDirtyFlags |= 1L;
    }
    bindingImpl.C();
    bindingImpl.Q();

    // Setup actionbar toolbar
    t(binding.toolbar);
    final c_2 actionBar = c_2.of(getSupportActionBar());
    if (actionBar != null) {
      actionBar.K();
    }
    final c_2 actionBar1 = c_2.of(getSupportActionBar());
    if (actionBar1 != null) {
      actionBar1.I(true);
    }
    final c_2 actionBar2 = c_2.of(getSupportActionBar());
    if (actionBar2 != null) {
      actionBar2.J();
    }

    // Log preview event
    final FirebaseAnalytics analytics = AnalyticsProvider.getFirebaseAnalytics();
    analytics.a.b(null, "SendReminderShowPreview", Bundle.EMPTY, false);

    final SendReminderPreviewViewModel viewModel1 = (SendReminderPreviewViewModel) viewModel.getValue();
    KotlinIntrinsics.launch(ViewModelScopes.viewModelScope(viewModel1), g0_2.b,
      null, new DelayedEmitSuspend(viewModel1, null), 2);

    ((SendReminderPreviewViewModel) viewModel.getValue()).messageLive.d(this, new EventObserver(new SendReminderPreviewHandler(this, 0)));
    ((SendReminderPreviewViewModel) viewModel.getValue()).stateLive.d(this, new EventObserver(new SendReminderPreviewHandler(this, 1)));
  }
}
