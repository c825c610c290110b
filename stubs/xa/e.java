// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// hears the MRAID events of one request; every event does nothing unless overridden.
package xa;

import android.app.Activity;

public abstract class e {
    public void onShouldPauseBannerRefresh() {
    }

    public void onShouldResumeBannerRefresh() {
    }

    public void onAdDismissedByAd() {
    }

    public void onOrientationRulesChanged(boolean allowOrientationChange, String forceOrientation) {
    }

    public void onHelperActivityFinished() {
    }

    public void onActivityStackPush(Activity activity) {
    }

    public void onActivityStackPop(Activity activity) {
    }

    public void onExposureChange(android.graphics.Rect visibleRect) {
    }
}
