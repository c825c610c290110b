// Stand-in for a play-services-ads internal class under its obfuscated name; ads are not
// rebuilt in this build, so it only carries what the merged adapter app.compat.DelegatingAdapter
// names.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;

public class zzdde {
    public void zza(zzbk zzbk) {
    }

    public void zzb(String message) {
    }
}
