// Stand-in for Play Billing's billing results (Play Billing is not on Maven Central): u is the
// result of a failed billing override request (response code 6, ERROR).
package e3;

public final class k0_2 {
    public static final k0_2 u = new k0_2(6, "An internal error occurred.");

    public final int a;
    public final String b;

    public k0_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
