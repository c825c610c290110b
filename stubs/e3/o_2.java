// Stand-in for Play Billing's offer details (Play Billing is not on Maven Central): a is the
// offer token.
package e3;

public final class o_2 {
    public final String a;

    public o_2(String offerToken) {
        this.a = offerToken;
    }
}
