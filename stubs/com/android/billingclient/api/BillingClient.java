// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing, not served on
// Maven Central; the store's billing service is not rebuilt). With no store the connection never
// comes up: setup answers BILLING_UNAVAILABLE, queries answer the same with no products and no
// purchases, and a purchase flow does not start. Only a test's own call lists products to an app
// (listProductsForTest): then setup and product (and SKU) queries answer OK with those products, purchase
// queries answer OK with none, and a purchase flow opens the store's sheet (ProxyBillingActivity),
// which nobody pays in, so it answers USER_CANCELED. So the app stays unpaid. Only a test's own
// call (reportPurchaseForTest) hands a purchase to the clients' listeners, as the store would.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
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

    private static final CopyOnWriteArrayList<BillingClient> CLIENTS = new CopyOnWriteArrayList<>();

    /** The products the store lists, by app (application context); set only by tests. */
    private static final Map<Context, List<ProductInfo>> CATALOG = new WeakHashMap<>();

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

    private List<ProductInfo> catalog() {
        synchronized (CATALOG) {
            return CATALOG.get(context);
        }
    }

    private static BillingOutcome ok() {
        return new BillingOutcome(BillingOutcome.OK, "");
    }

    public void startConnection(StateListener stateListener) {
        CLIENTS.addIfAbsent(this);
        connected = catalog() != null;
        stateListener.onBillingSetupFinished(connected ? ok() : unavailable());
    }

    public void endConnection() {
        CLIENTS.remove(this);
        connected = false;
    }

    public void queryProductDetails(String productType, List<String> productIds, ProductDetailsCallback callback) {
        List<ProductInfo> catalog = catalog();
        if (!connected || catalog == null) {
            callback.onProductDetails(unavailable(), Collections.emptyList());
            return;
        }
        List<ProductInfo> found = new ArrayList<>();
        for (ProductInfo product : catalog) {
            if (product.productType.equals(productType) && productIds.contains(product.productId)) {
                found.add(product);
            }
        }
        callback.onProductDetails(ok(), found);
    }

    public void querySkuDetails(String skuType, List<String> skus, SkuDetailsCallback callback) {
        List<ProductInfo> catalog = catalog();
        if (!connected || catalog == null) {
            callback.onSkuDetails(unavailable(), Collections.emptyList());
            return;
        }
        // The listed products in the older form, read from the same JSON.
        List<SkuDetails> found = new ArrayList<>();
        for (ProductInfo product : catalog) {
            if (product.productType.equals(skuType) && skus.contains(product.productId)) {
                try {
                    found.add(new SkuDetails(product.originalJson));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        callback.onSkuDetails(ok(), found);
    }

    public void queryPurchases(String productType, PurchasesCallback callback) {
        callback.onPurchases(connected ? ok() : unavailable(), Collections.emptyList());
    }

    /**
     * With no billing service the flow cannot be shown. Else the store's sheet opens; its answer
     * comes back to this client's listener through the result receiver.
     */
    public BillingOutcome launchBillingFlow(Activity activity, Object flowParams) {
        if (!connected) {
            return unavailable();
        }
        ResultReceiver answer = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                listener.onPurchasesUpdated(new BillingOutcome(resultCode, ""), null);
            }
        };
        activity.startActivity(new Intent(activity, ProxyBillingActivity.class)
                .putExtra(ProxyBillingActivity.RESULT_RECEIVER, answer));
        return ok();
    }

    public void acknowledgePurchase(String purchaseToken, PurchasesCallback callback) {
        callback.onPurchases(unavailable(), Collections.emptyList());
    }

    /** For tests only: the store lists these products to the app of this context. */
    public static void listProductsForTest(Context context, ProductInfo... products) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (CATALOG) {
            CATALOG.put(app, new ArrayList<>(java.util.Arrays.asList(products)));
        }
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
