// Stands in for the getConnectedNodes call of the old play-services (shrunk name
// c.c.a.a.h.h.j1): the connected nodes are this machine alone.
package c.c.a.a.h.h;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;

import c.c.a.a.h.f;

public final class j1 extends BasePendingResult<f.a_2> implements c.c.a.a.c.k.e.Call {
    public final c.c.a.a.c.k.e client;

    public j1(c.c.a.a.c.k.e client) {
        super(Looper.getMainLooper());
        this.client = client;
    }

    @Override
    public void run(c.c.a.a.c.k.e client) {
        if (client.e()) {
            setResult(new f.a_2(Status.RESULT_SUCCESS, Collections.singletonList(f.LOCAL)));
        } else {
            setResult(createFailedResult(Status.RESULT_DEAD_CLIENT));
        }
    }

    @Override
    protected f.a_2 createFailedResult(Status status) {
        return new f.a_2(status, Collections.emptyList());
    }
}
