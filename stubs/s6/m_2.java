// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// the failure side of a retried consent request: clears the retry flag.
package s6;

public final class m_2 implements c8.b_2 {
    public final z0_2 a;

    public m_2(z0_2 info) {
        this.a = info;
    }

    @Override
    public void b(c8.f_2 formError) {
        synchronized (a.e) {
            a.g = false;
        }
    }
}
