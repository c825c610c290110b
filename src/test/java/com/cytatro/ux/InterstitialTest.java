/*
 * Robolectric tests of whether ActivatedActivity requests a full-screen ad. The ad service answers
 * each request with a failed load, so answers are counted from Robolectric's captured log under
 * the InterstitialLoadCallback tag. An unpaid user gets one request on opening and another on a
 * new intent. After a pro purchase is reported through BillingClient, no request is answered.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.AlarmJobTest;
import app.settings2.SettingsPrefs;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The alarm screen asks the ad service for its full-screen ad for unpaid users only. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /** How many answers the ad service has given to the screen's interstitial requests. */
    private static int requestsAnswered() {
        // Counts only log entries starting with onAdFailedToLoad, the no-fill answer each request
        // receives.
        return (int) ShadowLog.getLogsForTag("InterstitialLoadCallback").stream()
                .filter(log -> log.msg.startsWith("onAdFailedToLoad")).count();
    }

    @Test
    public void unpaidUserGetsTheRequestAndEachNewAlarmAsksAgainAfterNoFill() throws Exception {
        ActivityController<ActivatedActivity> controller = Robolectric.buildActivity(ActivatedActivity.class).setup();
        ActivatedActivity screen = controller.get();
        // Waits both for the answer and for adRequested to clear, so the asserts below see the
        // settled state.
        AlarmJobTest.until(() -> requestsAnswered() == 1 && !screen.adRequested);
        assertEquals("consent, ad start-up, then one interstitial request", 1, requestsAnswered());
        assertNull("the ad service has no fill", screen.interstitialAd);
        assertFalse("no fill clears the pending request", screen.adRequested);

        // A new intent on the open screen stands for another alarm arriving while the screen
        // shows.
        controller.newIntent(new Intent(screen, ActivatedActivity.class));
        AlarmJobTest.until(() -> requestsAnswered() == 2);
        assertEquals("a new alarm on the open screen asks again", 2, requestsAnswered());
    }

    @Test
    public void proUserGetsNoRequest() throws Exception {
        // MainActivity is created first, so its billing setup is in place when the purchase is
        // reported.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // purchaseState 0 marks the pro yearly subscription as purchased; SettingsPrefs then
        // reports premium.
        BillingClient.reportPurchaseForTest(new Purchase(
                "{\"productId\":\"pro_sub_year_trial30\",\"purchaseState\":0,\"purchaseToken\":\"t\"}"));
        ShadowLooper.idleMainLooper();
        assertTrue(new SettingsPrefs(RuntimeEnvironment.getApplication()).isPremium());

        ActivatedActivity screen = Robolectric.buildActivity(ActivatedActivity.class).setup().get();
        // The wait gives any request time to be answered before zero is asserted.
        AlarmJobTest.until(() -> requestsAnswered() > 0);
        assertEquals(0, requestsAnswered());
        assertFalse(screen.adRequested);
    }
}
