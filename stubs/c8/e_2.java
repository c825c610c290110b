// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// the parameters of a consent information request (built by copying a builder).
package c8;

public final class e_2 {
    public boolean a;
    public String b;

    public e_2() {
    }

    public e_2(e_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }
}
