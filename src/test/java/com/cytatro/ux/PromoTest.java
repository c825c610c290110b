/*
 * Tests the discount offers, the subscription notice and the rate banner. Store products are
 * registered with BillingClient.listProductsForTest, and the promotion is set as RemoteConfig
 * defaults, which clearConfig empties after each test. buyOnDiscount follows an offer screen to
 * its discount screen, checks the "-50%" label and taps buy. It then builds the
 * ProxyBillingActivity the billing client started and checks that premium stays off. The rate
 * banner test moves the install date eight days back, then checks that the banner shows and that
 * its ok button hides it and sets "rated".
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProxyBillingActivity;
import com.cytatro.R;
import com.cytatro.ux.settings.GoProActivity;
import com.cytatro.ux.settings.GoProDiscountActivity;
import com.cytatro.ux.settings.SubDiscountActivity;
import com.cytatro.ux.settings.SubsNoticeActivity;
import com.cytatro.ux.settings.SubscriptionActivity;

import app.reminders.TimeWrapper;
import app.settings2.SettingsPrefs;
import app.text.ProductInfo;
import app.ui.binding.ToolbarButtonsBinding;
import config.RemoteConfig;
import rating.BzzzMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /** A yearly subscription at half price for the first year, as the store would list it. */
    private static final String YEAR_HALF = "{\"productId\":\"pro_sub_year_trial365\",\"type\":\"subs\","
            + "\"subscriptionOfferDetails\":[{\"offerToken\":\"half\",\"pricingPhases\":["
            + "{\"billingPeriod\":\"P1Y\",\"priceCurrencyCode\":\"USD\",\"priceAmountMicros\":2490000},"
            + "{\"billingPeriod\":\"P1Y\",\"priceCurrencyCode\":\"USD\",\"priceAmountMicros\":4990000}]}]}";
    /** The ads-free product at half price. */
    private static final String BLOCK_ADS_HALF = "{\"productId\":\"block_ads_discount_50\",\"type\":\"inapp\","
            + "\"oneTimePurchaseOfferDetails\":{\"offerToken\":\"once\",\"priceCurrencyCode\":\"USD\",\"priceAmountMicros\":990000}}";

    /** Remote Config runs a 50% holiday promotion on this product. */
    private static void holidayPromotion(String productId) {
        Map<String, Object> config = new HashMap<>();
        config.put("holiday_promotion_enabled", true);
        config.put("discount_product_id", productId);
        // The 50 is passed as a long. The discount screen shows it as "-50%".
        config.put("discount_percent", 50L);
        config.put("discount_title", "Holiday sale");
        config.put("discount_action", "Get it");
        // The values go in as defaults, so they apply without any fetch.
        RemoteConfig.getInstance().setDefaults(config);
    }

    /** Opens the discount screen the offer started, taps buy, and lets the store's sheet answer. */
    private static Activity buyOnDiscount(Activity offer, Class<? extends Activity> discountScreen) {
        // Idling lets the offer's back-press handling start the discount screen.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(offer).getNextStartedActivity();
        assertEquals(discountScreen.getName(), opened.getComponent().getClassName());
        Activity discount = Robolectric.buildActivity(discountScreen, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("-50%", ((TextView) discount.findViewById(R.id.text2)).getText().toString());
        discount.findViewById(R.id.btn1).performClick();
        ShadowLooper.idleMainLooper();
        Intent sheet = shadowOf(discount).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), sheet.getComponent().getClassName());
        // The billing sheet is built from the intent the client started, and nothing is bought in
        // it.
        Robolectric.buildActivity(ProxyBillingActivity.class, sheet).setup();
        ShadowLooper.idleMainLooper();
        assertFalse("nobody pays in the stand-in's sheet", new SettingsPrefs(discount).isPremium());
        return discount;
    }

    @After
    public void clearConfig() {
        // RemoteConfig.getInstance() is shared across tests, so the promotion is cleared to keep
        // it from reaching the next test.
        RemoteConfig.getInstance().setDefaults(Collections.emptyMap());
    }

    @Test
    public void leavingTheSubscriptionOrGoProOffersTheHolidayDiscountThatTheUnpaidStoreDoesNotSell() throws Exception {
        // Both products are listed, so the subscription and the ads-free product can each be found
        // by id.
        BillingClient.listProductsForTest(RuntimeEnvironment.getApplication(),
                new ProductInfo(YEAR_HALF), new ProductInfo(BLOCK_ADS_HALF));
        holidayPromotion("pro_sub_year_trial365");
        SubscriptionActivity offer = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Leaving the subscription screen with back is what opens the discount offer.
        offer.onBackPressed();
        Activity discount = buyOnDiscount(offer, SubDiscountActivity.class);
        // The "discount_action" text becomes the buy button's label.
        assertEquals("Get it", ((TextView) discount.findViewById(R.id.btn1)).getText().toString());
        assertFalse("a cancelled sheet leaves the discount open", discount.isFinishing());

        holidayPromotion(""); // GoPro sells its own discount product
        GoProActivity goPro = Robolectric.buildActivity(GoProActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        goPro.onBackPressed();
        buyOnDiscount(goPro, GoProDiscountActivity.class);
    }

    @Test
    public void theSubscriptionNoticeOpensTheYearlyOfferAndCountsAsDone() {
        SubsNoticeActivity notice = Robolectric.buildActivity(SubsNoticeActivity.class).setup().get();
        ((ToolbarButtonsBinding) notice.binding).leftButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(notice).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("pro_sub_year_trial365", opened.getStringExtra("extra_sku"));
        assertTrue(notice.isFinishing());
        // The notice records that it is done under "SubscriptionNoticeCompleted".
        assertTrue(new SettingsPrefs(notice).prefs.getBoolean("SubscriptionNoticeCompleted", false));
    }

    @Test
    public void aWeekAfterInstallTheRateBannerShowsAndItsOkHidesItForGood() {
        SettingsPrefs prefs = new SettingsPrefs(RuntimeEnvironment.getApplication());
        // On a fresh install the banner rule is false before any date is changed.
        assertFalse("not on a fresh install", BzzzMapper.shouldShowRateBanner(prefs));
        TimeWrapper installed = new TimeWrapper();
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms, eight days, which is past the one-week threshold.
        installed.addMillis(-8 * 24 * 3600 * 1000L);
        // The shifted install date is stored as ISO text under "install_date2".
        prefs.prefs.edit().putString("install_date2", installed.toIsoString()).commit();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        View rate = controller.get().findViewById(R.id.bannerRate);
        assertEquals(View.VISIBLE, rate.getVisibility());
        assertEquals("unpaid: the ad slot shows too", View.VISIBLE, controller.get().findViewById(R.id.bannerAds).getVisibility());
        // btn2 is the banner's ok button.
        rate.findViewById(R.id.btn2).performClick();
        ShadowLooper.idleMainLooper();
        // Pausing and resuming the main screen, as returning from the review does, makes it check
        // the banner again.
        controller.pause().resume(); // back on the main screen after the review
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, rate.getVisibility());
        assertTrue(prefs.prefs.getBoolean("rated", false));
    }
}
