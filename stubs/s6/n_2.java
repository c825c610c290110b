// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// tells a privacy options form listener how showing ended: 0 no consent information, 1 the
// requirement is being fetched again, 2 the form is not required, 3 no form is available.
package s6;

public final class n_2 implements Runnable {
    public final c8.a_2 a;
    public final int b;

    public n_2(c8.a_2 listener, int code) {
        this.a = listener;
        this.b = code;
    }

    @Override
    public void run() {
        switch (b) {
            case 0:
                a.a(new c8.f_2(3, "No consentInformation."));
                return;
            case 1:
                a.a(new c8.f_2(3, "Privacy options form is being loaded. Please try again later."));
                return;
            case 2:
                a.a(new c8.f_2(3, "Privacy options form is not required."));
                return;
            default:
                a.a(new c8.f_2(3, "Privacy options form is not available."));
        }
    }
}
