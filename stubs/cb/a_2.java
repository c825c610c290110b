// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// marks that a config fetch has been tried (b), which lets waiters (a) go on.
package cb;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class a_2 {
    private static final CountDownLatch configTried = new CountDownLatch(1);

    private a_2() {
    }

    public static void b() {
        configTried.countDown();
    }

    public static boolean a(long timeoutMillis) {
        try {
            return configTried.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
