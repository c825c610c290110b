/*
 * Base receiver for LocalService status messages. For each result it reads the tag id from the
 * bundle and, while activated, passes the tag, the status code and the bundle to onReceiveMessage.
 */
package com.cytatro.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public abstract class MessageBox extends ResultReceiver {
    public static final String EXTRA_TAG_ID = "extra_tag_id";
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_ERROR = 3;
    private boolean isActivated = true;

    public MessageBox(Handler handler) {
        super(handler);
    }

    public void activate() {
        this.isActivated = true;
    }

    /**
     * While deactivated, arriving results are dropped, not held for a later activate().
     */
    public void deactivate() {
        this.isActivated = false;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        int method_id = resultData.getInt(EXTRA_TAG_ID);
        if (isActivated) {
            onReceiveMessage(method_id, resultCode, resultData);
        }
    }

    public abstract void onReceiveMessage(int tag_id, int resultCode, Bundle resultData);

}
