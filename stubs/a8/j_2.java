// Stand-in for Play Core's service connection manager, part of the plain Play review stand-in
// (z7.a_2 never makes one): e holds the pending task sources under lock f, k counts requests, b
// is the logger and a() the handler requests are posted to.
package a8;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class j_2 {
    public final e3.a_2 b;
    public final Set e = new HashSet();
    public final Object f = new Object();
    public final AtomicInteger k = new AtomicInteger();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public j_2(e3.a_2 logger) {
        this.b = logger;
    }

    public Handler a() {
        return handler;
    }
}
