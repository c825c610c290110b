// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// tells the SDK listener that initialization succeeded.
package cb;

import com.valvonex.sdk.ValvonexSdkListener;

public final class n_2 implements Runnable {
    private final ValvonexSdkListener listener;

    public n_2(ValvonexSdkListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onSdkInitialized();
        }
    }
}
