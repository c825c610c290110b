// Stand-in for an internal of Google Mobile Ads (play-services-ads, shrunk name kept), which this build does not serve:
// a background task: zza is its work, zzb runs it on a background thread.
package com.google.android.gms.ads.internal.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public abstract class zzb {
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AdWorker");
            t.setDaemon(true);
            return t;
        }
    });

    public abstract void zza();

    public final Future<?> zzb() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                zza();
            }
        });
    }
}
