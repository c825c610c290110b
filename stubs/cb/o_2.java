// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// tells the SDK listener that initialization failed.
package cb;

import com.valvonex.sdk.Reason;
import com.valvonex.sdk.ValvonexSdkListener;

public final class o_2 implements Runnable {
    private final ValvonexSdkListener listener;
    private final Reason reason;

    public o_2(ValvonexSdkListener listener, Reason reason) {
        this.listener = listener;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onSdkFailedToInitialize(reason);
        }
    }
}
