// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// the one per-application component; f gives the form manager (p_2), l the consent information (z0_2).
package s6;

import android.app.Application;
import android.content.Context;

public final class c_2 {
    private static c_2 instance;

    public final v0_2 f;
    public final v0_2 l;

    private c_2(Context appContext) {
        final s6.d_2 component = new s6.d_2(appContext);
        final java.util.concurrent.Executor background = java.util.concurrent.Executors.newSingleThreadExecutor();
        this.f = new v0_2(() -> new p_2(new v0_2(() -> component), background));
        this.l = new v0_2(() -> new z0_2(appContext, (p_2) this.f.zza_3(), background));
    }

    public static synchronized c_2 c(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new c_2(app instanceof Application ? app : context);
        }
        return instance;
    }
}
