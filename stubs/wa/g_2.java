// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// a banner's load task: asks the ad server for the zone's ad. No ad server is rebuilt, so with no
// server configured the load ends in NO_FILL.
package wa;

import com.valvonex.sdk.Reason;
import com.valvonex.sdk.ValvonexBannerListener;
import com.valvonex.sdk.exception.ValvonexException;

import java.util.Map;

public final class g_2 extends bb.d_2<Void> {
    public final i_2 a;
    public final int b;
    public final String c;
    public final Map<String, Object> d;
    public final ValvonexBannerListener e;

    public g_2(i_2 controller, String name, int zoneId, String requestToken,
            Map<String, Object> localExtras, ValvonexBannerListener listener) {
        super(name);
        this.a = controller;
        this.b = zoneId;
        this.c = requestToken;
        this.d = localExtras;
        this.e = listener;
    }

    @Override
    public void doWork() throws ValvonexException {
        if (cb.b_2.b == null || cb.b_2.b.isEmpty()) {
            throw new ValvonexException(Reason.NO_FILL, "No ad server is configured");
        }
        throw new ValvonexException(Reason.NO_FILL, "No ad for zone " + b);
    }
}
