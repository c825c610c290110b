// Stands in for com.google.android.gms.common.api.GoogleApiClient of the old play-services under
// its shrunk name c.c.a.a.c.k.e (play-services-wearable is not served on Maven Central). The watch
// data layer it connects to is this machine itself: connecting always succeeds, and the calls
// given to a(...) (c.c.a.a.h.h.j1, d1) run at once.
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
            return new e(context.getApplicationContext(), new HashMap<>(g), new ArrayList<>(l));
        }
    }

    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    public final Context context;
    public final Map<c.c.a.a.c.k.a_2, Object> apis;
    private final ArrayList<b_2> connectionCallbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    e(Context context, Map<c.c.a.a.c.k.a_2, Object> apis, ArrayList<b_2> connectionCallbacks) {
        this.context = context;
        this.apis = apis;
        this.connectionCallbacks = connectionCallbacks;
    }

    /** connect(): the callbacks hear of the connection on the main thread. */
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
