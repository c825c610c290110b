// Stand-in for Play Billing's ProductDetails (Play Billing is not on Maven Central): h holds
// the subscription offers, a() the one-time purchase offer (null when there is none).
package e3;

import java.util.ArrayList;

public final class p_2 {
    public final String productId;
    public final ArrayList h;
    private final o_2 oneTimeOffer;

    public p_2(String productId, ArrayList subscriptionOffers, o_2 oneTimeOffer) {
        this.productId = productId;
        this.h = subscriptionOffers;
        this.oneTimeOffer = oneTimeOffer;
    }

    public o_2 a() {
        return oneTimeOffer;
    }
}
