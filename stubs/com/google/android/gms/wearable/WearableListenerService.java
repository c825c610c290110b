// Stands in for com.google.android.gms.wearable.WearableListenerService (play-services-wearable
// is not served on Maven Central). Messages of the watch data layer reach it on this machine as
// an intent with action MESSAGE_RECEIVED (see c.c.a.a.h.h.d1), which it hands to
// onMessageReceived.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    public static final String ACTION_MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";
    public static final String EXTRA_PATH = "com.google.android.gms.wearable.extra.PATH";
    public static final String EXTRA_DATA = "com.google.android.gms.wearable.extra.DATA";
    public static final String EXTRA_SOURCE_NODE_ID = "com.google.android.gms.wearable.extra.SOURCE_NODE_ID";
    public static final String EXTRA_REQUEST_ID = "com.google.android.gms.wearable.extra.REQUEST_ID";

    /**
     * Returns null, unlike the library's service, which Google Play services binds to deliver
     * messages. Here each message arrives as a started intent instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            final String path = intent.getStringExtra(EXTRA_PATH);
            final byte[] data = intent.getByteArrayExtra(EXTRA_DATA);
            final String sourceNodeId = intent.getStringExtra(EXTRA_SOURCE_NODE_ID);
            final int requestId = intent.getIntExtra(EXTRA_REQUEST_ID, 0);
            onMessageReceived(new MessageEvent() {
                @Override
                public int getRequestId() {
                    return requestId;
                }

                @Override
                public String getPath() {
                    return path;
                }

                @Override
                public byte[] getData() {
                    return data;
                }

                @Override
                public String getSourceNodeId() {
                    return sourceNodeId;
                }
            });
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
