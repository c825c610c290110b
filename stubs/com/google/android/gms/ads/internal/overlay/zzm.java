// Stand-in for an internal of Google Mobile Ads (play-services-ads, shrunk name kept), which this build does not serve:
// an ad overlay in its activity (y) with what it shows (z).
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;

public class zzm {
    public final Activity y;
    public final AdOverlayInfoParcel z;

    public zzm(Activity activity, AdOverlayInfoParcel info) {
        this.y = activity;
        this.z = info;
    }
}
