// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams (Play Billing is not on
// Maven Central): the product (a) and the chosen offer token (b) taken from its builder.
package e3;

public final class g_2 {
    public final p_2 a;
    public final String b;

    public g_2(f.e_2 builder) {
        this.a = (p_2) builder.A;
        this.b = builder.B;
    }
}
