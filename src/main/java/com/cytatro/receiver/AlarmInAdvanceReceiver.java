/*
 * Schedules and handles the advance notice for a reminder: constructPendingIntent builds the
 * broadcast that targets this receiver, and onReceive hands the same data and extras to
 * AlarmInAdvanceService under a wake lock.
 */
package com.cytatro.receiver;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.AlarmInAdvanceService;
import com.cytatro.utils.ParserUtils;

public class AlarmInAdvanceReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = AlarmInAdvanceReceiver.class.getSimpleName();

    public static final String ACTION_ALARM_IN_ADVANCE = "com.cytatro.action_alarm_in_advance";

    public static PendingIntent constructPendingIntent(Context context, Bzzz bzzz) {
        final Intent intent = new Intent(ACTION_ALARM_IN_ADVANCE);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setComponent(new ComponentName(context,
                AlarmInAdvanceReceiver.class));
        // The reminder's URI takes part in intent matching while extras do not, so each reminder
        // id gets its own PendingIntent and FLAG_CANCEL_CURRENT replaces only that reminder's
        // earlier one; a null id yields the text null in the URI.
        intent.setData(BzzzContract.Bzzz_.buildBzzzUri("" + bzzz.id));
        intent.putExtra("extra_bzzz", ParserUtils.newGson().toJson(bzzz));
        return PendingIntent.getBroadcast(context, -1, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private static Intent buildServiceIntent(Context context, Intent intent) {
        final Intent serviceIntent = new Intent(context, AlarmInAdvanceService.class);
        serviceIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        serviceIntent.putExtras(intent);
        serviceIntent.setData(intent.getData());
        return serviceIntent;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // startWakefulService keeps the device awake until the service reports completion for this
        // intent.
        startWakefulService(context, buildServiceIntent(context, intent));
    }

}
