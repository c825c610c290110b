// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the task that fills in the device info.
package cb;

import android.content.Context;
import android.os.Build;

public final class d_2 extends bb.d_2<Void> {
    private final Context context;

    public d_2(String name, Context context) {
        super(name);
        this.context = context;
    }

    @Override
    public void doWork() {
        e.a = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        e.b = Build.MODEL == null ? "" : Build.MODEL;
        e.c = "android";
        e.d = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        setResult(bb.k_2.c(null));
    }
}
