/*
 * Runs the subscription purchase screen around a HolidayPromoViewModel and a
 * BillingClientLifecycle. onCreate binds the layout to the view model, sets up the toolbar and
 * action bar, logs "SubscriptionShowScreen" and hands the billing object to the lifecycle in B. It
 * then observes the view model's pricing, products, promo and purchase events, plus billing
 * connection and purchase updates, through ActivityRefreshTask. Back presses and a result for
 * request 1 become events on the view model's mutable streams, and onPause drops a visible dialog.
 * billingClientLifecycle has to be assigned before onCreate runs, or it ends in throw null.
 */
package com.cytatro.ux.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.x_2;

import app.decor.BDayCountdownUpdater;
import app.settings.ActivityExtrasAccessor;
import app.settings.ActivityViewModelAccessor;
import app.settings.ActivityRefreshTask;
import app.settings.DiscountOffer;
import app.settings.HolidayPromoViewModel;
import app.settings2.Event;
import app.settings2.EventObserver;
import app.text.ProductInfo;
import app.ui.CallbackAdapter;
import app.ui.GeneratedActivityBase;
import app.ui.binding.DiscountBinding;
import app.ui.binding.ProgressDetailBinding;

import com.cytatro.R;
import com.cytatro.utils.billing.BillingClientLifecycle;
import com.google.firebase.analytics.FirebaseAnalytics;


import java.util.List;

import xa.q;

public final class SubscriptionActivity extends GeneratedActivityBase {
    public static final int $stable;

    public BillingClientLifecycle billingClientLifecycle;
    public ProgressDetailBinding binding;

    public androidx.appcompat.app.AlertDialog dialog;

    public ProductInfo analyticsHelper;

    public final ViewModelLazy viewModel;

    static {
        $stable = 0;
        new BDayCountdownUpdater(20, 0);
    }

    public SubscriptionActivity() {
        super(15);
        ActivityViewModelAccessor activityViewModelFactory = new ActivityViewModelAccessor(this, 4);
        this.viewModel = new ViewModelLazy(q.a(HolidayPromoViewModel.class), new ActivityViewModelAccessor(this, 5), activityViewModelFactory, new ActivityExtrasAccessor(this, 2));
    }

    /**
     * Any call before onCreate assigns binding ends in throw null.
     */
    public final ProgressDetailBinding getBinding() {
        ProgressDetailBinding progressDetailBinding = this.binding;
        if (progressDetailBinding != null) {
            return progressDetailBinding;
        }
        ma.d_2.E("binding");
        throw null;
    }

