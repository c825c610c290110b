/*
 * Shows the sync preview screen. onCreate binds SyncStateViewModel to activity_sync_preview, sets
 * up the toolbar, logs a "SyncShowPreview" event and launches a DelayedEmitOnceSuspend coroutine
 * in the view model's scope. The progressStateLive and statusStateLive streams are then observed
 * through EventObserver wrappers around SyncPreviewHandler, tagged 0 and 1. The steps match
 * SendReminderPreviewActivity; only the view model, layout, event name and handlers differ.
 */
package com.cytatro.ux.sync;

import app.analytics.AnalyticsProvider;
import app.auth.DelayedEmitOnceSuspend;
import app.auth.SyncPreviewHandler;
import app.auth.SyncStateViewModel;
import intrinsics.KotlinIntrinsics;
import app.settings.ActivityExtrasAccessor;
import app.settings.ActivityViewModelAccessor;
import app.settings2.EventObserver;
import app.text.ViewModelScopes;
import app.ui.GeneratedActivityBase;
import app.ui.binding.LottieButtonBinding;
import app.ui.binding.LottieToolbarBindingBase;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import com.cytatro.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.widget.c_2;

import gb.g0_2;

import xa.q;

/**
 * Shows the sync preview
 */
public final class SyncPreviewActivity extends GeneratedActivityBase {

  /**
   * Constant 0 that nothing in this class reads.
   */
  public static final int defaultValue = 0;
  public final ViewModelLazy viewModel;

  public LottieToolbarBindingBase binding;

  public SyncPreviewActivity() {
    super(18);
    final ActivityViewModelAccessor factoryAccessor = new ActivityViewModelAccessor(this, 10);
    // Accessor tag 11 supplies the store and tag 10 the factory, in the argument order
    // ViewModelLazy expects.
    viewModel = new ViewModelLazy(q.a(SyncStateViewModel.class),
      new ActivityViewModelAccessor(this, 11), factoryAccessor,
      new ActivityExtrasAccessor(this, 5));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Bind Data
    binding = (LottieToolbarBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_sync_preview);
    final SyncStateViewModel boundViewModel = (SyncStateViewModel) viewModel.getValue();
    final LottieButtonBinding bindingImpl = (LottieButtonBinding) binding;
    bindingImpl.viewModel = boundViewModel;
    // Bit 1 of mDirtyFlags is set while holding the binding's monitor, which marks the newly
    // assigned view model as changed.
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
    // The event carries Bundle.EMPTY, so no parameters accompany its name.
    analytics.a.b(null, "SyncShowPreview", Bundle.EMPTY, false);

    final SyncStateViewModel viewModel1 = (SyncStateViewModel) viewModel.getValue();
    // The coroutine is launched before the observers below are registered, so the handlers are
    // attached only after the launch call returns.
    KotlinIntrinsics.launch(ViewModelScopes.viewModelScope(viewModel1), g0_2.b,
      null, new DelayedEmitOnceSuspend(viewModel1, null), 2);

    ((SyncStateViewModel) viewModel.getValue()).progressStateLive.observe(this, new EventObserver(new SyncPreviewHandler(this, 0)));
    ((SyncStateViewModel) viewModel.getValue()).statusStateLive.observe(this, new EventObserver(new SyncPreviewHandler(this, 1)));
  }
}
