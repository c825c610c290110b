/*
 * Hosts the sync adapter for the framework. onCreate builds one adapter per process under a lock,
 * and onBind returns its binder. The adapter is static, so later service instances reuse the first
 * one along with its helper state.
 */
package com.cytatro.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Сервис для запуска синхронизации.
 */
public class GiftSyncService extends Service {

    private static final Object giftSyncAdapterLock = new Object();
    private static GiftSyncAdapter giftSyncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (giftSyncAdapterLock) {
            if (giftSyncAdapter == null) {
                giftSyncAdapter = new GiftSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return giftSyncAdapter.getSyncAdapterBinder();
    }
}
