// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// the consent information: its stored state (a), requester (b), form manager (c), the locks of
// the update flag (d) and retry flag (e), those flags (f, g) and the last request parameters (h).
package s6;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

public final class z0_2 {
    /** The stored consent state, in the consent SDK's own preferences file. */
    public static final class Store {
        public final SharedPreferences b;

        Store(Context context) {
            this.b = context.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", Context.MODE_PRIVATE);
        }
    }

    public final Store a;
    public final e1_2 b;
    public final p_2 c;
    public final Object d = new Object();
    public final Object e = new Object();
    public boolean f;
    public boolean g;
    public c8.e_2 h;

    public z0_2(Context context, p_2 formManager, Executor executor) {
        this.a = new Store(context);
        this.b = new e1_2(a, executor);
        this.c = formManager;
    }

    /** Whether ads may be requested: consent is obtained or not required. */
    public boolean a() {
        String status = a.b.getString("consent_status", "UNKNOWN");
        return "OBTAINED".equals(status) || "NOT_REQUIRED".equals(status);
    }
}
