// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// one event of an ad renderer (named form): its kind and, for failures, the reason.
package wa;

import com.valvonex.sdk.Reason;

public final class RendererEvent {
    public final int type;
    public final Reason reason;

    public RendererEvent(int type, Reason reason) {
        this.type = type;
        this.reason = reason;
    }
}
