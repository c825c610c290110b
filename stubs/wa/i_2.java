// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// a banner's ad controller: holds the banner's running load task (d) until released.
package wa;

import com.valvonex.sdk.ValvonexBanner;

public final class i_2 {
    public final ValvonexBanner a;
    public final String c;
    public g_2 d;

    public i_2(ValvonexBanner banner, String requestId) {
        this.a = banner;
        this.c = requestId;
    }

    /** Releases the controller: a running load is stopped. */
    public void b() {
        g_2 task = d;
        d = null;
        if (task != null) {
            task.destroy();
        }
    }
}
