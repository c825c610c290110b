// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// a form error, with its code and message.
package c8;

public final class f_2 {
    public final int a;
    public final String b;

    public f_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
