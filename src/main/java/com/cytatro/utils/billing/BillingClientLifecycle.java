package com.cytatro.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.e0_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.settings2.Event;
import app.settings2.SettingsPrefs;
import app.text.BillingOutcome;
import app.text.BillingParams;
import app.text.OfferInfo;
import app.text.ProductInfo;
import app.text.PurchaseListener;
import kotlin.Unit;

/**
 * Keeps the billing client connected while an observing screen lives, lists the products and the
 * purchases, and stores the pro state: a bought subscription sets has_pro_subs (with sub_token), the
 * bought ads-free product sets is_ads_blocked (with lifetime_token). Only purchases that billing
 * reports change it.
 */
public class BillingClientLifecycle implements DefaultLifecycleObserver, PurchaseListener {
    private static final String TAG = "BillingLifecycle";

    /** Subscriptions the screens sell. */
    public static final List<String> SUBS_PRODUCTS = Arrays.asList("pro_sub_year_trial30", "pro_sub_year_trial365");

    /** One-time products: ads blocked for life, at full price or discounted. */
    public static final List<String> INAPP_PRODUCTS = Arrays.asList(
            "block_ads", "block_ads_discount_25", "block_ads_discount_50", "block_ads_discount_75");

    public final Context context;
    public final SettingsPrefs prefs;

    /** Product details by product id, as the subscription screen reads them. */
    public final e0_2<Map<String, ProductInfo>> connectionState = new e0_2<>();
    /** The same product details under the promo's name. */
    public final e0_2<Map<String, ProductInfo>> productDetails = connectionState;
    /** Product details in the store's other form, by product id, for the discount screen. */
    public final e0_2<Map<String, e3.p_2>> productDetailsMap = new e0_2<>();
    /** SKU details by SKU, for the screens that buy with SkuDetails. */
    public final e0_2<Map<String, SkuDetails>> skusWithSkuDetails = new e0_2<>();
    public final e0_2<Map<String, SkuDetails>> productWithSkuDetails = skusWithSkuDetails;

    /** An event for each purchase that completes. */
    public final e0_2<Event<Unit>> purchaseUpdates = new e0_2<>();
    public final e0_2<Event<Unit>> purchaseSuccessEvent = purchaseUpdates;
    public final e0_2<Event<Unit>> purchaseUpdateEvent = purchaseUpdates;
    /** True once a purchase completed. */
    public final e0_2<Boolean> isPurchasedEvent = new e0_2<>();

    private BillingClient billingClient;
    private final Map<String, ProductInfo> knownProducts = new HashMap<>();
    private final Map<String, e3.p_2> knownOtherForm = new HashMap<>();
    private final Map<String, SkuDetails> knownSkus = new HashMap<>();

    public BillingClientLifecycle(Context context, SettingsPrefs prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        if (billingClient == null) {
            billingClient = new BillingClient(context, this);
        }
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClient.StateListener() {
                @Override
                public void onBillingSetupFinished(BillingOutcome result) {
                    Log.d(TAG, "onBillingSetupFinished: " + result);
                    if (result.responseCode == BillingOutcome.OK) {
                        queryProducts();
                        queryPurchases();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.d(TAG, "onBillingServiceDisconnected");
                }
            });
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The client is shared by every screen that observes this object; each ending screen only
        // drops the connection, and the next screen connects again.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    public void queryProducts() {
        queryProducts(BillingClient.SUBS, SUBS_PRODUCTS);
        queryProducts(BillingClient.INAPP, INAPP_PRODUCTS);
    }

    private void queryProducts(String type, List<String> ids) {
        billingClient.queryProductDetails(type, ids, (result, details) -> {
            if (result.responseCode != BillingOutcome.OK) {
                Log.w(TAG, "queryProductDetails: " + result);
                return;
            }
            // The answers of both product types add to what is known here: a value that was
            // posted but not yet delivered is not in the LiveData yet, and would be lost.
            Map<String, ProductInfo> products;
            Map<String, e3.p_2> otherForm;
            synchronized (knownProducts) {
                for (ProductInfo product : details) {
                    knownProducts.put(product.productId, product);
                    knownOtherForm.put(product.productId, toOtherForm(product));
                }
                products = new HashMap<>(knownProducts);
                otherForm = new HashMap<>(knownOtherForm);
            }
            connectionState.postValue(products);
            productDetailsMap.postValue(otherForm);
        });
        billingClient.querySkuDetails(type, ids, (result, details) -> {
            if (result.responseCode != BillingOutcome.OK) {
                Log.w(TAG, "querySkuDetails: " + result);
                return;
            }
            Map<String, SkuDetails> skus;
            synchronized (knownSkus) {
                for (SkuDetails sku : details) {
                    knownSkus.put(sku.getSku(), sku);
                }
                skus = new HashMap<>(knownSkus);
            }
            skusWithSkuDetails.postValue(skus);
        });
    }

