// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// makes the renderer for an ad creative. The SDK's HTML and MRAID renderers are not part of the
// first commit and are not rebuilt, so no zone type can be rendered: it gives null, which the
// custom events report as INVALID_AD_CONTENT.
package b1;

import android.content.Context;

import wa.AdFormat;
import wa.AdRenderer;
import wa.RendererEventListener;

public final class AdRendererFactory {
    private AdRendererFactory() {
    }

    public static AdRenderer createRenderer(Context context, String requestId, int zoneType,
            AdFormat format, String creative, float widthDp, float heightDp, boolean omEnabled,
            String omPartnerName, String omSdkUrl, RendererEventListener listener,
            long customJsPassbackTimeout) {
        b5.Logger.logWarning("AdRendererFactory", "No renderer for zone type "
                + a4.ZoneTypes.toName(zoneType) + " in this build");
        return null;
    }
}
