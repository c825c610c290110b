/*
 * Translation help screen built on the activity_help_us_translate data-binding layout with two
 * lazily created view models: a SubscriptionViewModel bound into the layout and a
 * ReminderViewModel used only for its events. onCreate binds the first model, installs the toolbar
 * as an untitled action bar with an up button and renders the terms and privacy links. It then
 * attaches click handlers to the button and to the input field's end icon. Finally it subscribes
 * HelpUsActionHandler instances to five streams of the subscription model and two of the reminder
 * model. The binding field is set once in onCreate and null-checked on every read.
 */
package com.cytatro.ux.settings;

import activities.ActivityExtrasProducer;
import app.ui.GeneratedActivityBase;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import actionbar.ActionBarHelper;

import app.ui.binding.AbstractFormBinding;
import app.ui.binding.EditFormBinding2;

import com.cytatro.R;

import intrinsics.KotlinIntrinsics;

import app.pridator.ActivityViewModelProvider;

import reflection.KotlinClasses;

import app.settings.HelpUsActionHandler;
import app.settings.HelpUsClickListener;
import app.settings.SubscriptionViewModel;

import app.settings2.EventObserver;

import app.ui.dialogs.ReminderViewModel;

public final class HelpUsTranslateActivity extends GeneratedActivityBase {
    public static final int $stable;
    public AbstractFormBinding binding;
    public final ViewModelLazy translateViewModelLazy;
    /**
     * This lazy is separate from the one above, so the ReminderViewModel is created only when its
     * events are first subscribed in onCreate.
     */
    public final ViewModelLazy settingsViewModelLazy;

    static {
        $stable = 0;
    }

    public HelpUsTranslateActivity() {
        super(11);
        ActivityViewModelProvider factoryProducer = new ActivityViewModelProvider(this, 12);
        // Each ViewModelLazy receives the view model class, a store producer, a factory producer
        // and an extras producer, in that order; the factory is built first only to be passed as
        // the third argument.
        translateViewModelLazy = new ViewModelLazy(KotlinClasses.of(SubscriptionViewModel.class), new ActivityViewModelProvider(this, 13), factoryProducer, new ActivityExtrasProducer(this, 21));
        ActivityViewModelProvider factoryProducer2 = new ActivityViewModelProvider(this, 14);
        settingsViewModelLazy = new ViewModelLazy(KotlinClasses.of(ReminderViewModel.class), new ActivityViewModelProvider(this, 15), factoryProducer2, new ActivityExtrasProducer(this, 22));
    }

    public final SubscriptionViewModel getTranslateViewModel() {
        return (SubscriptionViewModel) translateViewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AbstractFormBinding contentBinding = (AbstractFormBinding) DataBindingUtil.setContentView(this, R.layout.activity_help_us_translate);
        this.binding = contentBinding;
        // setContentView returns the binding for the inflated layout; a null here stops with an
        // uninitialized-property error naming binding.
        if (contentBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SubscriptionViewModel translateViewModel = getTranslateViewModel();
        // The cast to EditFormBinding2 reaches the viewModel and mDirtyFlags fields that
        // AbstractFormBinding does not declare; a different generated class here would throw
        // ClassCastException.
        EditFormBinding2 bindingImpl = (EditFormBinding2) contentBinding;
        // Generated setter body: store the view model, mark it dirty and rebind.
        bindingImpl.viewModel = translateViewModel;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 1L;
        }
        bindingImpl.C();
        bindingImpl.Q();
        AbstractFormBinding currentBinding = this.binding;
        if (currentBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setSupportActionBar(currentBinding.toolbar);
        ActionBarHelper supportActionBarHelper = getSupportActionBarHelper();
        if (supportActionBarHelper != null) {
            supportActionBarHelper.hideTitle();
        }
        ActionBarHelper supportActionBarHelper2 = getSupportActionBarHelper();
        if (supportActionBarHelper2 != null) {
            supportActionBarHelper2.setHomeUpEnabled(true);
        }
        AbstractFormBinding currentBinding1 = this.binding;
        if (currentBinding1 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView text1 = currentBinding1.text1;
        // The terms and privacy anchors fill the resource's first and second format arguments
        // before Html.fromHtml parses the markup into link spans.
        Spanned fromHtml = Html.fromHtml(getString(R.string.prefs_by_continue_you_accept_tos,
                "<a href=\"https://app.example/terms-of-service.html\">" + getString(R.string.prefs_tos) + "</a>",
                "<a href=\"https://app.example/privacy-policy.html\">" + getString(R.string.prefs_privacy) + "</a>"));
        KotlinIntrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(...)");
        text1.setText(fromHtml);
        AbstractFormBinding currentBinding2 = this.binding;
        if (currentBinding2 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // LinkMovementMethod makes the link spans react to taps; without it they are only drawn.
        currentBinding2.text1.setMovementMethod(LinkMovementMethod.getInstance());
        AbstractFormBinding currentBinding3 = this.binding;
        if (currentBinding3 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Both views share HelpUsClickListener and are told apart by index: 0 for the button, 1
        // for the text field's end icon.
        currentBinding3.button.setOnClickListener(new HelpUsClickListener(this, 0));
        AbstractFormBinding currentBinding4 = this.binding;
        if (currentBinding4 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        currentBinding4.textInputLayout.setEndIconOnClickListener(new HelpUsClickListener(this, 1));
        // Indices 0 to 4 go to the language picker (the end icon posts purchase), the submit, the
        // loading flag, the sent result and the error message; 5 and 6 go to the reminder view
        // model's translation and status events.
        getTranslateViewModel().purchase.observe(this, new EventObserver(new HelpUsActionHandler(this, 0)));
        // getTranslateViewModel returns the one cached instance on every call, so all five
        // subscriptions attach to the same model.
        getTranslateViewModel().subscriptions.observe(this, new EventObserver(new HelpUsActionHandler(this, 1)));
        getTranslateViewModel().loading.observe(this, new EventObserver(new HelpUsActionHandler(this, 2)));
        getTranslateViewModel().event.observe(this, new EventObserver(new HelpUsActionHandler(this, 3)));
        getTranslateViewModel().error.observe(this, new EventObserver(new HelpUsActionHandler(this, 4)));
        ((ReminderViewModel) settingsViewModelLazy.getValue()).translationEvents.d(this, new EventObserver(new HelpUsActionHandler(this, 5)));
        ((ReminderViewModel) settingsViewModelLazy.getValue()).translationStatusEvents.d(this, new EventObserver(new HelpUsActionHandler(this, 6)));
    }
}
