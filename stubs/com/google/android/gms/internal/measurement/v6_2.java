// Stands in for a shrunk measurement-service flag supplier (analytics is not rebuilt): z.zza()
// hands out the flag set x6_2.
package com.google.android.gms.internal.measurement;

import measure.FlagSource;

public final class v6_2 {
    public static final FlagSource z = () -> new x6_2();
}
