// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// the main thread's handler, and the check that a call is made on the main thread.
package s6;

import android.os.Handler;
import android.os.Looper;

public final class e0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private e0_2() {
    }

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called on the main thread.");
        }
    }
}
