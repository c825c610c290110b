package com.cytatro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytatro.service.SigService;

public class NetworkStateReceiver extends BroadcastReceiver {
    private static final String logTag = NetworkStateReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so every broadcast delivered here starts SigService.
        SigService.start(context);
    }
}
