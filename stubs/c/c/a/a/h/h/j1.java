// Stands in for the getConnectedNodes call of the old play-services (shrunk name
// c.c.a.a.h.h.j1): the connected nodes are this machine alone, unless a test's own call
// (setConnectedNodesForTest) names others for one app.
package c.c.a.a.h.h;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import c.c.a.a.h.f;

public final class j1 extends BasePendingResult<f.a_2> implements c.c.a.a.c.k.e.Call {
    /** For tests only: the connected nodes that an app's clients see. */
    private static final Map<Context, List<c.c.a.a.h.e>> NODES = new WeakHashMap<>();

    public final c.c.a.a.c.k.e client;

    /** For tests only: the clients of this context's app see these connected nodes. */
    public static void setConnectedNodesForTest(Context context, List<c.c.a.a.h.e> nodes) {
        synchronized (NODES) {
            NODES.put(context.getApplicationContext(), new ArrayList<>(nodes));
        }
    }

    public j1(c.c.a.a.c.k.e client) {
        super(Looper.getMainLooper());
        this.client = client;
    }

    @Override
    public void run(c.c.a.a.c.k.e client) {
        if (client.e()) {
            List<c.c.a.a.h.e> nodes;
            synchronized (NODES) {
                nodes = NODES.get(client.context);
            }
            setResult(new f.a_2(Status.RESULT_SUCCESS, nodes != null ? nodes : Collections.singletonList(f.LOCAL)));
        } else {
            setResult(createFailedResult(Status.RESULT_DEAD_CLIENT));
        }
    }

    @Override
    protected f.a_2 createFailedResult(Status status) {
        return new f.a_2(status, Collections.emptyList());
    }
}
