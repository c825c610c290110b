// Stand-in for OkHttp's timeout check under a shrunk name: b gives the client's timeout of 30
// units of the given unit, in milliseconds.
package qb;

import java.util.concurrent.TimeUnit;

public final class b_2 {
    private b_2() {
    }

    public static int b(TimeUnit unit) {
        long millis = unit.toMillis(30L);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        return (int) millis;
    }
}
