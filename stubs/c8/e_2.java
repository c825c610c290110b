// Stand-in for Google's User Messaging Platform (consent SDK), not on Maven Central:
// the parameters of a consent information request (the builder and the built value share this class).
package c8;

public final class e_2 {
    public e_2() {
    }

    public e_2(e_2 builder) {
    }
}
