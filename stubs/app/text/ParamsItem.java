// Stand-in for a Play Billing library type (com.android.billingclient:billing, not served on Maven Central), under the name its callers use:
// one product of a purchase flow (ProductDetailsParams): the product and the offer token.
package app.text;

import app.common.ParamsDraft;

public final class ParamsItem {
    public final ProductInfo productDetails;
    public final String offerToken;

    public ParamsItem(ParamsDraft draft) {
        this.productDetails = (ProductInfo) draft.productDetails;
        this.offerToken = draft.offerToken;
    }
}
