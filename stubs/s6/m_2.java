// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// ends a retry of the consent information update when it fails.
package s6;

public final class m_2 implements c8.b_2 {
    private final z0_2 info;

    public m_2(z0_2 info) {
        this.info = info;
    }

    @Override
    public void a(c8.f_2 formError) {
        synchronized (info.e) {
            info.g = false;
        }
    }
}
