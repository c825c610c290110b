// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// passes a banner load task's result to the banner's listener.
package wa;

import com.valvonex.sdk.ValvonexBannerListener;

public final class h_2 implements bb.j_2 {
    private final i_2 controller;
    private final ValvonexBannerListener listener;

    public h_2(i_2 controller, ValvonexBannerListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onTaskResult(bb.k_2 result) {
        if (listener == null) {
            return;
        }
        if (result.b()) {
            listener.onAdLoaded(controller.a);
        } else {
            listener.onAdFailed(controller.a, result.c);
        }
    }
}
