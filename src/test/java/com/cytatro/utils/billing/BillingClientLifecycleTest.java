/*
 * Checks that BillingClientLifecycle turns on the availability flag in SettingsPrefs only after
 * billing reports a purchase with the expected product id and purchaseState 0. Each purchase is
 * pushed through BillingClient's static test hook, and the same prefs object is read after each
 * push.
 */
package com.cytatro.utils.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.settings2.SettingsPrefs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingClientLifecycleTest {

    @Test
    public void onlyAPurchaseThatBillingReportsMakesTheAppPro() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SettingsPrefs prefs = new SettingsPrefs(context);
        BillingClientLifecycle billing = new BillingClientLifecycle(context, prefs);
        // The lifecycle is created, with a null owner, before any purchase is reported, and the
        // flag is read once before any report.
        billing.onCreate(null);
        assertFalse("unpaid billing leaves the app free", prefs.isAvailable());

        BillingClient.reportPurchaseForTest(new Purchase(
                "{\"productId\":\"some_other_product\",\"purchaseState\":0,\"purchaseToken\":\"a\"}"));
        assertFalse("a product the app does not sell changes nothing", prefs.isAvailable());
        // This purchase has the product id that later succeeds, so only its purchaseState of 4
        // keeps the flag off.
        BillingClient.reportPurchaseForTest(new Purchase(
                "{\"productId\":\"pro_sub_year_trial30\",\"purchaseState\":4,\"purchaseToken\":\"b\"}"));
        assertFalse("a pending purchase is not paid yet", prefs.isAvailable());

        BillingClient.reportPurchaseForTest(new Purchase(
                "{\"productId\":\"pro_sub_year_trial30\",\"purchaseState\":0,\"purchaseToken\":\"c\"}"));
        // The third purchase differs from the second only in purchaseState 0 and its token, so
        // that state alone turns the flag on.
        assertTrue(prefs.isAvailable());
    }
}
