// Stand-in for Play Billing's BillingFlowParams.Builder (Play Billing is not on Maven Central):
// a holds the product details params; a() builds the params.
package e3;

import java.util.ArrayList;

public final class f_2 {
    public ArrayList a;

    public i_2 a() {
        if (a == null || a.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        return new i_2(new ArrayList(a));
    }
}
