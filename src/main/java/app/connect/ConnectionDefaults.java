/*
 * Builds one shared default instance in a static initializer, filling any unset executor or looper
 * on the builder first. The constructor keeps only the executor.
 */
package app.connect;

import android.os.Looper;

public final class ConnectionDefaults {
    public static final ConnectionDefaults DEFAULT;
    public final d6.a_2 executor;

    static {
        m2.e_2 builder = new m2.e_2(13, 0);
        // Each unset builder part gets a fallback: a new d6.a_2 built with 1, or the main looper.
        if (((d6.a_2) builder.z) == null) {
            builder.z = new d6.a_2(1);
        }
        if (((Looper) builder.A) == null) {
            builder.A = Looper.getMainLooper();
        }
        DEFAULT = new ConnectionDefaults((d6.a_2) builder.z, (Looper) builder.A);
    }

    public ConnectionDefaults(d6.a_2 executor, Looper looper) {
        this.executor = executor;
    }
}
