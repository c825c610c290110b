package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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

    @After
    public void clearConfig() {
        RemoteConfig.getInstance().setDefaults(Collections.emptyMap());
    }

    @Test
    public void leavingTheSubscriptionOffersTheHolidayDiscountWhichTheUnpaidStoreDoesNotSell() throws Exception {
        BillingClient.listProductsForTest(RuntimeEnvironment.getApplication(), new ProductInfo(YEAR_HALF));
        Map<String, Object> config = new HashMap<>();
        config.put("holiday_promotion_enabled", true);
        config.put("discount_product_id", "pro_sub_year_trial365");
        config.put("discount_percent", 50L);
        config.put("discount_title", "Holiday sale");
        config.put("discount_description", "Half price for a year");
        config.put("discount_picture", "");
        config.put("discount_action", "Get it");
        RemoteConfig.getInstance().setDefaults(config);

        SubscriptionActivity offer = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        offer.onBackPressed();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(offer).getNextStartedActivity();
        assertEquals(SubDiscountActivity.class.getName(), opened.getComponent().getClassName());

        SubDiscountActivity discount = Robolectric.buildActivity(SubDiscountActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Holiday sale", ((TextView) discount.findViewById(R.id.text1)).getText().toString());
        assertEquals("-50%", ((TextView) discount.findViewById(R.id.text2)).getText().toString());
        Button buy = discount.findViewById(R.id.btn1);
        assertEquals("Get it", buy.getText().toString());

        buy.performClick();
        ShadowLooper.idleMainLooper();
        Intent sheet = shadowOf(discount).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), sheet.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, sheet).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(new SettingsPrefs(discount).isPremium());
        assertFalse("a cancelled sheet leaves the discount open", discount.isFinishing());
    }

    /** The ads-free product at half price, as the store would list it. */
    private static final String BLOCK_ADS_HALF = "{\"productId\":\"block_ads_discount_50\",\"type\":\"inapp\","
            + "\"oneTimePurchaseOfferDetails\":{\"offerToken\":\"once\",\"priceCurrencyCode\":\"USD\",\"priceAmountMicros\":990000}}";

    @Test
    public void leavingGoProOffersTheHolidayDiscountOnBlockingAdsWhichTheUnpaidStoreDoesNotSell() throws Exception {
        BillingClient.listProductsForTest(RuntimeEnvironment.getApplication(), new ProductInfo(BLOCK_ADS_HALF));
        Map<String, Object> config = new HashMap<>();
        config.put("holiday_promotion_enabled", true);
        config.put("discount_percent", 50L);
        config.put("discount_title", "Holiday sale");
        RemoteConfig.getInstance().setDefaults(config);

        GoProActivity goPro = Robolectric.buildActivity(GoProActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        goPro.onBackPressed();
        Intent opened = shadowOf(goPro).getNextStartedActivity();
        assertEquals(GoProDiscountActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("block_ads_discount_50", opened.getStringExtra("extra_sku"));

        GoProDiscountActivity discount = Robolectric.buildActivity(GoProDiscountActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("-50%", ((TextView) discount.findViewById(R.id.text2)).getText().toString());
        discount.findViewById(R.id.btn1).performClick();
        ShadowLooper.idleMainLooper();
        Intent sheet = shadowOf(discount).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), sheet.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, sheet).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(new SettingsPrefs(discount).isPremium());
    }

    @Test
    public void theSubscriptionNoticeOpensTheYearlyOfferAndCountsAsDone() {
        SubsNoticeActivity notice = Robolectric.buildActivity(SubsNoticeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((ToolbarButtonsBinding) notice.binding).leftButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(notice).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("pro_sub_year_trial365", opened.getStringExtra("extra_sku"));
        assertTrue(notice.isFinishing());
        assertTrue(new SettingsPrefs(notice).prefs.getBoolean("SubscriptionNoticeCompleted", false));
    }

    @Test
    public void aWeekAfterInstallTheRateBannerShowsAndItsOkHidesItForGood() {
        SettingsPrefs prefs = new SettingsPrefs(RuntimeEnvironment.getApplication());
        TimeWrapper installed = new TimeWrapper();
        installed.addMillis(-8 * 24 * 3600 * 1000L);
        prefs.prefs.edit().putString("install_date2", installed.toIsoString()).commit();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        View rate = main.findViewById(R.id.bannerRate);
        assertEquals(View.VISIBLE, rate.getVisibility());
        assertEquals("an unpaid user sees the ad slot too", View.VISIBLE, main.findViewById(R.id.bannerAds).getVisibility());

        rate.findViewById(R.id.btn2).performClick();
        ShadowLooper.idleMainLooper();
        // back on the main screen after the review
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, rate.getVisibility());
        assertTrue(prefs.prefs.getBoolean("rated", false));
    }

    @Test
    public void theRateBannerWaitsAWeekAfterInstall() {
        SettingsPrefs prefs = new SettingsPrefs(RuntimeEnvironment.getApplication());
        assertFalse("a fresh install", rating.BzzzMapper.shouldShowRateBanner(prefs));
    }
}
