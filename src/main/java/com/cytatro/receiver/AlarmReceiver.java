/*
 * Builds alarm broadcasts aimed at this receiver in three strengths and relays each received one
 * to AlarmService while holding a wake lock. The three factories differ only in the two boolean
 * extras: silent sets sound and vibrate false, vibrate sets only vibrate true, loud sets both
 * true.
 */
package com.cytatro.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.cytatro.service.AlarmService;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    public static final String ACTION_ALARM = "com.cytatro.action_alarm";
    public static final String EXTRA_SOUND = "extra_sound";
    public static final String EXTRA_VIBRATE = "extra_vibrate";

    public static Intent getSilentIntent(Context context) {
        final Intent intent = new Intent(ACTION_ALARM);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // An explicit component plus FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach this
        // receiver even when the app is in the stopped state.
        intent.setComponent(new ComponentName(context, AlarmReceiver.class));
        intent.putExtra(EXTRA_SOUND, false);
        intent.putExtra(EXTRA_VIBRATE, false);
        return intent;
    }

    public static Intent getVibrateIntent(Context context) {
        final Intent intent = new Intent(ACTION_ALARM);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setComponent(new ComponentName(context, AlarmReceiver.class));
        intent.putExtra(EXTRA_SOUND, false);
        intent.putExtra(EXTRA_VIBRATE, true);
        return intent;
    }

    public static Intent getLoudIntent(Context context) {
        final Intent intent = new Intent(ACTION_ALARM);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setComponent(new ComponentName(context, AlarmReceiver.class));
        intent.putExtra(EXTRA_SOUND, true);
        intent.putExtra(EXTRA_VIBRATE, true);
        return intent;
    }

    private static Intent buildServiceIntent(Context context, Intent intent) {
        final Intent serviceIntent = new Intent(context, AlarmService.class);
        // Action, data and extras are all carried over so AlarmService sees the same request,
        // including which of the three strengths was asked for.
        serviceIntent.setAction(intent.getAction());
        serviceIntent.setData(intent.getData());
        serviceIntent.putExtras(intent);
        return serviceIntent;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        startWakefulService(context, buildServiceIntent(context, intent));
    }

}
