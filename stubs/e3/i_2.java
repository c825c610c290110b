// Stand-in for Play Billing's BillingFlowParams (Play Billing is not on Maven Central): the
// products to buy, each a g_2.
package e3;

import java.util.List;

public final class i_2 {
    public final List a;

    public i_2(List productDetailsParams) {
        this.a = productDetailsParams;
    }
}
