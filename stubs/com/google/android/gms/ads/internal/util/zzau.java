// Stand-in for an internal of Google Mobile Ads (play-services-ads, shrunk name kept), which this build does not serve:
// the debug-gesture handler of an ad overlay: it keeps the ad unit and debug ids it is given and
// the last touch it saw.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.view.MotionEvent;

public final class zzau {
    private final Context context;
    private final String adUnitId;
    private String debugSignals;
    private String requestId;
    private float lastX;
    private float lastY;

    public zzau(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public final void zzo(String debugSignals) {
        this.debugSignals = debugSignals;
    }

    public final void zzn(String requestId) {
        this.requestId = requestId;
    }

    public final void zzm(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
    }
}
