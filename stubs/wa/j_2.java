// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// makes the WebViews the SDK uses.
package wa;

import android.content.Context;
import android.webkit.WebView;

public final class j_2 {
    private j_2() {
    }

    public static WebView a(Context context) {
        return new WebView(context);
    }
}
