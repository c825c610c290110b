// Stand-in for the in-app billing helper IabHelper (the IabHelper-style billing of an older
// version of the app, which the first commit lacks; the store's billing service is not rebuilt).
// Setup and inventory queries answer on the main thread as the helper does; the inventory holds
// no purchase, so the app stays unpaid. A purchase flow finds no store to pay in and answers that
// the user cancelled (-1005). Only a test's own call (setPurchasedForTest) makes the inventory
// list an item as owned.
package com.cytatro.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    /** The SKUs that a test has set as owned; nothing else adds to it. */
    private static final Set<String> OWNED_FOR_TEST = Collections.synchronizedSet(new HashSet<String>());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private boolean disposed;

    private IabHelper(Context context) {
    }

    public static IabHelper newIabHelper(Context context) {
        return new IabHelper(context);
    }

    /** For tests only: the store reports the SKU as owned (or, with false, no longer owned). */
    public static void setPurchasedForTest(String sku, boolean owned) {
        if (owned) {
            OWNED_FOR_TEST.add(sku);
        } else {
            OWNED_FOR_TEST.remove(sku);
        }
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) return;
                setupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) return;
                if (!setupDone) {
                    listener.onQueryInventoryFinished(new IabResult(-1008, "Billing not set up."), null);
                    return;
                }
                Inventory inventory = new Inventory();
                synchronized (OWNED_FOR_TEST) {
                    for (String sku : OWNED_FOR_TEST) {
                        inventory.addPurchase(new Purchase(sku));
                    }
                }
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) return;
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            }
        });
    }

    /** No purchase activity is started, so no result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
