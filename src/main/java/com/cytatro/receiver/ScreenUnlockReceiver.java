/*
 * On any broadcast it receives, resyncs alarms through AlarmService unless a call is ringing or in
 * progress.
 */
package com.cytatro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cytatro.service.AlarmService;

public class ScreenUnlockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any RuntimeException, including one from a missing TelephonyManager or the call-state
        // query, is dropped so the broadcast finishes quietly.
        try {
            if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING
                    || tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                return;
            }
            AlarmService.startSyncAlarms(context, false, true);
        } catch (RuntimeException e) {
            // ignored
        }
    }

}
