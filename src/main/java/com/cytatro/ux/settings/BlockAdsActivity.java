/*
 * Sells a single in-app item (SKU block_ads) and mirrors whether it is owned into a prefs flag.
 * onCreate starts billing setup. IabSetupListener then queries the inventory, and
 * InventoryQueryListener shows the buy button, saves ownership and leaves the screen if the item
 * is already owned. A buy tap launches the purchase flow, whose result comes back through
 * onActivityResult into the helper and then into PurchaseFinishListener, which saves the flag and
 * shows a success dialog. Every callback class holds the activity only through a WeakReference and
 * returns early once it is cleared, and failures show a toast and finish the screen.
 */
package com.cytatro.ux.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.billing.IabHelper;
import com.cytatro.utils.billing.IabResult;
import com.cytatro.utils.billing.Inventory;
import com.cytatro.utils.billing.Purchase;
import com.cytatro.ux.base.BaseActivity;

import java.lang.ref.WeakReference;

public class BlockAdsActivity extends BaseActivity {

    private static final String TAG = BlockAdsActivity.class.getSimpleName();

    /**
     * Only the presence of this extra is checked, through hasExtra; its boolean value is never
     * read.
     */
    private static final String EXTRA_FROM_SETTINGS = "from_settings";

    /**
     * Request code handed to launchPurchaseFlow; the matching result reaches the helper through
     * onActivityResult.
     */
    private static final int ACTIVITY_PURCHASE = 1;

    public static final String SKU_BLOCK_ADS = "block_ads";

    private IabHelper mHelper;
    private Prefs.PrefsWrapper prefsWrapper;
    private ProgressBar progressBar;
    private Button buyButton;
    /**
     * Kept in a field so onPause can dismiss a dialog that is still showing.
     */
    private Dialog successDialog;

    /**
     * One instance of each listener is created with the activity and reused for its whole life.
     */
    private BuyClickListener buyClickListener = new BuyClickListener(this);
    private IabSetupListener iabSetupListener = new IabSetupListener(this);
    private InventoryQueryListener inventoryQueryListener = new InventoryQueryListener(this);
    private PurchaseFinishListener purchaseFinishListener = new PurchaseFinishListener(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, BlockAdsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra set here makes onCreate log the settings entry event instead of the banner one.
     */
    public static void startFromSettings(Context context) {
        Intent intent = new Intent(context, BlockAdsActivity.class);
        intent.putExtra(EXTRA_FROM_SETTINGS, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Prefs and theme are applied before super.onCreate and setContentView so the chosen theme
        // styles the inflated views.
        prefsWrapper = new Prefs.PrefsWrapper(this);
        setTheme(prefsWrapper.getAppTheme().getNoTitleBarTheme());
        prefsWrapper.setActivityOrientation(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_ads);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(R.string.block_ads_screen_title);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        buyButton = (Button) findViewById(R.id.btn1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        buyButton.setOnClickListener(buyClickListener);

        // The billing chain continues in IabSetupListener once setup reports back.
        mHelper = IabHelper.newIabHelper(this);
        mHelper.startSetup(iabSetupListener);

        ((BZApplication) getApplication()).getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);

        // One of three analytics events records how the screen was opened. Intent data is checked
        // first, so an intent that carries both data and the settings extra counts as the data
        // route.
        if (this.getIntent().getData() != null) {
            GaiUtils.trackEvent(this, "Пользователь зашел на экран блокировки рекламы с рекламы");
        } else if (this.getIntent().hasExtra(EXTRA_FROM_SETTINGS)) {
            GaiUtils.trackEvent(this, "Пользователь зашел на экран блокировки рекламы из настроек");
        } else {
            GaiUtils.trackEvent(this, "Пользователь зашел на экран блокировки рекламы с предустановленного баннера");
        }
    }

    /**
     * Called only from BuyClickListener; the outcome arrives later in PurchaseFinishListener.
     */
    private void startPurchase() {
        mHelper.launchPurchaseFlow(this, SKU_BLOCK_ADS, ACTIVITY_PURCHASE, purchaseFinishListener);
    }

    /**
     * Shows the billing message for a long toast, then closes the screen.
     */
    private void exitWithError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Used when the inventory shows the item is already owned.
     */
    private void exitWithPurchased() {
        Toast.makeText(this, R.string.block_ads_screen_title, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Parse result through mHelper
        if (mHelper != null) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // начало сессии Analytics
        GaiUtils.activityStart(this);
    }

    @Override
    protected void onPause() {
        // A dialog still on screen is closed and its reference dropped. The OK handler that
        // finishes the activity then never runs, so the screen stays open after a pause.
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
            successDialog = null;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // конец сессии Analytics
        GaiUtils.activityStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is disposed and then nulled, which makes the null check in onActivityResult
        // skip it afterwards.
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/Home behaves like Back; super's result is still returned for every item.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Handles the end of a purchase flow.
     */
    private static class PurchaseFinishListener implements IabHelper.OnIabPurchaseFinishedListener {

        private WeakReference<BlockAdsActivity> activityReference;

        public PurchaseFinishListener(BlockAdsActivity activity) {
            activityReference = new WeakReference<BlockAdsActivity>(activity);
        }

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            final BlockAdsActivity activity = activityReference.get();
            if (activity == null) return;
            final Prefs.PrefsWrapper prefsWrapper = activity.prefsWrapper;
            // A -1005 response returns without closing, so the user stays on the screen and can
            // tap buy again; any other failure exits with the billing message.
            if (result.isFailure()) {
                // Handle error; -1005 is the user cancelling the purchase
                if (result.getResponse() == -1005) return;
                activity.exitWithError(result.getMessage());
            } else if (purchase.getSku().equals(SKU_BLOCK_ADS)) {
                // The flag is saved before the dialog is shown, so it persists even if the dialog
                // is later dismissed in onPause.
                prefsWrapper.setAdsBlocked(true);
                GaiUtils.trackEvent(activity, "Пользователь завершил платеж блокировки рекламы");
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.block_ads_success_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                activity.finish();
                            }
                        })
                        .setCancelable(false);
                activity.successDialog = builder.create();
                activity.successDialog.show();
            }
        }
    }

