/*
 * Starts AddRecallService when an incoming call goes from ringing straight to idle, that is, it
 * stopped without being answered. The last state and ringing number live in static fields, so they
 * persist only while the process does.
 */
package com.cytatro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cytatro.service.AddRecallService;

public class PhoneStateReceiver extends BroadcastReceiver {

    private static String previousState = TelephonyManager.EXTRA_STATE_IDLE;
    private static String previousNumber;

    @Override
    public void onReceive(Context mContext, Intent intent) {
        final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        final String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (state != null) {
            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)
                    && previousState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                if (number != null) {
                    AddRecallService.start(mContext, number);
                } else if (previousNumber != null) {
                    AddRecallService.start(mContext, previousNumber);
                }

            }
            previousState = state;
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                previousNumber = number;
            }
        }
    }

}
