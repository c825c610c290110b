/*
 * Contact screen built on the activity_contact_us data-binding layout and a lazily created
 * SupportViewModel. onCreate binds the view model and installs the binding's toolbar as an action
 * bar with an up button and no title. It then fills a text view with terms-of-service and privacy
 * links and subscribes ContactUsCallback instances to the view model's loading, send-result, toast
 * and finish streams.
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

import app.ui.binding.EditFormBinding;
import app.ui.binding.EditFormBindingBase;

import com.cytatro.R;

import intrinsics.KotlinIntrinsics;

import app.pridator.ActivityViewModelProvider;

import reflection.KotlinClasses;

import app.settings.ContactUsCallback;
import app.settings.SupportViewModel;

import app.settings2.EventObserver;

public final class ContactUsActivity extends GeneratedActivityBase {
    public static final int $stable;
    public EditFormBindingBase binding;
    public final ViewModelLazy contactViewModelLazy;

    static {
        $stable = 0;
    }

    public ContactUsActivity() {
        super(10);
        ActivityViewModelProvider factoryProducer = new ActivityViewModelProvider(this, 10);
        // The view model is not created here; ViewModelLazy builds it from these producers on the
        // first getContactViewModel call.
        contactViewModelLazy = new ViewModelLazy(KotlinClasses.of(SupportViewModel.class), new ActivityViewModelProvider(this, 11), factoryProducer, new ActivityExtrasProducer(this, 20));
    }

    public final SupportViewModel getContactViewModel() {
        return (SupportViewModel) contactViewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EditFormBindingBase contentBinding = (EditFormBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_contact_us);
        this.binding = contentBinding;
        // Every binding read below repeats this null check, so any use before onCreate fails with
        // an error naming the binding property.
        if (contentBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SupportViewModel contactViewModel = getContactViewModel();
        // The concrete EditFormBinding is needed because the viewModel and mDirtyFlags fields
        // written next belong to it, not to EditFormBindingBase; any other binding class would
        // fail this cast.
        EditFormBinding bindingImpl = (EditFormBinding) contentBinding;
        // Generated setter body: store the view model, mark it dirty and rebind.
        bindingImpl.viewModel = contactViewModel;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 1L;
        }
        bindingImpl.C();
        bindingImpl.Q();
        EditFormBindingBase currentBinding = this.binding;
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
        EditFormBindingBase currentBinding1 = this.binding;
        if (currentBinding1 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = currentBinding1.textView;
        // getString puts the terms anchor in the resource's first format argument and the privacy
        // anchor in the second, and Html.fromHtml turns the result into styled text with link
        // spans.
        Spanned fromHtml = Html.fromHtml(getString(R.string.prefs_by_continue_you_accept_tos,
                "<a href=\"https://app.example/terms-of-service.html\">" + getString(R.string.prefs_tos) + "</a>",
                "<a href=\"https://app.example/privacy-policy.html\">" + getString(R.string.prefs_privacy) + "</a>"));
        KotlinIntrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(...)");
        textView.setText(fromHtml);
        EditFormBindingBase currentBinding2 = this.binding;
        if (currentBinding2 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Without LinkMovementMethod the link spans are drawn, but taps on them do nothing.
        currentBinding2.textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Callback indices 0 to 3 tell apart the loading, sendResult, toast and finish streams;
        // each callback goes through an EventObserver and is registered with this activity.
        getContactViewModel().loading.d(this, new EventObserver(new ContactUsCallback(this, 0)));
        getContactViewModel().sendResult.d(this, new EventObserver(new ContactUsCallback(this, 1)));
        getContactViewModel().toast.d(this, new EventObserver(new ContactUsCallback(this, 2)));
        getContactViewModel().finish.d(this, new EventObserver(new ContactUsCallback(this, 3)));
    }
}
