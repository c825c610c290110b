// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// how long a mediation adapter waits for SDK initialization (named form).
package cb;

public final class InitTimeouts {
    private InitTimeouts() {
    }

    public static final long TIMEOUT_MS = 10000L;
}
