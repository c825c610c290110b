/*
 * Passes a broadcast's position and widget id to BDayCountdownUpdater.updateWidget, which
 * refreshes the calendar widget.
 */
package com.cytatro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.decor.BDayCountdownUpdater;

import com.cytatro.ux.widget.CalendarWidgetWorker;

public final class CalendarWidgetServiceReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        // If the intent or an extra is missing, position falls back to 0 and the widget id to -1,
        // and the update still runs with those values.
        int position = intent != null ? intent.getIntExtra("extra_position", 0) : 0;
        int appWidgetId = intent != null ? intent.getIntExtra("appWidgetId", -1) : -1;
        int stable = CalendarWidgetWorker.defaultPosition;

        BDayCountdownUpdater.updateWidget(position, context, appWidgetId);
    }
}
