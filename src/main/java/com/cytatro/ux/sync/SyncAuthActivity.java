/*
 * Runs the sync sign-in screen. onCreate binds SyncAuthViewModel to activity_sync_auth and sets up
 * the toolbar. It renders a consent message containing two links, prefills the first input from
 * the stored "email_registered" preference and attaches a refresh listener to the swipe layout.
 * Nine LiveData streams of the view model are then observed, each through an EventObserver
 * wrapping a SyncAuthHandler that receives this activity and its own tag. After construction,
 * getViewModel() is the only accessor used for the view model.
 */
package com.cytatro.ux.sync;

import app.auth.SyncAuthHandler;
import app.auth.SyncAuthViewModel;
import app.decor.BDayCountdownUpdater;
import app.reminder.repository.ReminderScheduler;
import app.settings.ActivityExtrasAccessor;
import app.settings.ActivityViewModelAccessor;
import app.settings2.EventObserver;
import app.ui.DecorViewListener;
import app.ui.GeneratedActivityBase;
import app.ui.binding.SwipeEditBinding;
import app.ui.binding.SwipeFormBinding;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import com.cytatro.R;

import app.widget.c_2;

import xa.q;

/**
 * Sync sign-in screen
 */
public final class SyncAuthActivity extends GeneratedActivityBase {

  public static final BDayCountdownUpdater companion = new BDayCountdownUpdater(21, 0);

  /**
   * Public and never assigned in this class, so it stays null unless it is set from outside.
   */
  public ReminderScheduler accountService;

  public final ViewModelLazy viewModel;

  public SwipeFormBinding binding;

  public SyncAuthActivity() {
    super(17);
    final ActivityViewModelAccessor factoryAccessor = new ActivityViewModelAccessor(this, 8);
    viewModel = new ViewModelLazy(q.a(SyncAuthViewModel.class),
      new ActivityViewModelAccessor(this, 9), factoryAccessor,
      new ActivityExtrasAccessor(this, 4));
  }

  /**
   * Casts the ViewModelLazy value. The first call creates the view model, and later calls return
   * that same instance.
   */
  public final SyncAuthViewModel getViewModel() {
    return (SyncAuthViewModel) viewModel.getValue();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Bind Data
    binding = (SwipeFormBinding) DataBindingUtil.setContentView(this, R.layout.activity_sync_auth);
    final SyncAuthViewModel boundViewModel = getViewModel();
    final SwipeEditBinding bindingImpl = (SwipeEditBinding) binding;
    bindingImpl.viewModel = boundViewModel;
    synchronized (bindingImpl) {
      bindingImpl.dirtyFlags |= 1L;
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
      actionBar2.N("");
    }

    // Setup terms of service and privacy policy links
    binding.messageText.setText(Html.fromHtml(
      getString(R.string.prefs_by_continue_you_accept_tos,
        "<a href=\"https://app.example/terms-of-service.html\">"
          + getString(R.string.prefs_tos)
          + "</a>",
        "<a href=\"https://app.example/privacy-policy.html\">"
          + getString(R.string.prefs_privacy)
          + "</a>")
    ));
    // Without a LinkMovementMethod the link spans would still show, but tapping them would do
    // nothing.
    binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());

    // Fill in email from storage
    final String email = getPrefsManager().prefs.getString("email_registered", "");
    if (email != null && email.length() > 0) {
      binding.firstInput.setText(getPrefsManager().prefs.getString("email_registered", ""));
    }

    // Setup refresh layout
    binding.swipeLayout.setOnRefreshListener(new DecorViewListener(this, 7));

    // Setup view model callbacks
    getViewModel().resultLive.observe(this, new EventObserver(new SyncAuthHandler(this, 0)));
    // Tags run from 0 for resultLive to 8 for errorLive, one per stream, in the order of
    // registration.
    getViewModel().registerStateLive.observe(this, new EventObserver(new SyncAuthHandler(this, 1)));
    getViewModel().messageLive.observe(this, new EventObserver(new SyncAuthHandler(this, 2)));
    getViewModel().progressLive.observe(this, new EventObserver(new SyncAuthHandler(this, 3)));
    getViewModel().syncEventLive.observe(this, new EventObserver(new SyncAuthHandler(this, 4)));
    getViewModel().authStateLive.observe(this, new EventObserver(new SyncAuthHandler(this, 5)));
    getViewModel().loadingLive.observe(this, new EventObserver(new SyncAuthHandler(this, 6)));
    getViewModel().doneLive.observe(this, new EventObserver(new SyncAuthHandler(this, 7)));
    getViewModel().errorLive.observe(this, new EventObserver(new SyncAuthHandler(this, 8)));
  }
}
