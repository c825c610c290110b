/*
 * Checks that the subscription offer stays open for a free user, that tapping buy shows nothing
 * and grants nothing while billing offers no product, and that a purchase reported through the
 * billing client's test hook shows the thanks dialog and marks the user premium. The main looper
 * is idled after each step so billing callbacks posted to it have run before the assertions.
 */
package com.cytatro.ux.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cytatro.R;

import app.settings2.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GoProScreenTest {

    @Test
    public void unpaidBillingKeepsTheOfferOpenUntilBillingReportsAPurchase() throws Exception {
        GoProActivity screen = Robolectric.buildActivity(GoProActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse("the offer stays open for a free user", screen.isFinishing());

        // billing answers unavailable, so there are no product details and no purchase flow starts
        screen.findViewById(R.id.btn1).performClick();
        ShadowLooper.idleMainLooper();
        // No dialog of any kind means neither a purchase flow nor an error dialog appeared after
        // the tap.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new SettingsPrefs(screen).isPremium());

        // The purchase is reported after the failed tap, so the premium flag checked below can
        // only come from this report.
        BillingClient.reportPurchaseForTest(new Purchase(
                "{\"productId\":\"pro_sub_year_trial30\",\"purchaseState\":0,\"purchaseToken\":\"t\"}"));
        ShadowLooper.idleMainLooper();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertNotNull("a purchase that billing reports shows the success dialog", thanks);
        assertTrue(thanks.isShowing());
        assertTrue(new SettingsPrefs(screen).isPremium());
    }
}
