// Stand-in for an internal of Google Mobile Ads (play-services-ads, shrunk name kept), which this build does not serve:
// an ad overlay's background options: blur on (zzd), blur radius (zze), the image (zzf).
package com.google.android.gms.ads.internal;

public final class zzl {
    public final boolean zzd;
    public final float zze;
    public final String zzf;

    public zzl(boolean blur, float radius, String image) {
        this.zzd = blur;
        this.zze = radius;
        this.zzf = image;
    }
}