    /**
     * Receives the owned items once setup has succeeded.
     */
    private static class InventoryQueryListener implements IabHelper.QueryInventoryFinishedListener {
        private WeakReference<BlockAdsActivity> activityReference;

        public InventoryQueryListener(BlockAdsActivity activity) {
            activityReference = new WeakReference<BlockAdsActivity>(activity);
        }

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            final BlockAdsActivity activity = activityReference.get();
            if (activity == null) return;
            final Button buyButton = activity.buyButton;
            final ProgressBar progressBar = activity.progressBar;
            final Prefs.PrefsWrapper prefsWrapper = activity.prefsWrapper;
            // The button is shown and the spinner hidden on both success and failure, before
            // deciding whether to exit.
            buyButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (result.isFailure()) {
                activity.exitWithError(result.getMessage());
            } else {
                // has the user already bought ad blocking?
                final boolean isBlockAds = inv.hasPurchase(SKU_BLOCK_ADS);
                // Both outcomes are written, so the stored flag follows the store. If the
                // inventory lacks the SKU, the flag becomes false even if it was true before.
                prefsWrapper.setAdsBlocked(isBlockAds);

                if (isBlockAds) {
                    activity.exitWithPurchased();
                }
            }
        }
    }

    /**
     * Starts the inventory query only on successful setup; a failed setup closes the screen.
     */
    private static class IabSetupListener implements IabHelper.OnIabSetupFinishedListener {

        private WeakReference<BlockAdsActivity> activityReference;

        public IabSetupListener(BlockAdsActivity activity) {
            activityReference = new WeakReference<BlockAdsActivity>(activity);
        }

        @Override
        public void onIabSetupFinished(IabResult result) {
            final BlockAdsActivity activity = activityReference.get();
            if (activity == null) return;
            if (result.isSuccess()) {
                // query inventory
                activity.mHelper.queryInventoryAsync(activity.inventoryQueryListener);
            } else {
                activity.exitWithError(result.getMessage());
            }
        }
    }

    /**
     * Logs the tap before starting the purchase flow.
     */
    private static class BuyClickListener implements View.OnClickListener {

        private WeakReference<BlockAdsActivity> activityReference;

        public BuyClickListener(BlockAdsActivity activity) {
            activityReference = new WeakReference<BlockAdsActivity>(activity);
        }

        @Override
        public void onClick(View view) {
            final BlockAdsActivity activity = activityReference.get();
            if (activity == null) return;
            GaiUtils.trackEvent(activity, "Пользователь кликнул на кнопку убрать рекламу на экране блокировки рекламы");
            activity.startPurchase();
        }
    }
}
