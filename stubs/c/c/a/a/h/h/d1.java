// Stands in for the sendMessage call of the old play-services (shrunk name c.c.a.a.h.h.d1): a
// message for this machine's node is handed as an intent to every WearableListenerService of the
// app that asks for MESSAGE_RECEIVED; a(callback) = setResultCallback.
package c.c.a.a.h.h;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import c.c.a.a.h.d;
import c.c.a.a.h.f;

/**
 * Runs a send on its client at once, on the calling thread. A disconnected client fails with
 * RESULT_DEAD_CLIENT, and a node other than LOCAL fails with RESULT_INTERNAL_ERROR. Otherwise,
 * each of the app's own services that handles MESSAGE_RECEIVED is started with the message, unlike
 * Wearable's MessageApi, which sends through Google Play services to the named node.
 */
public final class d1 extends BasePendingResult<d.SendMessageResult> implements c.c.a.a.c.k.e.Call {
    private static final AtomicInteger NEXT_REQUEST_ID = new AtomicInteger(1);

    public final c.c.a.a.c.k.e client;
    public final String nodeId;
    public final String path;
    public final byte[] data;

    public d1(c.c.a.a.c.k.e client, String nodeId, String path, byte[] data) {
        super(Looper.getMainLooper());
        this.client = client;
        this.nodeId = nodeId;
        this.path = path;
        this.data = data;
    }

    @Override
    public void run(c.c.a.a.c.k.e client) {
        if (!client.e()) {
            setResult(createFailedResult(Status.RESULT_DEAD_CLIENT));
            return;
        }
        if (!f.LOCAL.a().equals(nodeId)) {
            setResult(createFailedResult(Status.RESULT_INTERNAL_ERROR));
            return;
        }
        int requestId = NEXT_REQUEST_ID.getAndIncrement();
        Context context = client.context;
        Intent query = new Intent(WearableListenerService.ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        for (ResolveInfo info : services) {
            Intent message = new Intent(WearableListenerService.ACTION_MESSAGE_RECEIVED)
                    .setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name))
                    .putExtra(WearableListenerService.EXTRA_PATH, path)
                    .putExtra(WearableListenerService.EXTRA_DATA, data)
                    .putExtra(WearableListenerService.EXTRA_SOURCE_NODE_ID, f.LOCAL.a())
                    .putExtra(WearableListenerService.EXTRA_REQUEST_ID, requestId);
            context.startService(message);
        }
        setResult(new d.SendMessageResult(Status.RESULT_SUCCESS, requestId));
    }

    public final void a(ResultCallback<? super d.SendMessageResult> callback) {
        setResultCallback(callback);
    }

    @Override
    protected d.SendMessageResult createFailedResult(Status status) {
        return new d.SendMessageResult(status, -1);
    }
}
