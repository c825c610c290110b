/*
 * Robolectric tests of MainActivity. The app starts on it with the toolbar title, bottom
 * navigation, add button and ad banner visible. The toolbar menu items shown follow the tab set
 * through the main view model, and the last tab is saved under main_tab in preferences. The banner
 * asks for an ad on an unpaid install and not after a pro purchase is reported.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cytatro.BZApplication;
import com.cytatro.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.AlarmJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Covers start-up, the menu per tab and the banner's ad request; the unpaid state comes from the
 * billing setup injected in tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void theAppStartsOnTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The test runner builds the app's own BZApplication, so its start-up runs before the
        // screen.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BZApplication);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.app_name), String.valueOf(toolbar.getTitle()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_navigation).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_navigation_add).getVisibility());
        assertNotNull(((TextView) main.findViewById(R.id.bottom_navigation_reminders_text)).getText());
        // the injected billing lifecycle answers unpaid, so the banner shows ads
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerAds).getVisibility());
    }

    @Test
    public void theMenuFollowsTheSavedTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();

        // Tab 2 shows import and search but not fast scroll; tab 1 shows the reverse.
        main.getMainViewModel().setTab(2);
        ShadowLooper.idleMainLooper();
        assertTrue(menu.findItem(R.id.menu_main_import).isVisible());
        assertTrue(menu.findItem(R.id.menu_main_search).isVisible());
        assertFalse(menu.findItem(R.id.menu_main_fast_scroll).isVisible());

        main.getMainViewModel().setTab(1);
        ShadowLooper.idleMainLooper();
        assertTrue(menu.findItem(R.id.menu_main_fast_scroll).isVisible());
        assertFalse(menu.findItem(R.id.menu_main_import).isVisible());
        assertFalse(menu.findItem(R.id.menu_main_search).isVisible());
        // The last tab set, 1, is persisted under "main_tab".
        assertEquals(1, main.getPrefsManager().prefs.getInt("main_tab", 0));
    }

    @Test
    public void theBannerAsksForAnAdForUnpaidInstallsOnly() throws Exception {
        // A one-element array lets the anonymous listener increment a counter that the test reads.
        int[] answers = {0};
        AdListener noFill = new AdListener() {
            @Override public void onAdFailedToLoad(LoadAdError error) { answers[0]++; }
        };
        // Only create() runs here, so the listener is attached before start and resume load the
        // banner.
        ActivityController<MainActivity> unpaid = Robolectric.buildActivity(MainActivity.class).create();
        ((AdView) unpaid.get().findViewById(R.id.adView)).setAdListener(noFill);
        unpaid.start().resume();
        AlarmJobTest.until(() -> answers[0] > 0);
        // Exactly one answer, from the banner's single request.
        assertEquals("the ad service answers the banner's one request", 1, answers[0]);

        // The purchase is reported before a second MainActivity is built, so the new screen starts
        // as pro.
        BillingClient.reportPurchaseForTest(new Purchase(
                "{\"productId\":\"pro_sub_year_trial30\",\"purchaseState\":0,\"purchaseToken\":\"t\"}"));
        ShadowLooper.idleMainLooper();
        ActivityController<MainActivity> pro = Robolectric.buildActivity(MainActivity.class).create();
        ((AdView) pro.get().findViewById(R.id.adView)).setAdListener(noFill);
        pro.start().resume();
        // The listener is shared, so the count must stay at 1 after the wait; a second answer
        // would mean the pro install made a request.
        AlarmJobTest.until(() -> answers[0] > 1);
        assertEquals("a pro install asks for none", 1, answers[0]);
    }
}
