/*
 * Drives the subscription path under Robolectric. The first test lists one yearly offer through
 * the billing client's test hook and opens the subscription screen from the main menu. It checks
 * the button and price texts taken from that offer, then follows the buy click into the billing
 * sheet and checks that no premium state, finishing or dialog follows. The second test reports a
 * purchase directly and checks that the main screen's banner slot is gone after the activity
 * resumes. Each step that may post work is followed by idling the main looper.
 */
package com.cytatro.ux.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.cytatro.R;
import com.cytatro.ux.MainActivity;

import app.settings2.SettingsPrefs;
import app.text.ProductInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /** A yearly subscription with a one-month (30-day) free trial, as the store would list it. */
    private static final String YEAR_TRIAL30 = "{\"productId\":\"pro_sub_year_trial30\",\"type\":\"subs\","
            + "\"subscriptionOfferDetails\":[{\"offerToken\":\"trial30\",\"pricingPhases\":["
            + "{\"billingPeriod\":\"P1M\",\"priceCurrencyCode\":\"USD\",\"priceAmountMicros\":0},"
            + "{\"billingPeriod\":\"P1Y\",\"priceCurrencyCode\":\"USD\",\"priceAmountMicros\":4990000}]}]}";

    @Test
    public void theGoProItemOpensTheListedOfferAndTheUnpaidStoreSellsNothing() throws Exception {
        BillingClient.listProductsForTest(RuntimeEnvironment.getApplication(), new ProductInfo(YEAR_TRIAL30));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the activity setup posted to the main looper before the menu item is
        // clicked.
        ShadowLooper.idleMainLooper();
        shadowOf(main).clickMenuItem(R.id.menu_main_go_pro);
        // getNextStartedActivity only hands back the recorded intent and does not start anything,
        // so the test builds SubscriptionActivity itself from that intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), opened.getComponent().getClassName());

        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        Button buy = screen.getBinding().actionButton;
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals("Try free for 30 days", buy.getText().toString());
        assertEquals("$4.99 per year", screen.getBinding().percentText.getText().toString());

        // The click starts the billing flow; idling lets it record the start of
        // ProxyBillingActivity before the started intents are read.
        buy.performClick();
        ShadowLooper.idleMainLooper();
        Intent sheet = shadowOf(screen).getNextStartedActivity();
        assertEquals("the purchase flow opens the store's sheet",
                ProxyBillingActivity.class.getName(), sheet.getComponent().getClassName());
        // The sheet is created but never answered with a purchase, so the checks below expect the
        // screen unchanged: not premium, not finishing and with no dialog.
        Robolectric.buildActivity(ProxyBillingActivity.class, sheet).setup();
        ShadowLooper.idleMainLooper();
        assertFalse("nobody pays in the stand-in's sheet", new SettingsPrefs(screen).isPremium());
        assertFalse(screen.isFinishing());
        assertNull("no success dialog", screen.dialog);
    }

    @Test
    public void aPurchaseThatBillingReportsHidesTheMainScreensAdSlot() throws Exception {
        // The controller is kept so the same activity can be paused and resumed later; before any
        // purchase the banner slot is expected to be visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        View ads = controller.get().findViewById(R.id.bannerAds);
        assertEquals(View.VISIBLE, ads.getVisibility());

        // The purchase JSON carries purchaseState 0 and a token and goes straight to the billing
        // client's test hook, without passing through the sheet.
        BillingClient.reportPurchaseForTest(new Purchase(
                "{\"productId\":\"pro_sub_year_trial30\",\"purchaseState\":0,\"purchaseToken\":\"t\"}"));
        ShadowLooper.idleMainLooper();
        // back on the main screen after the store's sheet
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, ads.getVisibility());
    }
}
