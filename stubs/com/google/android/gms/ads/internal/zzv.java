// Stand-in for an internal of Google Mobile Ads (play-services-ads, shrunk name kept), which this build does not serve:
// the SDK's shared services: the image loader (zzv) and the main-thread utilities (zzq).
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zzs;

public final class zzv {
    private static final zzbu imageLoader = new zzbu();
    private static final zzs utils = new zzs();

    private zzv() {
    }

    public static zzbu zzv() {
        return imageLoader;
    }

    public static zzs zzq() {
        return utils;
    }
}
