// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.Builder (Play Billing is
// not on Maven Central): A is the product details, B the offer token.
package f;

public final class e_2 {
    public Object A;
    public String B;

    public e_2(Object unused) {
    }
}
