// Stand-in for a Play Billing library type (com.android.billingclient:billing, not served on Maven Central), under the name its callers use:
// builds BillingParams (BillingFlowParams.Builder): at least one product must be set.
package app.text;

import java.util.ArrayList;

public final class ParamsBuilder {
    public ArrayList<ParamsItem> items;

    public BillingParams build() {
        if (items == null || items.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        return new BillingParams(items);
    }
}
