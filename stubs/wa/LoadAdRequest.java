// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// an interstitial's load request (named form): asks the ad server for the zone's ad. No ad server
// is rebuilt, so with no server configured the load ends in NO_FILL.
package wa;

import com.valvonex.sdk.Reason;
import com.valvonex.sdk.customevent.CustomEventInterstitial;
import com.valvonex.sdk.exception.ValvonexException;

import java.util.Map;

public final class LoadAdRequest extends bb.Request<CustomEventInterstitial> {
    public final InterstitialAdController controller;
    public final int zoneId;
    public final String requestToken;
    public final Map<String, Object> localExtras;

    public LoadAdRequest(InterstitialAdController controller, String name, int zoneId,
            String requestToken, Map<String, Object> localExtras) {
        super(name);
        this.controller = controller;
        this.zoneId = zoneId;
        this.requestToken = requestToken;
        this.localExtras = localExtras;
        xa.RequestManager.register(controller.requestId, this);
    }

    @Override
    public void doWork() throws ValvonexException {
        if (cb.b_2.b == null || cb.b_2.b.isEmpty()) {
            throw new ValvonexException(Reason.NO_FILL, "No ad server is configured");
        }
        throw new ValvonexException(Reason.NO_FILL, "No ad for zone " + zoneId);
    }
}
