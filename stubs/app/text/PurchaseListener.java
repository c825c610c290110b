// Stand-in for a Play Billing library type (com.android.billingclient:billing, not served on Maven Central), under the name its callers use:
// told when purchases change (PurchasesUpdatedListener); purchases may be null.
package app.text;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(BillingOutcome result, List<?> purchases);
}
