// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// the success side of a retried consent request: clears the retry flag.
package s6;

public final class y0_2 implements c8.c_2 {
    public final z0_2 a;

    public y0_2(z0_2 info) {
        this.a = info;
    }

    @Override
    public void a() {
        synchronized (a.e) {
            a.g = false;
        }
    }
}
