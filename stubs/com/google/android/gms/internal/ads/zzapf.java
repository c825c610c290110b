// Stand-in for a play-services-ads internal class under its obfuscated name; ads are not
// rebuilt in this build, so it only carries what the merged adapter app.compat.DelegatingAdapter
// names.
package com.google.android.gms.internal.ads;

public interface zzapf {
    void zza(zzapk zzapk);
}
