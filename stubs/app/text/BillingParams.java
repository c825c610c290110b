// Stand-in for a Play Billing library type (com.android.billingclient:billing, not served on Maven Central), under the name its callers use:
// what a purchase flow is asked to buy (BillingFlowParams): its products.
package app.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingParams {
    public final List<ParamsItem> items;

    BillingParams(List<ParamsItem> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }
}
