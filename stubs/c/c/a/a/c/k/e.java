// Stands in for com.google.android.gms.common.api.GoogleApiClient of the old play-services under
// its shrunk name c.c.a.a.c.k.e (play-services-wearable is not served on Maven Central). The watch
// data layer it connects to is this machine itself: connecting succeeds (unless a test's own call,
// failConnectionForTest, makes it fail for one app), and the calls given to a(...)
// (c.c.a.a.h.h.j1, d1) run at once.
package c.c.a.a.c.k;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class e {
    /** ConnectionCallbacks: a(Bundle) = onConnected, a(int) = onConnectionSuspended. */
    public interface b_2 {
        void a(Bundle connectionHint);

        void a(int cause);
    }

    /** OnConnectionFailedListener: a = onConnectionFailed. */
    public interface c_2 {
        void a(c.c.a.a.c.a_2 result);
    }

    /** GoogleApiClient.Builder; a() = build. */
    public static final class a_2 {
        public final Context context;
        public final Set<Object> a_5 = new HashSet<>();
        public final Set<Object> b = new HashSet<>();
        public final Map<c.c.a.a.c.k.a_2, Object> g = new HashMap<>();
        public final ArrayList<b_2> l = new ArrayList<>();
        public final ArrayList<c_2> m = new ArrayList<>();

        public a_2(Context context) {
            this.context = context;
        }

        public final e a() {
            return new e(context.getApplicationContext(), new HashMap<>(g), new ArrayList<>(l), new ArrayList<>(m));
        }
    }

    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    public final Context context;
    public final Map<c.c.a.a.c.k.a_2, Object> apis;
    private final ArrayList<b_2> connectionCallbacks;
    private final ArrayList<c_2> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    /** For tests only: the connections of an app's clients fail with these results. */
    private static final Map<Context, c.c.a.a.c.a_2> FAILURES = new WeakHashMap<>();

    e(Context context, Map<c.c.a.a.c.k.a_2, Object> apis, ArrayList<b_2> connectionCallbacks,
            ArrayList<c_2> failedListeners) {
        this.context = context;
        this.apis = apis;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
    }

    /** For tests only: every connect() of the clients of this context's app fails with result. */
    public static void failConnectionForTest(Context context, c.c.a.a.c.a_2 result) {
        synchronized (FAILURES) {
            FAILURES.put(context.getApplicationContext(), result);
        }
    }

    /** connect(): the callbacks (or, when it fails, the failure listeners) hear of it on the main thread. */
    public void a() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != CONNECTING) {
                    return;
                }
                c.c.a.a.c.a_2 failure;
                synchronized (FAILURES) {
                    failure = FAILURES.get(context);
                }
                if (failure != null) {
                    state = DISCONNECTED;
                    for (c_2 listener : new ArrayList<>(failedListeners)) {
                        listener.a(failure);
                    }
                    return;
                }
                state = CONNECTED;
                for (b_2 callback : new ArrayList<>(connectionCallbacks)) {
                    callback.a((Bundle) null);
                }
            }
        });
    }

    /** disconnect() */
    public void b() {
        state = DISCONNECTED;
    }

    /** isConnecting() */
    public boolean d() {
        return state == CONNECTING;
    }

    /** isConnected() */
    public boolean e() {
        return state == CONNECTED;
    }

    /** Runs a call of the data layer with this client and returns it, holding its result. */
    public <T extends Call> T a(T call) {
        call.run(this);
        return call;
    }

    /** A call of the data layer that a client runs. */
    public interface Call {
        void run(e client);
    }
}
