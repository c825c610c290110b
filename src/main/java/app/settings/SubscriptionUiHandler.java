/*
 * Carries out the subscription screen's reactions to its callbacks: starting a purchase, opening a
 * discount offer, showing the success dialog, closing the screen, filling in the price and trial
 * labels once products load, and handling a completed purchase. Each handler instance is bound to
 * one SubscriptionActivity and runs one branch chosen by caseIndex; every branch returns
 * kotlin.Unit. The branches share the activity's selected product in analyticsHelper: the
 * product-loading branch sets it, and the purchase-start and purchase-complete branches read it.
 * The private pricePhase helper picks the pricing phase whose price the screen shows.
 */
package app.settings;

import app.ui.TextFormat;
import app.text.BillingParams;
import app.text.OfferInfo;
import app.text.ParamsBuilder;
import app.text.ParamsItem;
import app.text.PricingPhase;
import app.text.ProductInfo;
import app.common.DialogParams;
import app.common.ParamsDraft;
import app.settings2.Event;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.cytatro.R;
import com.cytatro.utils.billing.BillingClientLifecycle;
import com.cytatro.ux.settings.SubDiscountActivity;
import com.cytatro.ux.settings.SubscriptionActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.threeten.bp.format.DateTimeParseException;

import kotlin.Unit;
import intrinsics.KotlinIntrinsics;
import functions.ValueCallback;
import app.common.DialogBuilder;
import app.analytics.AnalyticsProvider;
import events.EventChannelFactory;
import app.mapping.ReminderMapper;
import la.ListUtils;
import app.time.DatePeriod;
import app.ui.binding.ProgressDetailBinding;

/**
 * One callback whose behaviour is fixed by caseIndex at construction. Each branch casts p
 * differently, so index and argument must agree: 0, 2, 3 and the default take a unit (kotlin.Unit,
 * or its shrunk kotlin.Unit that the screen's Java senders post), 1 takes a DiscountOffer, 4 takes a Map of products keyed by product id. Any other index runs the default
 * branch.
 */
public class SubscriptionUiHandler implements ValueCallback {
    public final int caseIndex;
    /**
     * The screen whose fields, binding, intent and view model the branches read and change.
     */
    public final SubscriptionActivity activity;

