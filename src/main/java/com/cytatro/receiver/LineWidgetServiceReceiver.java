/*
 * Passes a broadcast's "extra_position" value to WidgetUtils.enqueueLineWidgetWork, using position
 * 0 when the intent or the extra is missing.
 */
package com.cytatro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.widget2.WidgetUtils;

public final class LineWidgetServiceReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        int position = intent != null ? intent.getIntExtra("extra_position", 0) : 0;
        WidgetUtils.enqueueLineWidgetWork(position, context);
    }
}
