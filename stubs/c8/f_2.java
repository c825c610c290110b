// Stand-in for Google's User Messaging Platform (consent SDK), not on Maven Central:
// a consent form error, with its code (a) and message (b).
package c8;

public final class f_2 {
    public final int a;
    public final String b;

    public f_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
