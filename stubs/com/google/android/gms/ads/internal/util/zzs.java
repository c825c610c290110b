// Stand-in for an internal of Google Mobile Ads (play-services-ads, shrunk name kept), which this build does not serve:
// the main thread's handler.
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

public final class zzs {
    public static final Handler zza = new Handler(Looper.getMainLooper());

}
