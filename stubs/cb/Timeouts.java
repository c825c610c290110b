// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// how long an interstitial load may take (named form).
package cb;

public final class Timeouts {
    private Timeouts() {
    }

    public static final long LOAD_AD_TIMEOUT = 10000L;
}
