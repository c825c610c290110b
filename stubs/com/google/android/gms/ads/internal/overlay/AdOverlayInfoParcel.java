// Stand-in for an internal of Google Mobile Ads (play-services-ads, shrunk name kept), which this build does not serve:
// what an ad overlay shows; zzo holds its background options.
package com.google.android.gms.ads.internal.overlay;

import com.google.android.gms.ads.internal.zzl;

public final class AdOverlayInfoParcel {
    public final zzl zzo;

    public AdOverlayInfoParcel(zzl options) {
        this.zzo = options;
    }
}
