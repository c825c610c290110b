// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// ends a retry of the consent information update when it succeeds.
package s6;

public final class y0_2 implements c8.c_2 {
    private final z0_2 info;

    public y0_2(z0_2 info) {
        this.info = info;
    }

    @Override
    public void a() {
        synchronized (info.e) {
            info.g = false;
        }
    }
}
