// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// tells a banner listener that the ad loaded (on the thread that runs it).
package cb;

import com.valvonex.sdk.ValvonexBanner;
import com.valvonex.sdk.ValvonexBannerListener;

public final class p implements Runnable {
    private final ValvonexBannerListener listener;
    private final ValvonexBanner banner;

    public p(ValvonexBannerListener listener, ValvonexBanner banner) {
        this.listener = listener;
        this.banner = banner;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdLoaded(banner);
        }
    }
}
