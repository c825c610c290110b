// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// notes when user engagement tracking started.
package cb;

public final class x_2 implements Runnable {
    private final w_2 manager;

    public x_2(w_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.i = System.currentTimeMillis();
    }
}