    public final HolidayPromoViewModel getViewModel() {
        return (HolidayPromoViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A result other than -1 (RESULT_OK) closes the screen,
        // while RESULT_OK posts a Unit Event to promoMutable.
        if (requestCode == 1) {
            if (resultCode != -1) {
                finish();
                return;
            }
            getViewModel().promoMutable.setValue(new Event(kotlin.Unit.INSTANCE));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        HolidayPromoViewModel viewModel = getViewModel();
        // super.onBackPressed() runs first, then exactly one event is posted. When
        // shouldShowPromo() is true, a DiscountOffer goes to productsMutable; otherwise a Unit
        // Event goes to purchaseMutable.
        if (viewModel.shouldShowPromo()) {
            q9.a_2 discountSource = viewModel.config;
            // discount_percent is read with c(), and the five other keys with d().
            DiscountOffer discountOffer = new DiscountOffer(discountSource.c("discount_percent"), discountSource.d("discount_title"), discountSource.d("discount_description"), discountSource.d("discount_picture"), discountSource.d("discount_product_id"), discountSource.d("discount_action"));
            viewModel.productsMutable.setValue(new Event(discountOffer));
            return;
        }
        viewModel.purchaseMutable.setValue(new Event(kotlin.Unit.INSTANCE));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressDetailBinding progressDetailBinding = (ProgressDetailBinding) androidx.databinding.DataBindingUtil.c(this, R.layout.activity_subscription);
        ma.d_2.n(progressDetailBinding, "<set-?>");
        this.binding = progressDetailBinding;
        ProgressDetailBinding binding = getBinding();
        HolidayPromoViewModel holidayPromoViewModel = getViewModel();
        DiscountBinding discountBinding = (DiscountBinding) binding;
        discountBinding.viewModel = holidayPromoViewModel;
        // dirtyFlags bit 1 is set under the binding's monitor after viewModel is assigned and
        // before C() and Q().
        synchronized (discountBinding) {
            discountBinding.dirtyFlags |= 1L;
        }
        discountBinding.C();
        discountBinding.Q();
        t(getBinding().toolbar);
        // s() is fetched again for each of the three calls, and each call is skipped when it is
        // null.
        g5.c_2 actionBar = s();
        if (actionBar != null) {
            actionBar.K();
        }
        g5.c_2 actionBar2 = s();
        if (actionBar2 != null) {
            actionBar2.I(true);
        }
        g5.c_2 actionBar3 = s();
        if (actionBar3 != null) {
            actionBar3.J();
        }
        FirebaseAnalytics analytics = app.analytics.AnalyticsProvider.get();
        Bundle bundle = Bundle.EMPTY;
        analytics.a.b(null, "SubscriptionShowScreen", bundle, false);
        x_2 lifecycle = B;
        BillingClientLifecycle billingClientLifecycle = this.billingClientLifecycle;
        if (billingClientLifecycle == null) {
            ma.d_2.E("billingClientLifecycle");
            throw null;
        }
        lifecycle.a(billingClientLifecycle);
        HolidayPromoViewModel viewModel = getViewModel();
        String stringExtra = getIntent().getStringExtra("extra_sku");
        // promoDismissed is true only for a non-empty "extra_sku". start(context, false, "")
        // stores an empty extra and leaves it false, as does a null sku, which adds no extra.
        viewModel.promoDismissed = stringExtra != null && stringExtra.length() > 0;
        String it = getString(R.string.go_pro_title);
        ma.d_2.m(it, "getString(...)");
        // The title may carry a second line shown as the description
        List parts = eb.i_2.j0(it, new String[]{"\n"});
        // Exactly two parts fill the title and description. One part, or three or more, put the
        // whole string in the title and hide the description, 8 being View.GONE.
        if (parts.size() == 2) {
            getBinding().titleText.setText((CharSequence) parts.get(0));
            getBinding().descriptionText.setText((CharSequence) parts.get(1));
        } else {
            getBinding().titleText.setText(it);
            getBinding().descriptionText.setVisibility(8);
        }
        getViewModel().pricingState.observe(this, new EventObserver(new ActivityRefreshTask(this, 0)));
        getViewModel().productsState.observe(this, new EventObserver(new ActivityRefreshTask(this, 1)));
        getViewModel().promoState.observe(this, new EventObserver(new ActivityRefreshTask(this, 2)));
        getViewModel().purchaseState.observe(this, new EventObserver(new ActivityRefreshTask(this, 3)));
        BillingClientLifecycle billingClientLifecycle2 = this.billingClientLifecycle;
        if (billingClientLifecycle2 == null) {
            ma.d_2.E("billingClientLifecycle");
            throw null;
        }
        // connectionState goes through a CallbackAdapter rather than an EventObserver like the
        // other five streams.
        billingClientLifecycle2.connectionState.d(this, new CallbackAdapter(3, new ActivityRefreshTask(this, 4)));
        BillingClientLifecycle billingClientLifecycle3 = this.billingClientLifecycle;
        if (billingClientLifecycle3 == null) {
            ma.d_2.E("billingClientLifecycle");
            throw null;
        }
        billingClientLifecycle3.purchaseUpdates.d(this, new EventObserver(new ActivityRefreshTask(this, 5)));
    }

    @Override
    public final void onPause() {
        boolean showing;
        Dialog dialog = this.dialog;
        // A dialog that exists but is not showing keeps its reference; only a showing one is
        // dismissed and cleared, before super.onPause().
        if (dialog != null) {
            showing = dialog.isShowing();
        } else {
            showing = false;
        }
        if (showing) {
            androidx.appcompat.app.AlertDialog appDialog = this.dialog;
            if (appDialog != null) {
                appDialog.dismiss();
            }
            this.dialog = null;
        }
        super.onPause();
    }

    /**
     * Opens this screen. sku, when non-empty, names the offer the screen was opened for
     * ("extra_sku"). A start from outside an activity (newTask) adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(android.content.Context context, boolean newTask, String sku) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        if (sku != null) {
            intent.putExtra("extra_sku", sku);
        }
        if (newTask) {
            // The existing flags are kept and FLAG_ACTIVITY_NEW_TASK is OR-ed in.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
