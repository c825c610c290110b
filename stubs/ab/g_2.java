// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// starts the Open Measurement SDK; it is not part of this build, so this only notes the call.
package ab;

import android.content.Context;

public final class g_2 implements Runnable {
    private final Context context;

    public g_2(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        b5.k_2.h0("OmFacade", "Open Measurement is not part of this build; nothing to start for "
                + context.getPackageName());
    }
}
