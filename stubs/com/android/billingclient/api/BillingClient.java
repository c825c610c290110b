// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing, not served on
// Maven Central; the store's billing service is not rebuilt). The connection never comes up: setup
// answers BILLING_UNAVAILABLE, queries answer the same with no products and no purchases, and a
// purchase flow does not start. So the app stays unpaid. Only a test's own call
// (reportPurchaseForTest) hands a purchase to the clients' listeners, as the store would.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.text.BillingOutcome;
import app.text.ProductInfo;
import app.text.PurchaseListener;

public final class BillingClient {
    /** Product types. */
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    public interface StateListener {
        void onBillingSetupFinished(BillingOutcome result);

        void onBillingServiceDisconnected();
    }

    public interface ProductDetailsCallback {
        void onProductDetails(BillingOutcome result, List<ProductInfo> productDetails);
    }

    public interface SkuDetailsCallback {
        void onSkuDetails(BillingOutcome result, List<SkuDetails> skuDetails);
    }

    public interface PurchasesCallback {
        void onPurchases(BillingOutcome result, List<Purchase> purchases);
    }

    private static final List<BillingClient> CLIENTS = new CopyOnWriteArrayList<>();

    private final Context context;
    private final PurchaseListener listener;
    private boolean connected;

    public BillingClient(Context context, PurchaseListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    private static BillingOutcome unavailable() {
        return new BillingOutcome(BillingOutcome.BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    }

    public boolean isReady() {
        return connected;
    }

    public void startConnection(StateListener stateListener) {
        CLIENTS.add(this);
        stateListener.onBillingSetupFinished(unavailable());
    }

    public void endConnection() {
        CLIENTS.remove(this);
        connected = false;
    }

    public void queryProductDetails(String productType, List<String> productIds, ProductDetailsCallback callback) {
        callback.onProductDetails(unavailable(), Collections.emptyList());
    }

    public void querySkuDetails(String skuType, List<String> skus, SkuDetailsCallback callback) {
        callback.onSkuDetails(unavailable(), Collections.emptyList());
    }

    public void queryPurchases(String productType, PurchasesCallback callback) {
        callback.onPurchases(unavailable(), Collections.emptyList());
    }

    /** Starts no purchase: with no billing service the flow cannot be shown. */
    public BillingOutcome launchBillingFlow(Activity activity, Object flowParams) {
        return unavailable();
    }

    public void acknowledgePurchase(String purchaseToken, PurchasesCallback callback) {
        callback.onPurchases(unavailable(), Collections.emptyList());
    }

    /** For tests only: every connected client's listener hears that the purchase was made. */
    public static void reportPurchaseForTest(Purchase purchase) {
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        for (BillingClient client : CLIENTS) {
            client.listener.onPurchasesUpdated(new BillingOutcome(BillingOutcome.OK, ""), purchases);
        }
    }
}
