// Stand-in for Google's User Messaging Platform (consent SDK) internals, not on Maven Central:
// the main-thread handler (a) and the main-thread check (a()).
package s6;

import android.os.Handler;
import android.os.Looper;

public final class e0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private e0_2() {
    }

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called on the main thread");
        }
    }
}
