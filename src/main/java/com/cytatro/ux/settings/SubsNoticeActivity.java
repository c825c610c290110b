/*
 * Shows the subscription notice screen. onCreate binds R.layout.activity_subs_notice, hands the
 * SettingsViewModel2 to the binding, logs a "SubsNoticeShowScreen" analytics event and passes the
 * toolbar to t(). It then observes languageSelectedView and contactSentView on SettingsViewModel2
 * and cancelEvents on ReminderViewModel, each through a SubsNoticeCallback with its own code. Both
 * view models come from ViewModelLazy fields and are created on the first getValue().
 */
package com.cytatro.ux.settings;

import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;

import app.decor.DialogFactory;
import app.settings.ActivityExtrasAccessor;
import app.settings.ActivityViewModelAccessor;
import app.settings.SubsNoticeCallback;
import app.settings.SettingsViewModel2;
import app.settings2.EventObserver;
import app.ui.GeneratedActivityBase;
import app.ui.binding.ToolbarBinding;
import app.ui.binding.ToolbarButtonsBinding;
import app.ui.dialogs.ReminderViewModel;

import com.cytatro.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import xa.q;

public final class SubsNoticeActivity extends GeneratedActivityBase {
    public static final DialogFactory COMPANION = new DialogFactory(19, 0);

    public ToolbarBinding binding;

    public final ViewModelLazy viewModel;

    public final ViewModelLazy subsViewModel;

    public SubsNoticeActivity() {
        super(14);
        ActivityViewModelAccessor activityViewModelFactory = new ActivityViewModelAccessor(this, 0);
        this.viewModel = new ViewModelLazy(q.a(SettingsViewModel2.class), new ActivityViewModelAccessor(this, 1), activityViewModelFactory, new ActivityExtrasAccessor(this, 0));
        ActivityViewModelAccessor subsViewModelFactory = new ActivityViewModelAccessor(this, 2);
        this.subsViewModel = new ViewModelLazy(q.a(ReminderViewModel.class), new ActivityViewModelAccessor(this, 3), subsViewModelFactory, new ActivityExtrasAccessor(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarBinding toolbarBinding = (ToolbarBinding) androidx.databinding.DataBindingUtil.c(this, R.layout.activity_subs_notice);
        this.binding = toolbarBinding;
        // A null binding ends in throw null, raising a NullPointerException.
        if (toolbarBinding == null) {
            ma.d_2.E("binding");
            throw null;
        }
        SettingsViewModel2 viewModel = (SettingsViewModel2) this.viewModel.getValue();
        // The cast requires the generated binding to be a ToolbarButtonsBinding; otherwise it
        // throws ClassCastException.
        ToolbarButtonsBinding toolbarButtonsBinding = (ToolbarButtonsBinding) toolbarBinding;
        toolbarButtonsBinding.viewModel = viewModel;
        // The dirty bit is set while holding the binding's monitor, after the viewModel field is
        // assigned and before C() and Q() are called.
        synchronized (toolbarButtonsBinding) {
            toolbarButtonsBinding.dirtyFlags |= 1L;
        }
        toolbarButtonsBinding.C();
        toolbarButtonsBinding.Q();
        FirebaseAnalytics analytics = app.analytics.AnalyticsProvider.get();
        // Bundle.EMPTY is a shared empty bundle, so the event carries no parameters.
        Bundle bundle = Bundle.EMPTY;
        analytics.a.b(null, "SubsNoticeShowScreen", bundle, false);
        ToolbarBinding toolbarBinding2 = this.binding;
        if (toolbarBinding2 == null) {
            ma.d_2.E("binding");
            throw null;
        }
        t(toolbarBinding2.toolbar);
        ((SettingsViewModel2) this.viewModel.getValue()).languageSelectedView.d(this, new EventObserver(new SubsNoticeCallback(this, 0)));
        ((SettingsViewModel2) this.viewModel.getValue()).contactSentView.d(this, new EventObserver(new SubsNoticeCallback(this, 1)));
        ((ReminderViewModel) this.subsViewModel.getValue()).cancelEvents.d(this, new EventObserver(new SubsNoticeCallback(this, 2)));
    }
}