    private static e3.p_2 toOtherForm(ProductInfo product) {
        ArrayList<e3.o_2> offers = null;
        if (product.offers != null) {
            offers = new ArrayList<>();
            for (OfferInfo offer : product.offers) {
                offers.add(new e3.o_2(offer.offerToken));
            }
        }
        OfferInfo oneTime = product.selectedOffer();
        return new e3.p_2(product.productId, offers, oneTime == null ? null : new e3.o_2(oneTime.offerToken));
    }

    /** Asks billing for the purchases it knows; the pro state follows its answer. */
    public void queryPurchases() {
        billingClient.queryPurchases(BillingClient.SUBS, (result, purchases) -> {
            if (result.responseCode == BillingOutcome.OK) {
                updateSubscription(purchases);
            }
        });
        billingClient.queryPurchases(BillingClient.INAPP, (result, purchases) -> {
            if (result.responseCode == BillingOutcome.OK) {
                updateLifetime(purchases);
            }
        });
    }

    private static Purchase find(List<Purchase> purchases, List<String> products) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PURCHASED) {
                    continue;
                }
                for (String product : purchase.getProducts()) {
                    if (products.contains(product)) {
                        return purchase;
                    }
                }
            }
        }
        return null;
    }

    private void updateSubscription(List<Purchase> purchases) {
        Purchase subscription = find(purchases, SUBS_PRODUCTS);
        prefs.setHasProSubs(subscription != null);
        if (subscription != null) {
            prefs.prefs.edit().putString("sub_token", subscription.getPurchaseToken()).apply();
        }
    }

    private void updateLifetime(List<Purchase> purchases) {
        Purchase lifetime = find(purchases, INAPP_PRODUCTS);
        if (lifetime != null) {
            SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putBoolean("is_ads_blocked", true);
            editor.putString("lifetime_token", lifetime.getPurchaseToken());
            editor.apply();
        }
    }

    /** Billing's report of new purchases (or of a failed flow, with none). */
    @Override
    public void onPurchasesUpdated(BillingOutcome result, List<?> purchases) {
        Log.d(TAG, "onPurchasesUpdated: " + result);
        if (result.responseCode != BillingOutcome.OK || purchases == null) {
            return;
        }
        List<Purchase> bought = new ArrayList<>();
        for (Object purchase : purchases) {
            if (purchase instanceof Purchase && ((Purchase) purchase).getPurchaseState() == Purchase.PURCHASED) {
                bought.add((Purchase) purchase);
            }
        }
        if (bought.isEmpty()) {
            return;
        }
        if (find(bought, SUBS_PRODUCTS) != null) {
            updateSubscription(bought);
        }
        updateLifetime(bought);
        isPurchasedEvent.postValue(Boolean.TRUE);
        purchaseUpdates.postValue(new Event<>(Unit.INSTANCE));
    }

    /** Starts the purchase flow; the answer comes back through onPurchasesUpdated. */
    public BillingOutcome launchBilling(Activity activity, BillingParams params) {
        return launch(activity, params);
    }

    public BillingOutcome launchBillingFlow(Activity activity, BillingFlowParams params) {
        return launch(activity, params);
    }

    public BillingOutcome launchBillingFlow(Activity activity, e3.i_2 params) {
        return launch(activity, params);
    }

    /** Buys the product with this id, with its first offer. */
    public BillingOutcome launchBillingFlow(Activity activity, String productId) {
        Map<String, ProductInfo> products = connectionState.getValue();
        ProductInfo product = products == null ? null : products.get(productId);
        if (product == null) {
            Log.w(TAG, "launchBillingFlow: no details for " + productId);
            return new BillingOutcome(BillingOutcome.ITEM_UNAVAILABLE, "No product details for " + productId);
        }
        return launch(activity, product);
    }

    private BillingOutcome launch(Activity activity, Object params) {
        if (billingClient == null) {
            billingClient = new BillingClient(context, this);
        }
        BillingOutcome result = billingClient.launchBillingFlow(activity, params);
        Log.d(TAG, "launchBillingFlow: " + result);
        return result;
    }
}
