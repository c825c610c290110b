// Stand-in for a Play Billing library type (com.android.billingclient:billing, not served on Maven Central), under the name its callers use:
// a ProductDetailsParams builder: the product and the offer token set so far. The constructor's
// argument is the shrunk code's unused marker.
package app.common;

public final class ParamsDraft {
    public Object productDetails;
    public String offerToken;

    public ParamsDraft(Object unusedMarker) {
    }
}