    public SubscriptionUiHandler(SubscriptionActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p) {
        Unit unit = Unit.INSTANCE;
        SubscriptionActivity activity = this.activity;
        
        return switch (caseIndex) {
            case 0 -> {
                int code = SubscriptionActivity.$stable;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(p, "it");
                // The event name "SubscriptionClickBuy" and an empty bundle go to the
                // FirebaseAnalytics instance before the product check, so this happens even when
                // no product is selected.
                FirebaseAnalytics analytics = AnalyticsProvider.get();
                Bundle bundle = Bundle.EMPTY;
                analytics.a.b(null, "SubscriptionClickBuy", bundle, false);
                ProductInfo productDetailsCompat = activity.analyticsHelper;
                // analyticsHelper is set by branch 4. Until a product has loaded it is null, and
                // the tap does nothing more.
                if (productDetailsCompat != null) {
                        ArrayList offerDetails = productDetailsCompat.offers;
                        OfferInfo offer;
                        // Token of the last offer in the product's offer list; this is the token
                        // the purchase below uses.
                        String token = String.valueOf((offerDetails == null || (offer = (OfferInfo) ListUtils.last(offerDetails)) == null) ? null : offer.offerToken);
                        
                        ParamsBuilder builder = new ParamsBuilder();
                        ParamsDraft draft = new ParamsDraft((TextFormat) null);
                        draft.productDetails = productDetailsCompat;
                        
                        // A selected offer's non-null token is written to the draft first. When
                        // the flow proceeds, the last-offer token below replaces it; an empty
                        // last-offer token throws instead.
                        if (productDetailsCompat.selectedOffer() != null) {

                            productDetailsCompat.selectedOffer().getClass();
                            
                            String str = productDetailsCompat.selectedOffer().offerToken;
                            if (str != null) {
                              
                                draft.offerToken = str;
                            }
                        }
                        boolean tokenIsEmpty = TextUtils.isEmpty(token);
                        
                        if (!tokenIsEmpty)  {
                            draft.offerToken = token;

                            // The draft must carry the product. The single ParamsItem built from
                            // it becomes the builder's only item.
                            EventChannelFactory.requireNotNull((ProductInfo) draft.productDetails,
                                    "ProductDetails is required for constructing ProductDetailsParams.");
                            final List<ParamsItem> productDetailsParams = ReminderMapper.listOf(
                                            new ParamsItem(draft));
                            builder.items = new ArrayList(productDetailsParams);
                                    
                            BillingParams billingFlowParams = builder.build();
                            // The purchase starts through the activity's billing client. A screen
                            // whose billingClientLifecycle was never set throws here instead.
                            BillingClientLifecycle billingClientLifecycle = activity.billingClientLifecycle;
                            if (billingClientLifecycle != null) {
                                billingClientLifecycle
                                        .launchBilling(activity, billingFlowParams);
                            } else {
                                KotlinIntrinsics.throwUninitializedProperty("billingClientLifecycle");
                                throw null;
                            }
                        } else {
                            throw new IllegalArgumentException("offerToken can not be empty");
                        }
                    
                }
                yield unit;
            }

            case 1 -> {
                DiscountOffer discountOfferData = (DiscountOffer) p;
                int code = SubscriptionActivity.$stable;
                        KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                        KotlinIntrinsics.checkNotNullParameter(discountOfferData, "it");

                        // The percent becomes a signed label: 25 gives "-25%" and 0 gives "-0%".
                        long percent = discountOfferData.percent;
                        String discount = "-" + percent + "%";
                        KotlinIntrinsics.checkNotNullExpressionValue(discount, "toString(...)");
                        String picture = discountOfferData.picture;
                        String title = discountOfferData.title;
                        String description = discountOfferData.description;
                        String productId = discountOfferData.productId;
                        String action = discountOfferData.action;
                        // Each offer text must be non-null before it is put into the intent.
                        KotlinIntrinsics.checkNotNullParameter(picture, "picture");
                        KotlinIntrinsics.checkNotNullParameter(title, "title");
                        KotlinIntrinsics.checkNotNullParameter(description, "description");
                        KotlinIntrinsics.checkNotNullParameter(productId, "productId");
                        KotlinIntrinsics.checkNotNullParameter(action, "action");
                        Intent intent = new Intent(activity,
                                SubDiscountActivity.class);
                        intent.putExtra("extra_picture", picture);
                        intent.putExtra("extra_title", title);
                        intent.putExtra("extra_description", description);
                        intent.putExtra("extra_discount", discount);
                        intent.putExtra("extra_product_id", productId);
                        intent.putExtra("extra_action", action);
                        // Starts SubDiscountActivity for a result with request code 1, so its
                        // result comes back to this activity tagged with that code.
                        activity.startActivityForResult(intent, 1);
                        yield unit;
            }

            case 2 -> {
                int code = SubscriptionActivity.$stable;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(p, "it");
                // Builds a dialog with the block-ads success text. Its OK button finishes the
                // screen. The dialog is stored in activity.dialog and then shown.
                DialogBuilder materialAlertDialogBuilder =
                        new DialogBuilder(activity, 0);
                DialogParams dialogParams = (DialogParams) materialAlertDialogBuilder.params;
                dialogParams.message = dialogParams.context.getText(R.string.block_ads_success_message);
                materialAlertDialogBuilder.setPositiveButton(R.string.ok,
                        (dialog, which) -> activity.finish());
                // Made not cancelable, so OK is the way out, and OK closes the screen.
                dialogParams.cancelable = false;
                (activity.dialog = materialAlertDialogBuilder.create()).show();
                yield unit;
            }

            case 3 -> {
                int code = SubscriptionActivity.$stable;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(p, "it");
                // Closes the screen; p is only checked for null.
                activity.finish();
                yield unit;
            }

            case 4 -> {
                Map productDetailsCompats = (Map) p;

                int code = SubscriptionActivity.$stable;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                
                // SKU choice: a non-empty extra_sku wins. An absent or empty extra falls back to
                // the saved SubscriptionSku preference, and to "pro_sub_year_trial30" if that is
                // null.
                String extraSku = activity.getIntent().getStringExtra("extra_sku");
                
                boolean extraIsNotEmpty;
                if (extraSku != null) {
                    extraIsNotEmpty = extraSku.length() > 0;
                } else {
                    extraIsNotEmpty = false;
                }

                String sku;
                if (extraIsNotEmpty) {
                    sku = activity.getIntent().getStringExtra("extra_sku");
                } else {
                    sku = activity.getPrefsManager().preferences
                            .getString("SubscriptionSku", "pro_sub_year_trial30");
                    if (sku == null) {
                        sku = "pro_sub_year_trial30";
                    }
                }

                // The map must be non-null. A SKU with no entry in it leaves the screen and
                // analyticsHelper as they were.
                KotlinIntrinsics.checkNotNull(productDetailsCompats);
                ProductInfo productDetailsCompat =
                        (ProductInfo) productDetailsCompats.get(sku);
                if (productDetailsCompat != null) {
                    
                    activity.analyticsHelper = productDetailsCompat;
                    
                    // 0 is View.VISIBLE and 8 is View.GONE, so once a product is found the buy
                    // button appears and the progress bar is removed.
                    activity.getBinding().actionButton.setVisibility(0);
                    
                    activity.getBinding().progressBar.setVisibility(8);
                    // Price text in the phase's currency and the default locale's format. Amounts
                    // are in micros, so 9990000 prints as 9.99. With at most two and at least zero
                    // fraction digits, 10000000 prints with no decimals.
                    NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
            
                    currencyInstance.setCurrency(Currency.getInstance(
                            pricePhase(productDetailsCompat).priceCurrencyCode));
                
                    currencyInstance.setMaximumFractionDigits(2);
                    
                    currencyInstance.setMinimumFractionDigits(0);
                    
                    String formatPrice = currencyInstance.format((double) pricePhase(productDetailsCompat).priceAmountMicros / 1000000);
                    ArrayList offerDetails = productDetailsCompat.offers;
                    KotlinIntrinsics.checkNotNull(offerDetails);
                    OfferInfo offer = (OfferInfo) ListUtils.last(offerDetails);
                    PricingPhase lastPricingPhase;
                    // An offer with fewer than two phases has no trial. billingPeriod then stays
                    // null, and the button shows the plain go-pro text.
                    if (offer.pricingInfo.pricingPhases.size() < 2) {
                        lastPricingPhase = null;
                    } else {
                        List pricingPhases = offer.pricingInfo.pricingPhases;
                        KotlinIntrinsics.checkNotNullExpressionValue(pricingPhases, "getPricingPhaseList(...)");
                        // The trial is the offer's first phase; the last one is the recurring price.
                        lastPricingPhase = (PricingPhase) ListUtils.first(pricingPhases);
                    }
                    String billingPeriod = lastPricingPhase == null ? null : lastPricingPhase.billingPeriod;
                    if (billingPeriod == null) {
                        ProgressDetailBinding binding = activity.getBinding();
                        String string = activity.getString(R.string.go_pro_cta);
                    
                        binding.actionButton.setText(string);
                    } else {
                        // ISO-8601 period of the trial phase; weeks are folded into days
                        Matcher matcher = DatePeriod.PATTERN.matcher(billingPeriod);
                        // The text must match DatePeriod.PATTERN and name at least one of years,
                        // months, weeks or days; otherwise it throws DateTimeParseException.
                        if (!matcher.matches()) {
                            throw new DateTimeParseException("Text cannot be parsed to a Period", billingPeriod, 0);
                        }
                        int sign = 1;
                        // A leading minus makes sign -1, which is passed to parseNumber for each
                        // part.
                        if ("-".equals(matcher.group(1))) {
                            sign = -1;
                        }
                        String yearsText = matcher.group(2);
                        String monthsText = matcher.group(3);
                        String weeksText = matcher.group(4);
                        String daysText = matcher.group(5);
                        if (yearsText == null && monthsText == null && weeksText == null && daysText == null) {
                            throw new DateTimeParseException("Text cannot be parsed to a Period", billingPeriod, 0);
                        }
                        DatePeriod trialPeriod;
                        try {
                            int years = DatePeriod.parseNumber(sign, billingPeriod, yearsText);
                            int months = DatePeriod.parseNumber(sign, billingPeriod, monthsText);
                            int weeks = DatePeriod.parseNumber(sign, billingPeriod, weeksText);
                            int days = DatePeriod.parseNumber(sign, billingPeriod, daysText);
                            // safeMultiply guards weeks times 7. P2W gives 14 days, and P1W3D
                            // gives 3 + 7 = 10.
                            int weekDays = KotlinIntrinsics.safeMultiply(weeks, 7);
                            int totalDays = days + weekDays;
                            // Overflow test for days + weekDays: if both addends share a sign but
                            // the sum's sign differs, the int wrapped. For example, 2000000000 +
                            // 700000000 wraps negative, so this throws.
                            if ((days ^ totalDays) < 0 && (days ^ weekDays) >= 0) {
                                throw new ArithmeticException("Addition overflows an int: " + days + " + "
                                        + weekDays);
                            }
                            // When every part is zero, as in P0D, the shared DatePeriod.ZERO is
                            // used.
                            trialPeriod = (years | months | totalDays) == 0
                                    ? DatePeriod.ZERO
                                    : new DatePeriod(years, months, totalDays);
                        } catch (NumberFormatException e) {
                            // A NumberFormatException from parsing the parts is rethrown as a
                            // parse error carrying the text and the cause.
                            throw new DateTimeParseException("Text cannot be parsed to a Period", billingPeriod, 0, e);
                        }
                        // Examples: P7D labels "7", P1M labels "30", and P1Y2W labels 365 + 14 =
                        // "379".
                        ProgressDetailBinding binding2 = activity.getBinding();
                
                        // The label counts the whole trial in days: a year is 365, a month 30.
                        String string2 = activity.getString(R.string.go_pro_subscription_try_free_btn,
                                String.valueOf(trialPeriod.years * 365 + trialPeriod.months * 30 + trialPeriod.days));
                
                        binding2.actionButton.setText(string2);
                        
                    }
                    String string3 = activity.getString(
                            R.string.go_pro_subscription_price, formatPrice);
                    KotlinIntrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    // Shrinks everything after the price to 60% size. The span starts at the
                    // price's length, so it lines up only when the price resource string begins
                    // with the price.
                    SpannableString spannableString = new SpannableString(string3);
                    spannableString.setSpan(new RelativeSizeSpan(0.6f),
                            formatPrice.length(), string3.length(), 0);
                    activity.getBinding().percentText.setText(spannableString);
                
                    
                }
                yield unit;
            }

            default -> {
                int code = SubscriptionActivity.$stable;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(p, "it");
                ProductInfo selectedProduct = activity.analyticsHelper;

                // The product id from analyticsHelper picks the name: "pro_sub_year_trial365"
                // gives "SubsNoticePurchaseComplete", and any other id, or none, gives
                // "SubscriptionPurchaseComplete".
                String productId = selectedProduct != null
                        ? selectedProduct.productId
                        : null;
                String eventName = KotlinIntrinsics.areEqual(productId, "pro_sub_year_trial365")
                        ? "SubsNoticePurchaseComplete"
                        : "SubscriptionPurchaseComplete";
                // Names are cut to 32 characters. Both names here are shorter, 26 and 28
                // characters, so neither changes.
                if (eventName.length() >= 32) {
                    String strSubstring = eventName.substring(0, 32);
            
                    KotlinIntrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
                    eventName = strSubstring;
                }

                
                FirebaseAnalytics analytics = AnalyticsProvider.get();
                
                Bundle bundle2 = Bundle.EMPTY;
                
                // The chosen name and an empty bundle go to the FirebaseAnalytics instance before
                // the promo event is posted.
                analytics.a.b(null, eventName, bundle2,
                        false);
                        
                // After logging, a new Event is posted to the view model's promo stream (the
                // success dialog).
                activity.getViewModel().promoMutable.setValue(new Event(unit));
                yield unit;
            }


        };
    }

    /** The phase whose price the screen shows: the last (recurring) phase of the last offer. */
    private static PricingPhase pricePhase(ProductInfo product) {
        // Called twice in branch 4, once for the currency code and once for the amount, so both
        // read the same phase.
        OfferInfo offer = (OfferInfo) ListUtils.last(product.offers);
        return (PricingPhase) ListUtils.last(offer.pricingInfo.pricingPhases);
    }
}
